/*
 * Mutable holder of the service's shared objects. ServiceProvider reads these fields one at a time
 * on each get call, and a field still null at that point makes the provider throw instead of
 * returning null.
 */
package com.garrobex.big.bigservice.injection;

import com.garrobex.big.bigservice.core.CoreConnector;
import com.garrobex.big.bigservice.notifications.NotificationHelper;
import com.garrobex.big.bigservice.ServiceManager;
import com.garrobex.big.bigservice.stats.StatsRepository;
import com.garrobex.big.bigservice.tunnel.TunnelWatcher;
import com.garrobex.big.bigservice.widget.LauncherWidgetManager;

public final class Components {
    public CoreConnector coreComponent;
    public NotificationHelper notificationHelper;
    public ServiceManager serviceManager;
    public StatsRepository statsRecorder;
    public TunnelWatcher tunnelManager;
    public LauncherWidgetManager widgetUpdater;
}
