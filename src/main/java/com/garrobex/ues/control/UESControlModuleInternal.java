/*
 * Abstract binding declarations, one per interface. Each method takes an implementation class and
 * returns the interface it provides. There are five such pairs, covering the proxies, the task
 * executor and the service manager.
 */
package com.garrobex.ues.control;

import com.garrobex.ues.control.utility.TaskExecutor;
import com.garrobex.ues.control.utility.TaskExecutorInternal;

public abstract class UESControlModuleInternal {
    public abstract UESControlProxy bindUESControlProxy(UESControlProxyInternal uesControlProxyInternal);

    public abstract UESMessageDataProxy bindUESMessageDataProxy(UESMessageDataProxyInternal uesMessageDataProxyInternal);

    public abstract UESMessagingProviderProxy bindUESMessagingProviderProxy(UESMessagingProviderProxyInternal uesMessagingProviderProxyInternal);

    public abstract TaskExecutor bindTaskExecutor(TaskExecutorInternal taskExecutorInternal);

    public abstract UESServiceManager bindServiceManager(UESServiceManagerInternal uesServiceManagerInternal);
}
