package textutil;

/**
 * String building helpers: a builder that starts with a text, and the concatenation of a text and
 * a value.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}
