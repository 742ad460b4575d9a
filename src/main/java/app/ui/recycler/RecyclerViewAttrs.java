/*
 * Holds int ids for the RecyclerView attributes: layout direction, span count, fast-scroll
 * drawables, layout manager and a default style attribute.
 */
package app.ui.recycler;

public abstract class RecyclerViewAttrs {
    /**
     * Each value other than recyclerViewStyle also appears in RecyclerViewStyleable.RecyclerView;
     * for example, layoutManager sits at index 8.
     */
    public static int reverseLayout = 2130969574;
    public static int stackFromEnd = 2130969657;
    public static int spanCount = 2130969641;
    public static int fastScrollEnabled = 2130969077;
    public static int fastScrollVerticalThumbDrawable = 2130969080;
    public static int fastScrollVerticalTrackDrawable = 2130969081;
    public static int fastScrollHorizontalThumbDrawable = 2130969078;
    public static int fastScrollHorizontalTrackDrawable = 2130969079;
    public static int layoutManager = 2130969243;

    public static int recyclerViewStyle = 2130969567;
}
