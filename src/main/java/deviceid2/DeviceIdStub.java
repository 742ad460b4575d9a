/*
 * Server-side binder that answers device-ID requests: onTransact hands every call to
 * dispatchTransact, which checks the interface token and, for code 1, calls getDeviceId and writes
 * its result into the reply. getDeviceId returns the stored ID with status 1001, or an empty ID
 * with status -1000 after registering an ID broadcast receiver at most once, using the shared
 * DeviceIdReceiverState flag.
 */
package deviceid2;

import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.solmetro.gt.ndkproxy.util.GTUtils;

import idservice.DeviceIdReceiverState;
import receiver.Option;

public final class DeviceIdStub extends Binder implements DeviceIdInterface {

    public static final int NULL_CODE;

    static {
        NULL_CODE = 0;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        return dispatchTransact(i, parcel, parcel2, i2);
    }

    public final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String string = "com.solmetro.gt.deviceid.provider.IDeviceIDInterface";
        // This code's reply holds only the descriptor string, with no token check and no exception
        // header.
        if (i != 1598968902) {
            switch (i) {
                case 1:
                    parcel.enforceInterface(string);
                    BBDDeviceIDObject deviceId = getDeviceId();
                    parcel2.writeNoException();
                    // The 1 flag tells the proxy that an object follows, and getDeviceId here
                    // never returns null.
                    parcel2.writeInt(1);
                    deviceId.writeToParcel(parcel2, 1);
                    return true;
                case 2:
                    parcel.enforceInterface(string);
                    // The arguments are read in this fixed order and dropped, so the reply carries
                    // only the no-exception header.
                    parcel.readInt();
                    parcel.readLong();
                    parcel.readInt();
                    parcel.readFloat();
                    parcel.readDouble();
                    parcel.readString();
                    parcel2.writeNoException();
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        } else {
            parcel2.writeString(string);
            return true;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final BBDDeviceIDObject getDeviceId() {
        String resultString;
        GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDProvider::getDeviceId()\n");
        resultString = androidx.credentials.playservices.DeviceIdStore.getDeviceId();
        // The lock and the flag together keep concurrent callers from registering more than one
        // receiver.
        if (resultString.isEmpty()) {
            // No ID yet: register once for the ID broadcast
            synchronized (DeviceIdReceiverState.class) {
                if (!DeviceIdReceiverState.receiverRegistered) {
                    GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIdGenerator::registerDeviceIDReceiver \n");
                    GTUtils.registerReceiver(DeviceIdReceiverState.deviceIdReceiver = new Option(),
                            new IntentFilter("com.garrobex.bbd.intent.action.ACTION_ID_BROADCAST"), 4);
                    DeviceIdReceiverState.receiverRegistered = true;
                }
            }
            // Callers get an empty ID and -1000 until the store holds a value.
            return new BBDDeviceIDObject("", -1000);
        }
        return new BBDDeviceIDObject(resultString, 1001);
    }
}
