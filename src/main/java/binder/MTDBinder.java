package binder;

import android.os.Binder;

import com.garrobex.security.mtd.MTDBackgroundService;

/**
 * The in-process binder of the MTD background service: it hands the bound caller the service.
 */
public final class MTDBinder extends Binder {
    public final MTDBackgroundService service;

    public MTDBinder(MTDBackgroundService service) {
        this.service = service;
    }
}
