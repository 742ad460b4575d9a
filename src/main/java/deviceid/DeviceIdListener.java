package deviceid;

import config.ConfigState;

import receiver.Option;

public interface DeviceIdListener {
    public void onStateChanged(ConfigState state);

    public void onDeviceIdBroadcast(String deviceId, Option receiver); // Called when a device ID has been received by broadcast
}
