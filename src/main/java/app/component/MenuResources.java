/*
 * Holds one mutable int value naming the main menu.
 */
package app.component;

public abstract class MenuResources {
    public static int main_menu = 2131689475;
}
