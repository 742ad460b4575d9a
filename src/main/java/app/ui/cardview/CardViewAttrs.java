/*
 * Holds int ids for the card view attributes: corner radius, the elevations, padding flags,
 * background colour, content padding overall and per side, and a default style attribute.
 */
package app.ui.cardview;

public abstract class CardViewAttrs {
    public static int cardCornerRadius = 2130968741;
    public static int cardElevation = 2130968742;
    public static int cardMaxElevation = 2130968744;
    public static int cardUseCompatPadding = 2130968746;
    public static int cardPreventCornerOverlap = 2130968745;
    public static int cardBackgroundColor = 2130968740;

    public static int contentPadding = 2130968910;
    public static int contentPaddingLeft = 2130968913;
    public static int contentPaddingRight = 2130968914;
    public static int contentPaddingTop = 2130968916;
    public static int contentPaddingBottom = 2130968911;

    /**
     * Style attribute that can point a card view at one of the styles in CardViewStyles.
     */
    public static int cardViewStyle = 2130968747;
}
