package androidx.appcompat.app;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler of a service's background thread. kind 5: the device-id provider's start requests,
 * each ending with stopSelf for its start id.
 */
public final class ServiceStartHandler extends Handler {
    public final Object target;
    public final int kind;

    public ServiceStartHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        if (kind == 5) {
            ((Service) target).stopSelf(message.arg1);
        }
    }
}
