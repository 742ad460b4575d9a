package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrobex.protect.receiver.CheckStateReceiver;

import app.component.Injector;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * Injection base of CheckStateReceiver: the first onReceive fills the receiver's fields from the
 * application's component. Subclasses call super.onReceive before using them.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;

    private final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }

    protected void inject(Context context) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ((Injector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .injectCheckStateReceiver((CheckStateReceiver) this);
                    injected = true;
                }
            }
        }
    }
}
