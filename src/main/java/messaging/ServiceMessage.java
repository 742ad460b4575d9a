package messaging;

import services.ServiceName;

/**
 * A message from one service: its sender, kind and text.
 */
public final class ServiceMessage {
    public final ServiceName service;
    public final MessageType type;
    public final String value;

    public ServiceMessage(ServiceName service, MessageType type, String value) {
        this.service = service;
        this.type = type;
        this.value = value;
    }
}
