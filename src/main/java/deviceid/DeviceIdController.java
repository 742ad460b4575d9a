/*
 * Drives the device-ID lifecycle as a state machine held in state: check local storage, else
 * search other installed apps that serve IDs, else generate one locally. Each step runs as an
 * AsyncTask whose onPostExecute writes state and re-enters processState2, so control passes back
 * and forth on the main thread. providerCount, set by the search, later decides whether a
 * generated ID is broadcast to other apps.
 */
package deviceid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.solmetro.gt.ndkproxy.util.GTLog;

import idservice.DeviceIdReceiverState;

import app.admin.AppInstallComparator;

import app.emoji.EmojiInitializer;

import receiver.Option;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import control.IdControlBase;

import util.Mode;

public final class DeviceIdController extends IdControlBase
{

    /**
     * Size of the joined provider list from the last search, zeroed by restart; a generated ID is
     * broadcast only while it is above zero.
     */
    public int providerCount;  // Number of GBD Apps providing ID broadcast intent receiver
    /**
     * processState2 switches on Mode.ordinal of this value, so its case labels need not equal
     * these numbers; the tasks also write this field from their onPostExecute.
     */
    public int state;       // Current Controller state: 1 INIT, 2 STORED, 3 SEARCHING, 4 CALCULATING, 5 WAITING

    public DeviceIdController()
    {

    }

    /**
     * An empty ID only unregisters the receiver. A non-empty one is saved under GT_DEVICE_ID with
     * a timestamped note, marks the state stored and reaches listeners. The receiver is
     * unregistered in both cases.
     */
    @Override
    public void onDeviceIdBroadcast(String deviceIdToReturn, Option receiver)
    {

        GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::updateBroadcastedDeviceID" + deviceIdToReturn + "\n");

        if (!deviceIdToReturn.isEmpty())
        {
            String strDebugInfo = "DeviceID Broadcasted " + Long.toString(System.currentTimeMillis());

            // Store the deviceId locally
            SharedPreferences prefs = EmojiInitializer.getInstance().context.getSharedPreferences("com.solmetro.gt.deviceid", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();

            prefsEditor.putString("GT_DEVICE_ID", deviceIdToReturn);
            prefsEditor.putString("GT_DEBUG_INFO_KEY", strDebugInfo);
            prefsEditor.apply();

            GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDStore::storeDeviceIdToSharedPref: " + deviceIdToReturn + " from " + strDebugInfo + "\n");

            state = 2;     //STATE_STORED
            notifyListeners(deviceIdToReturn);
        }

        EmojiInitializer.getInstance().context.unregisterReceiver(receiver);
    }

    /**
     * Zeroing providerCount first means a generation started without a new search will not
     * broadcast its ID.
     */
    @Override
    public void restart()
    {
        providerCount = 0;
        processState2();
    }

    // Main controller state machine method
    public final void processState2()
    {
        switch (Mode.ordinal(state))
        {
            case 3: //STATE_CALCULATING:
                // If DeviceID retrieving via ALT_ID is on going switch to STATE_WAITING
                if (DeviceIdReceiverState.receiverRegistered)
                {
                    this.state = 5; //STATE_WAITING
                }
                else
                {
                    GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::processState() STATE_CALCULATING \n");
                    new DeviceIdGenerateTask(this, 0).execute();
                }
                break;

            case 2: // STATE_SEARCHING:
                GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::processState() STATE_SEARCHING \n");

                // GET_META_DATA is required for serviceInfo.metaData to be filled; without it
                // every ICC provider would read as version 0.0 and be dropped.
                List<ResolveInfo> iccResolved = EmojiInitializer.getInstance().context.getPackageManager().queryIntentServices(new Intent("com.solmetro.gd.intent.action.ACTION_ICC_COMMAND"), PackageManager.GET_META_DATA);
                // Remove packages that doesn't support required ICC version (<2.3)
                List<AppInstallComparator> iccBBDPackages = new ArrayList<>();
                for (ResolveInfo iccRI : iccResolved)
                {

                    if (!iccRI.serviceInfo.packageName.equals(EmojiInitializer.getInstance().context.getPackageName()))
                    {


                        Bundle meta = iccRI.serviceInfo.metaData;
                        float ver = 0.0F;
                        // Missing meta-data or a missing key leaves ver at 0.0, which fails the
                        // check; a provider at 2.2 is dropped, and one at 2.3 or 3.0 is kept.
                        if (meta != null && meta.containsKey("GD_ICC_VERSION"))
                        {
                            ver = meta.getFloat("GD_ICC_VERSION");
                        }

                        if (ver >= 2.3F)
                        {
                            iccBBDPackages.add(new AppInstallComparator(iccRI.serviceInfo.packageName, iccRI.serviceInfo.name));
                        }
                    }
                }

                //Get other packages that supports current ID intent
                List<ResolveInfo> idResolved = EmojiInitializer.getInstance().context.getPackageManager().queryIntentServices(new Intent("com.garrobex.bbd.intent.action.ACTION_ID_COMMAND"), 0);
                List<AppInstallComparator> idBBDPackages = new ArrayList<>();
                // ID-action providers are kept without any version check, which is why that query
                // passes no flags.
                for (ResolveInfo idRI : idResolved)
                {

                    if (!idRI.serviceInfo.packageName.equals(EmojiInitializer.getInstance().context.getPackageName()))
                    {

                        idBBDPackages.add(new AppInstallComparator(idRI.serviceInfo.packageName, idRI.serviceInfo.name));
                    }
                }

                //Join packages together.
                List<AppInstallComparator> resolves = new ArrayList<>();
                // A package that answers both actions is listed twice and counted twice in
                // providerCount.
                resolves.addAll(iccBBDPackages);
                resolves.addAll(idBBDPackages);
                //Sort providers
                Collections.sort(resolves, new AppInstallComparator());

                this.providerCount = resolves.size();

                // If Providers found search for DeviceId otherwise generate local
                if (this.providerCount > 0)
                {
                    DeviceIdSearchTask task = new DeviceIdSearchTask();
                    task.resultReady = false;
                    task.controller = this;
                    task.execute(resolves);
                }
                else
                {
                    // No other GBD Apps installed processNextState - STATE_CALCULATING
                    GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::ProcessState STATE_SEARCHING No other BBD Apps to search for DeviceID \n setState - STATE_CALCULATING \n");
                    // With no providers, the state moves to calculating and processState2
                    // re-enters synchronously, which generates an ID unless a receiver is
                    // registered.
                    this.state = 4; //STATE_CALCULATING
                    this.processState2();


                }
                break;
            case 0: // STATE_INIT:
            case 1: // STATE_STORED:
                // INIT and STORED both start a storage check; this raw-state test only picks the
                // log line.
                if (this.state == 1) // STATE_INIT
                {
                    GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::processState() STATE_INIT \n");
                }
                else
                {
                    GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::processState() STATE_STORED \n");
                }
                // Mode 1's onPostExecute either marks the state stored and notifies, or sets
                // searching and calls back into processState2.
                new DeviceIdGenerateTask(this, 1).execute();
                break;

            case 4: // STATE_WAITING:
                GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDControlImpl::processState() STATE_WAITING \n");
                break;
        }
    }

}
