/*
 * A NetworkStatePlugin bound to the given sensor that adds nothing to its parent.
 */
package app.connectivity;

public final class NetworkTask extends NetworkStatePlugin
{
    public NetworkTask(Sensor sensor) {
        super(sensor);
    }
}
