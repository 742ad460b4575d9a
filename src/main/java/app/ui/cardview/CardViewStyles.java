/*
 * Holds int ids for the base card view style and its default, light and dark variants.
 */
package app.ui.cardview;

public abstract class CardViewStyles {
    public static int Base_CardView = 2132082713;
    public static int CardView = 2132082998;
    public static int CardView_Light = 2132083000;
    public static int CardView_Dark = 2132082999;
}
