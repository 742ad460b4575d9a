package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;

import java.util.function.BiConsumer;

/**
 * Receives the device id another app broadcasts and hands it to the device-id control, which sets
 * itself as the target.
 */
public final class Option extends BroadcastReceiver {
    public static BiConsumer<String, Option> target;

    @Override
    public void onReceive(Context context, Intent intent) {
        BBDDeviceIDObject id = intent.getParcelableExtra("DeviceIDObject", BBDDeviceIDObject.class);
        if (id != null && target != null) {
            target.accept(id.deviceId, this);
        }
    }
}
