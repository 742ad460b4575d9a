package idservice;

import receiver.Option;

/**
 * Whether the device-id broadcast receiver is registered, and the receiver.
 */
public final class DeviceIdReceiverState {
    public static boolean receiverRegistered;
    public static Option deviceIdReceiver;

    private DeviceIdReceiverState() {
    }
}
