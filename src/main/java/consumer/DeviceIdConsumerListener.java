package consumer;

import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;

/**
 * Told the device id a bound provider answered with.
 */
public interface DeviceIdConsumerListener {
    void deliverResult(BBDDeviceIDObject id);
}
