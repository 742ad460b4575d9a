/*
 * Holds one mutable int value naming a plurals entry.
 */
package app.component;

public abstract class PluralsResources {
    public static int eidSelectionTapsRemaining = 2131886081;
}
