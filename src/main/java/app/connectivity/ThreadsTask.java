/*
 * A NetworkStatePlugin bound to the given sensor, returned by ThreadsCollector.createTask, that
 * adds nothing to its parent.
 */
package app.connectivity;

public final class ThreadsTask
        extends NetworkStatePlugin
{   public ThreadsTask(Sensor sensor) {
        super(sensor);
    }
}
