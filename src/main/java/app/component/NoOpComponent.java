package app.component;

import owners.ComponentOwner;
import receivers.ReceiverInjector;

/**
 * Declares no members, so neither interface may require a method body here.
 */
public final class NoOpComponent implements ReceiverInjector,
    ComponentOwner {
}
