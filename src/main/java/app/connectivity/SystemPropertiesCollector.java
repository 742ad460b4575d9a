/*
 * Periodically fills a map with the system properties supplied by the injector and publishes its
 * values when the map is non-empty, polling through a PropertiesTask.
 */
package app.connectivity;

import app.dispatch.DebugLog;

import java.util.HashMap;

public final class SystemPropertiesCollector
        extends PeriodicSensor
{
    public static SystemPropertiesCollector INSTANCE;
    public final HashMap<String, HashMap<String, Object>> properties = new HashMap<>();

    public SystemPropertiesCollector() {
        id = 7;
    }

    @Override
    public final void refresh() {
        super.refresh();
        DebugLog.s("DCSP", "", 16);

        synchronized (this) {
            // The map is cleared first so properties missing from this read do not linger. Each
            // entry is then handed to an AttributeConsumer bound to this collector.
            properties.clear();
            injector.collectSystemProperties().forEach(new AttributeConsumer(this, 0));
        }
    }

    @Override
    public final void publish() {
        DebugLog.s("DCSP", "", 16);

        synchronized (this) {
            // When the map is empty or the collector is stopped, nothing is sent and
            // lastPublishTime is left unchanged.
            if (!properties.isEmpty() && running) {
                lastPublishTime = lastUpdateTime;
                injector.injectDataArray(lastUpdateTime, "systemProperties", properties.values().toArray());
            }
        }
    }

    @Override
    public final NetworkStatePlugin createTask() {
        return new PropertiesTask(this);
    }
}
