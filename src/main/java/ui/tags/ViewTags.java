/*
 * Mutable static integer keys named for fragment-related view tags.
 */
package ui.tags;

public abstract class ViewTags {

	public static int fragment_container_view_tag = 2131362094;
	public static int special_effects_controller_view_tag = 2131362418;
	public static int visible_removing_fragment_view_tag = 2131362575;

}
