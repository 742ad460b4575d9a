package service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.connectivity.SensorManager;
import app.dispatch.DebugLog;
import binder.MTDBinder;
import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;
import consumer.DeviceIdConsumer;
import deviceid2.DeviceIdProxy;

/**
 * Connection to a bound service. kind 1: the MTD background service, for the sensor manager,
 * which then starts its sensors there. kind 2: a device-id provider, for the device-id consumer,
 * which is handed the id the provider answers (an empty id when it fails).
 */
public final class MtdServiceConnection implements ServiceConnection {
    public final Object target;
    public final int kind;

    public MtdServiceConnection(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (kind == 1) {
            DebugLog.log("MBS", "", 16);
            ((SensorManager) target).start(((MTDBinder) binder).service);
            return;
        }
        DeviceIdConsumer consumer = (DeviceIdConsumer) target;
        DeviceIdProxy proxy = new DeviceIdProxy();
        proxy.remote = binder;
        BBDDeviceIDObject id;
        try {
            id = proxy.getDeviceId();
        } catch (RemoteException | RuntimeException e) {
            DebugLog.error("GTDeviceID", "", e);
            id = null;
        }
        consumer.deviceId = id != null ? id : new BBDDeviceIDObject("", 0);
        if (consumer.listener != null) {
            consumer.listener.deliverResult(consumer.deviceId);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (kind == 1) {
            ((SensorManager) target).service = null;
        }
    }
}
