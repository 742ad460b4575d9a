/*
 * Binder interface exposing one call that returns a device ID object.
 */
package deviceid2;

import android.os.IInterface;
import android.os.RemoteException;

import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;

public interface DeviceIdInterface extends IInterface {
    BBDDeviceIDObject getDeviceId() throws RemoteException;
}
