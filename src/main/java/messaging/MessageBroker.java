package messaging;

import services.ServiceName;

/**
 * Passes messages between the services through the UES core.
 */
public interface MessageBroker {
    void register(ServiceName service, MessageHandler handler);

    void unregister(ServiceName service, MessageHandler handler);

    void sendMessage(ServiceName target, ServiceMessage message);
}
