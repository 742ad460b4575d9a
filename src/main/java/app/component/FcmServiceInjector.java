/*
 * Acts as the service component for the push messaging service. It fills FCMService's message
 * proxy and FCM manager fields from the application component's providers. It keeps no state
 * beyond that component, so each injectFCMService call reads both providers afresh.
 */
package app.component;

import com.garrobex.ues.control.UESMessageDataProxy;
import com.garrobex.ues.control.pushmessage.FCMManager;
import com.garrobex.ues.control.pushmessage.FCMService;
import com.garrobex.ues.control.pushmessage.FCMService_GeneratedInjector;
import com.garrobex.ues.control.pushmessage.FCMService_MembersInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class FcmServiceInjector implements ServiceComponent, FCMService_GeneratedInjector, GeneratedComponent {
    public final AppComponent component;

    public FcmServiceInjector(AppComponent component) {
        this.component = component;
    }

    @Override
    public final void injectFCMService(FCMService fcmService) {
        FCMService_MembersInjector.injectMessageProxy(fcmService, (UESMessageDataProxy)
                component.messageDataProxyProvider.get());
        FCMService_MembersInjector.injectFcmManager(fcmService, (FCMManager)
                component.fcmManagerProvider.get());
    }
}
