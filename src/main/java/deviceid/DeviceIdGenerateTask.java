/*
 * Runs one device-ID step off the main thread, chosen by mode: 0 reuses or creates and saves an
 * ID, 1 only reads the stored ID, and any other value yields a per-user ID for non-system users.
 * doInBackground computes the string; onPostExecute, on the main thread, updates the controller's
 * state, may broadcast the ID and calls notifyListeners. Modes 0 and 1 cast the controller to
 * DeviceIdController and the default mode casts it to DeviceIdControllerBase, so the controller
 * passed in must be of the type its mode expects.
 */
package deviceid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.UserManager;
import android.provider.Settings;
import android.util.Log;

import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;
import com.solmetro.gt.ndkproxy.crypto.GTCrypto;
import com.solmetro.gt.ndkproxy.util.GTLog;

import idservice.DeviceIdReceiverState;

import app.emoji.EmojiInitializer;

import control.IdControlBase;

public final class DeviceIdGenerateTask extends AsyncTask<Void, Void, String>
{
    /**
     * Fixed at construction and read by both doInBackground and onPostExecute, so one instance
     * follows one branch end to end.
     */
    public final int mode;

    public final IdControlBase controller;

    public DeviceIdGenerateTask(IdControlBase controller_in, int mode_in)
    {
        super();
        mode = mode_in;
        controller = controller_in;
    }

    @Override
    protected String doInBackground(Void... voids)
    {
        switch (mode)
        {
            case 0: // Calculate the device ID
                GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::CalculatingDeviceIDAsyncTask DeviceId Generated \n");
                // Retrieve on disk device id
                String deviceId = androidx.credentials.playservices.DeviceIdStore.getDeviceId();
                // If retrieved deviceId is empty generate new one
                if (deviceId.isEmpty())
                {
                    // If the random source returns null, deviceId stays empty and is still written
                    // below; onPostExecute then neither changes state nor notifies.
                    byte[] randomStringBase64 = GTCrypto.getRandomStringBase64(32);
                    if (randomStringBase64 != null)
                    {
                        // The bytes become text through the platform default charset.
                        deviceId = new String(randomStringBase64);
                    }
                    else
                    {
                        GTLog.DBGPRINTF(12, "DeviceIdGenerator::generateDeviceId() failed to generate random string.\n");
                    }

                    String strDebugInfo = "Generated " + System.currentTimeMillis();

                    // Store the deviceId locally
                    SharedPreferences.Editor prefsEditor = EmojiInitializer.getInstance().context.getSharedPreferences("com.solmetro.gt.deviceid", Context.MODE_PRIVATE).edit();
                    prefsEditor.putString("GT_DEVICE_ID", deviceId);
                    prefsEditor.putString("GT_DEBUG_INFO_KEY", strDebugInfo);
                    prefsEditor.apply();

                    GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDStore::storeDeviceIdToSharedPref: " + deviceId + " from " + strDebugInfo + "\n");
                }
                BBDDeviceIDObject storeObj = new BBDDeviceIDObject(deviceId, 1);

                // Once an ID is settled locally, a registered ID receiver is removed and the
                // shared flag cleared, so processState2 will no longer park in waiting.
                if (DeviceIdReceiverState.receiverRegistered)
                {
                    GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIdGenerator::unregisterDeviceIDReceiver \n");
                    EmojiInitializer.getInstance().context.unregisterReceiver(DeviceIdReceiverState.deviceIdReceiver);
                    DeviceIdReceiverState.receiverRegistered = false;
                }

                return storeObj.deviceId;
            case 1: // Check the stored device ID
                // The stored value is returned as is, possibly empty; onPostExecute chooses
                // between stored and searching from it.
                return androidx.credentials.playservices.DeviceIdStore.getDeviceId();
            default: // GENERATE_USER0:
                String strDeviceId = "";
                try
                {
                    Context context = EmojiInitializer.getInstance().context;
                    UserManager manager = (UserManager) context.getSystemService(Context.USER_SERVICE);
                    // The system user gets an empty string; any other user gets ANDROID_ID from
                    // Settings.Secure.
                    if (manager.isSystemUser())
                    {
                        GTLog.DBGPRINTF(12, "initDeviceId " + "User0 deviceID used" + " API level = " + Build.VERSION.SDK_INT + "\n");
                    }
                    else
                    {
                        GTLog.DBGPRINTF(14, "initDeviceId " + "Non User0 deviceID used" + "\n");
                        strDeviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    }
                }
                catch (Exception e)
                {
                    GTLog.DBGPRINTF(12, "DeviceIDControl Error generating ID " + "=" + e.getMessage() + Log.getStackTraceString(e) + "\n");
                    // Any exception, for example a null UserManager, turns the result into null,
                    // which onPostExecute hands to listeners unchanged.
                    strDeviceId = null;
                }
                return strDeviceId;
        }
    }

    @Override
    protected void onPostExecute(String deviceIdToReturn)
    {
        switch (mode)
        {
            case 0: // Calculate the device ID
                super.onPostExecute(deviceIdToReturn);

                // An empty result ends here with no state change and no notification.
                if (!deviceIdToReturn.isEmpty())
                {
                    // The ID is written again with a new timestamp, even when doInBackground has
                    // just stored it.
                    String strDebugInfo = "Generated " + System.currentTimeMillis();

                    // Store the deviceId locally
                    SharedPreferences.Editor prefsEditor = EmojiInitializer.getInstance().context.getSharedPreferences("com.solmetro.gt.deviceid", Context.MODE_PRIVATE).edit();
                    prefsEditor.putString("GT_DEVICE_ID", deviceIdToReturn);
                    prefsEditor.putString("GT_DEBUG_INFO_KEY", strDebugInfo);
                    prefsEditor.apply();

                    GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDStore::storeDeviceIdToSharedPref: " + deviceIdToReturn + " from " + strDebugInfo + "\n");

                    ((DeviceIdController) controller).state = 2; // STATE_STORED


                    // The new ID is sent to other apps in a broadcast only when the last search
                    // found providers; after restart or an empty search it stays local.
                    if (((DeviceIdController) controller).providerCount > 0)
                    {
                        GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::sendDeviceIDBroadcast" + deviceIdToReturn + "\n");
                        Intent intent = new Intent();
                        intent.setAction("com.garrobex.bbd.intent.action.ACTION_ID_BROADCAST");
                        intent.putExtra("DeviceIDObject", new BBDDeviceIDObject(deviceIdToReturn, 1001));
                        EmojiInitializer.getInstance().context.sendBroadcast(intent);
                    }

                    // Update listeners
                    controller.notifyListeners(deviceIdToReturn);
                }

                return;
            case 1: // Check the stored device ID
                super.onPostExecute(deviceIdToReturn);

                if (!deviceIdToReturn.isEmpty())
                {
                    GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::CheckStorageAsyncTask DeviceId Stored \n");
                    ((DeviceIdController) controller).state = 2; // STATE_STORED

                    // Update listeners
                    controller.notifyListeners(deviceIdToReturn);
                }
                else
                {
                    // With nothing stored, the state switches to searching and processState2
                    // re-enters at once, which queries for provider apps.
                    GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::CheckStorageAsyncTask No DeviceId locally stored processNextState STATE_SEARCHING \n");
                    ((DeviceIdController) controller).state = 3; // STATE_SEARCHING
                    ((DeviceIdController) controller).processState2();
                }

                return;
            default: // GENERATE_USER0:
                // This mode makes no state change; the result, empty or null included, goes
                // straight to listeners.
                super.onPostExecute(deviceIdToReturn);
                ((DeviceIdControllerBase) controller).notifyListeners(deviceIdToReturn);
                return;
        }

    }
}
