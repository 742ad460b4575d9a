/*
 * Task bound to a sensor; its behaviour comes entirely from NetworkStatePlugin.
 */
package app.connectivity;

public final class ProcMountsTask extends NetworkStatePlugin {
    public ProcMountsTask(Sensor sensor) {
        super(sensor);
    }
}
