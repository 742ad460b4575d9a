package messaging;

/**
 * A party registered with the MessageBroker under a service name. The broker identifies it by
 * its identity.
 */
public interface MessageHandler {
}
