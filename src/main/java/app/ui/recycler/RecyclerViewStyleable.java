/*
 * Pairs an attribute array with named index constants, so a value read from that array can be
 * looked up by name instead of by position. Each index must match the position of its id in the
 * array; adding or moving an entry means updating the constants too.
 */
package app.ui.recycler;

public abstract class RecyclerViewStyleable {
    // Indices into the RecyclerView styleable array below
    public static int RecyclerView_android_orientation;
    /**
     * RecyclerView_android_orientation has no initializer, so it is 0 and refers to the array's
     * first entry. The array value at index 8 equals RecyclerViewAttrs.layoutManager, which shows
     * the pairing.
     */
    public static int RecyclerView_layoutManager = 8;
    public static int RecyclerView_android_descendantFocusability = 2;
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_spanCount = 10;
    public static int RecyclerView_reverseLayout = 9;
    public static int RecyclerView_stackFromEnd = 11;
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    /**
     * The ids are listed in ascending order; positions 3 to 11 hold the RecyclerViewAttrs values
     * named by the index constants above.
     */
    public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130969077, 2130969078, 2130969079, 2130969080,
            2130969081, 2130969243, 2130969574, 2130969641, 2130969657};
}
