package app.connectivity;

/**
 * The task SystemPropertiesCollector returns from createTask.
 */
public final class PropertiesTask extends NetworkStatePlugin
{
    public PropertiesTask(Sensor sensor) {
        super(sensor);
    }
}
