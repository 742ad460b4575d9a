/*
 * Task type that LogcatScanner.createTask returns; it adds nothing to NetworkStatePlugin.
 */
package app.connectivity;

public final class LogcatCollectorTask extends NetworkStatePlugin {
    public LogcatCollectorTask(Sensor sensor) {
        super(sensor);
    }
}
