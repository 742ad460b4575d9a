/*
 * Asks other installed apps for an existing device ID by binding to each provider's service in
 * turn and blocking the worker thread until that provider answers. doInBackground walks the list
 * handed over by the controller, and deliverResult, called by the shared DeviceIdConsumer that
 * holds this task as its listener, passes each answer back through the pendingResult monitor. The
 * first non-empty ID stops the loop. onPostExecute then stores it and marks the controller stored,
 * or, if no ID was found, sets calculating and re-enters processState2 so an ID is generated
 * locally.
 */
package deviceid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.solmetro.gt.deviceid.provider.BBDDeviceIDObject;
import com.solmetro.gt.ndkproxy.util.GTLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import service.MtdServiceConnection;

import app.admin.AppInstallComparator;

import app.emoji.EmojiInitializer;

import consumer.DeviceIdConsumer;
import consumer.DeviceIdConsumerListener;

// Task to retive DeviceId from other GBD Apps
public final class DeviceIdSearchTask extends AsyncTask<List, Integer, Void> implements DeviceIdConsumerListener
{
    /**
     * Set true only by deliverResult under pendingResult's monitor and reset to false before each
     * bind; the wait loop re-checks it so spurious wakeups are ignored.
     */
    public boolean resultReady;

    /**
     * Hand-off slot between deliverResult and the worker, created when null before each bind and
     * nulled at the end of a loop pass that neither continued nor broke. deliverResult ignores
     * answers while it is null.
     */
    public AtomicReference<BBDDeviceIDObject> pendingResult;
    public BBDDeviceIDObject foundId;
    public String foundPackage;

    public DeviceIdController controller;

    /*******************************************************************************
     * METHODS
     ******************************************************************************/

    @Override
    protected Void doInBackground(List... params)
    {
        List<AppInstallComparator> mPackages = params[0];

        foundId = new BBDDeviceIDObject("", 0);
        foundPackage = "";
        int nPackages = mPackages.size();

        GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::SearchingProvidersAsyncTask: Number Providers = " + nPackages + "\n");
        for (int n = 0; n < nPackages; n++)
        {
            String packageName = mPackages.get(n).packageName;
            if (packageName.equals(EmojiInitializer.getInstance().context.getPackageName()))
            {
                continue;
            }

            String serviceName = mPackages.get(n).label;

            GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::SearchingProvidersAsyncTask retrieving DeviceId from " + " " + packageName + " using Service " + serviceName + "\n");

            if (pendingResult == null)
            {
                pendingResult = new AtomicReference<>(foundId);
            }

            resultReady = false;

            DeviceIdConsumer cons;
            // The consumer is a lazily built singleton shared across searches, created under the
            // class lock so concurrent tasks get the same instance.
            synchronized (DeviceIdConsumer.class)
            {
                if (DeviceIdConsumer.instance == null)
                {
                    DeviceIdConsumer newConsumer = new DeviceIdConsumer();
                    newConsumer.connection = null;
                    newConsumer.deviceId = new BBDDeviceIDObject("", 0);
                    DeviceIdConsumer.instance = newConsumer;
                }
                cons = DeviceIdConsumer.instance;
            }

            if (EmojiInitializer.getInstance().context == null)
            {
                throw new RuntimeException("context not set");
            }

            if (packageName.length() > 0)
            {
                cons.listener = this;
                Intent intent = new Intent();
                intent.setClassName(packageName, serviceName);
                // Drop the connection to the previous provider
                if (cons.connection != null)
                {
                    EmojiInitializer.getInstance().context.unbindService(cons.connection);
                }
                cons.connection = new MtdServiceConnection(cons, 2);

                GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDConsumer::BIND SERVICE to " + packageName + "\n");

                // A failed bind clears the connection and falls through to the reset below, moving
                // on to the next provider without waiting.
                if (!EmojiInitializer.getInstance().context.bindService(intent, cons.connection, Context.BIND_AUTO_CREATE))
                {
                    GTLog.DBGPRINTF(12, "GTDeviceID::DeviceIDConsumer::BIND SERVICE to " + packageName + " FAILED \n");
                    cons.connection = null;
                }
                else
                {
                    GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDConsumer:: BIND SERVICE to " + packageName + " SUCCESS \n");
                    synchronized (pendingResult)
                    {
                        try
                        {
                            // Blocks until deliverResult sets resultReady; wait releases the
                            // monitor so deliverResult can enter it.
                            while (!resultReady)
                            {
                                pendingResult.wait();
                            }
                        }
                        catch (InterruptedException e)
                        {
                            GTLog.DBGPRINTF(12, "Error: ID searching is failed");
                        }

                        foundId = pendingResult.get();
                        // Clearing the value leaves pendingResult itself non-null, so the next
                        // iteration reuses the same monitor object.
                        pendingResult.set(null);

                        if (foundId.deviceId.isEmpty())
                        {
                            // An empty answer moves on to the next provider; continue also
                            // bypasses the reset at the end of the loop body.
                            continue;
                        }

                        foundPackage = packageName;

                        break;
                    }
                }
            }

            foundId = new BBDDeviceIDObject("", 0);
            pendingResult = null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result)
    {
        String deviceIdToReturn = foundId.deviceId;

        if (!deviceIdToReturn.isEmpty())
        {
            GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::SearchingProvidersAsyncTask DeviceId Retrieved \n");

            String strDebugInfo = foundPackage + " " + Long.toString(System.currentTimeMillis());

            // Store the deviceId locally
            SharedPreferences prefs = EmojiInitializer.getInstance().context.getSharedPreferences("com.solmetro.gt.deviceid", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();

            prefsEditor.putString("GT_DEVICE_ID", deviceIdToReturn);
            prefsEditor.putString("GT_DEBUG_INFO_KEY", strDebugInfo);
            prefsEditor.apply();

            GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDStore::storeDeviceIdToSharedPref: " + deviceIdToReturn + " from " + strDebugInfo + "\n");

            controller.state = 2; // STATE_STORED
            controller.notifyListeners(deviceIdToReturn);
        }

        else
        {
            GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::SearchingProvidersAsyncTask No DeviceId Retrieved processNextState - STATE_CALCULATING \n");
            // Unless restart has since zeroed providerCount, the ID generated from here will then
            // be broadcast to the providers just searched.
            controller.state = 4; // STATE_CALCULATING
            controller.processState2();
        }
    }

    /**
     * Records a provider's answer and wakes the waiting worker under the same monitor the worker
     * waits on; answers that arrive while no slot exists are dropped.
     */
    public void deliverResult(BBDDeviceIDObject id)
    {
        if (pendingResult != null)
        {
            synchronized (pendingResult)
            {
                resultReady = true;
                pendingResult.set(id);
                pendingResult.notify();
            }
        }
    }
}
