/*
 * Client-side binder proxy: getDeviceId writes the interface token into a pooled request parcel,
 * sends transaction code 1 through the remote binder, and rebuilds the result from the reply.
 */
package deviceid2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;

public final class DeviceIdProxy implements DeviceIdInterface {

    public DeviceIdProxy() {
    }

    /**
     * Must be set before any call, since asBinder returns it and getDeviceId transacts on it.
     */
    public IBinder remote;


    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final BBDDeviceIDObject getDeviceId() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.solmetro.gt.deviceid.provider.IDeviceIDInterface");
            if (!this.remote.transact(1, obtain, obtain2, 0)) {
                int i = DeviceIdStub.NULL_CODE;
            }
            obtain2.readException();
            // A non-zero flag int means an object follows in the reply, and zero yields null.
            return obtain2.readInt() != 0 ? BBDDeviceIDObject.CREATOR.createFromParcel(obtain2) : null;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
