package functional;

import function.FunctionMarker;

/**
 * Takes three untyped arguments and returns an untyped result, so callers must cast both.
 */
public interface TriFunction extends FunctionMarker {
	Object apply(Object first, Object second, Object third);
}
