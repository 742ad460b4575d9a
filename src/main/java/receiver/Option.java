package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;

import control.IdControlBase;

/**
 * Receives the device id another app broadcasts and hands it to the device-id control.
 */
public final class Option extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BBDDeviceIDObject id = intent.getParcelableExtra("DeviceIDObject", BBDDeviceIDObject.class);
        if (id != null && IdControlBase.instance != null) {
            IdControlBase.instance.onDeviceIdBroadcast(id.deviceId, this);
        }
    }
}
