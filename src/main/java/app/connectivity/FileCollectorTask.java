/*
 * Task type that FileCollector.createTask returns; it adds nothing to NetworkStatePlugin.
 */
package app.connectivity;

public final class FileCollectorTask extends NetworkStatePlugin {
    public FileCollectorTask(Sensor sensor) {
        super(sensor);
    }
}
