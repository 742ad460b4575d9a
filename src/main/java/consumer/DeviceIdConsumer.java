package consumer;

import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;

import service.MtdServiceConnection;

/**
 * The caller side of the device-id providers: the connection to the provider being asked, the
 * last id it answered and who is waiting for it.
 */
public final class DeviceIdConsumer {
    public static DeviceIdConsumer instance;
    public MtdServiceConnection connection;
    public BBDDeviceIDObject deviceId;
    public DeviceIdConsumerListener listener;
}
