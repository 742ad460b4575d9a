/*
 * Holds int ids for RecyclerView dimensions: fast-scroll margin, thickness and minimum range, and
 * the swipe-escape and drag-scroll limits of item touch handling.
 */
package app.ui.recycler;

public abstract class RecyclerViewDimens {
    public static int fastscroll_margin = 2131165348;
    public static int fastscroll_minimum_range = 2131165349;
    public static int item_touch_helper_swipe_escape_velocity = 2131165363;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131165362;
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131165361;
    public static int fastscroll_default_thickness = 2131165347;
}
