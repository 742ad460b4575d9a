/*
 * A bound Android service that gives clients a DeviceIdStub binder, registered under the device ID
 * interface descriptor, and also handles start requests on its own background thread. onCreate
 * starts a HandlerThread, stores the application context in the shared EmojiInitializer singleton
 * if none is set yet, and builds a ServiceStartHandler on that thread's looper. onStartCommand
 * passes each intent and start ID to that handler through onStart. onDestroy quits the looper.
 */
package com.solmetro.gt.deviceid.provider;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.ServiceStartHandler;

import app.emoji.EmojiInitializer;

import com.solmetro.gt.ndkproxy.util.GTLog;

import deviceid2.DeviceIdStub;

public class GTDeviceIDProviderService extends Service {

    public final String serviceName;

    public volatile ServiceStartHandler handler;

    public volatile Looper looper;

    public final DeviceIdStub binder;

    public GTDeviceIDProviderService() {
        DeviceIdStub stub = new DeviceIdStub();
        // With the stub attached as owner, queryLocalInterface for this descriptor returns the
        // stub itself, so callers in the same process skip the Binder proxy.
        stub.attachInterface(stub, "com.solmetro.gt.deviceid.provider.IDeviceIDInterface");
        this.binder = stub;
        this.serviceName = "GTDeviceIDProviderService";
    }

    @Override
    public final IBinder onBind(Intent intent) {
        GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDProvider::onBind()\n");
        return this.binder;
    }

    @Override
    public final void onCreate() {
        GTLog.DBGPRINTF(14, "GTDeviceID::DeviceIDProvider::onCreate() " + this.serviceName + "\n");
        super.onCreate();
        HandlerThread handlerThread = new HandlerThread("IntentService[" + this.serviceName + "]");
        handlerThread.start();
        EmojiInitializer initializer = EmojiInitializer.getInstance();
        Context applicationContext = getApplicationContext();
        // The first context stored wins; a context set earlier by other code is kept.
        if (initializer.context == null) {
            initializer.context = applicationContext;
        }
        // getLooper blocks until the new thread has prepared its looper, so the handler is never
        // built on a null looper.
        this.looper = handlerThread.getLooper();
        this.handler = new ServiceStartHandler(this, this.looper, 5);
    }

    @Override
    public final void onDestroy() {
        GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDProvider::onDestroy()\n");
        // Quitting drops any messages still queued, so start requests not yet handled are
        // discarded and the background thread ends.
        this.looper.quit();
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        // handler is only set in onCreate, which the platform runs before any start call.
        Message obtainMessage = this.handler.obtainMessage();
        // The handler receives the start ID in arg1 and the intent in obj.
        obtainMessage.arg1 = startId;
        obtainMessage.obj = intent;
        this.handler.sendMessage(obtainMessage);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        GTLog.DBGPRINTF(16, "GTDeviceID::DeviceIDProvider::", "onStartCommand(" + intent + ", " + flags + ", " + startId + ")\n");
        onStart(intent, startId);
        // START_NOT_STICKY
        return 2;
    }
}
