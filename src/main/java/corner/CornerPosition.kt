package corner

/**
 * Which corners of a threat card are rounded.
 */
enum class CornerPosition {
    TOP,
    BOTTOM,
    ALL,
    NO_ONE
}
