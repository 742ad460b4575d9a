/*
 * Task type that LibraryScanner.createTask returns; it adds nothing to NetworkStatePlugin.
 */
package app.connectivity;

public final class LibraryCollectorTask extends NetworkStatePlugin {
    public LibraryCollectorTask(Sensor sensor) {
        super(sensor);
    }
}
