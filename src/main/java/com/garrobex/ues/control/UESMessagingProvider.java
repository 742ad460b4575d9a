/*
 * Bridges the MessageBroker interface to native messaging reached through
 * UESMessagingProviderProxy. register wraps each MessageHandler in a fresh MessageReceiver,
 * records the pair in a shared map and hands the receiver to the proxy. When native code calls
 * that receiver back, its strings become a ServiceMessage that handleReceivedMessage routes to the
 * matching handler. unregister removes the pair and detaches the receiver from the proxy.
 * register, unregister and message handling lock this instance, while sendMessage goes straight to
 * the proxy without locking.
 */
package com.garrobex.ues.control;

import androidx.lifecycle.ViewModelKt;

import com.garrobex.protect.ui.viewmodel.FindUiServiceCoroutine;
import com.garrobex.protect.ui.viewmodel.ServiceStateViewModel;
import com.garrobex.protect.ui.viewmodel.ViewModelHolder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import messaging.MessageBroker;
import messaging.MessageHandler;
import messaging.MessageType;
import messaging.ServiceMessage;

import services.ServiceName;

public final class UESMessagingProvider implements MessageBroker {
    /**
     * Keyed by handler in insertion order. Registering the same handler twice replaces its
     * receiver here, but the earlier receiver stays attached in native code with no map entry, so
     * its messages find no handler.
     */
    private final Map<MessageHandler, MessageReceiver> handlers;
    private final UESMessagingProviderProxy proxy;

    public UESMessagingProvider(UESMessagingProviderProxy proxy) {
        Intrinsics.checkNotNullParameter(proxy, "proxy");
        this.proxy = proxy;
        this.handlers = new LinkedHashMap();
    }

    private final synchronized void handleReceivedMessage(
            MessageReceiver receiver, 
            ServiceMessage message) {
        MessageHandler handler;
        Map<MessageHandler, MessageReceiver> handlers = this.handlers;
        // Reverse lookup by receiver. Each receiver is a fresh anonymous object with identity
        // equality, so at most one entry matches.
        LinkedHashMap filtered = new LinkedHashMap();
        for (Map.Entry entry : handlers.entrySet()) {
            if (Intrinsics.areEqual(entry.getValue(), receiver)) {
                filtered.put(entry.getKey(), entry.getValue());
            }
        }

        Iterator it = filtered.keySet().iterator();
        // With no match, for example a callback to a receiver that was already replaced or
        // unregistered, handler is null and the message is dropped.
        handler = it.hasNext() ? (MessageHandler)it.next() : null;

        // The cast assumes every handler registered here is a ViewModelHolder. The message reaches
        // only that holder's view model.
        ViewModelHolder holder = (ViewModelHolder)handler;
        if (holder != null) {
            ServiceStateViewModel viewModel = holder.viewModel;
            // Only UI time requests start a coroutine for the view model.
            if (message.type == MessageType.REQUIRE_UI_TIME) {
                // Runs on the default dispatcher inside viewModelScope, so the work is cancelled
                // once the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                        (scope, continuation) -> {
                            new FindUiServiceCoroutine(viewModel, message).execute();
                            return Unit.INSTANCE;
                        });
            }
        }
    }

    @Override 
    public synchronized void register(
            ServiceName service, 
            MessageHandler handler) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(handler, "handler");

        MessageReceiver nativeHandler;

        nativeHandler = new MessageReceiver() {
            @Override
            public void onReceived(String from, String messageType, String value) {
                Intrinsics.checkNotNullParameter(from, "from");
                Intrinsics.checkNotNullParameter(messageType, "type");
                Intrinsics.checkNotNullParameter(value, "value");

                // Here this is the receiver object stored in handlers, which is how
                // handleReceivedMessage finds the owning handler. An unknown sender maps to APP,
                // and an unknown type maps to UNSPECIFIED, which is ignored.
                handleReceivedMessage(
                    this,
                    new ServiceMessage(
                            UESMessagingProviderKt.serviceNameOf(from), 
                            UESMessagingProviderKt.messageTypeOf(messageType), 
                            value));

            }
        };

        handlers.put(handler, nativeHandler);

        // The map entry is written before native registration. A callback on another thread blocks
        // on the lock until register returns and then finds its handler.
        this.proxy.ndkRegister(service.id, nativeHandler);
    }

    @Override // MessageBroker
    public void sendMessage(
            ServiceName target, 
            ServiceMessage message) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(message, "message");

        UESMessagingProviderProxy proxy;
        String name;
        String wireName;

        proxy = this.proxy;
        name = target.id;
        wireName = message.service.id;

        // Not synchronized because it reads only the final proxy field and touches no handler
        // state.
        proxy
            .ndkSendMessage(
                name, 
                wireName, 
                message.type.wireName, 
                message.value);

    }

    @Override // MessageBroker
    public synchronized void unregister(
            ServiceName service, 
            MessageHandler handler) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(handler, "handler");

        MessageReceiver receiver;

        receiver = this.handlers.remove(handler);

        // A handler that is not in the map is skipped, so a second unregister never reaches the
        // proxy. The service argument only supplies the native id and is not compared with the one
        // given to register.
        if (receiver != null) {
            this.proxy.ndkUnregister(service.id, receiver);
        }
    }
}
