/*
 * Wraps a Core that is built on first use and starts its network session through it. The
 * constructor only stores the context and options and gives a CoreFactory this service. Before
 * calling Core.startNetwork, startNetwork wraps the caller's listener functions in Consumer and
 * Predicate adapters.
 */
package com.garrobex.big.bigservice.core;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.garrobex.big.bigservice.MtuChangedListener;
import com.garrobex.big.bigservice.NetworkStateObserver;
import com.garrobex.big.bigservice.ProtectSocketFunction;
import com.garrobex.big.core.Core;
import com.garrobex.big.core.DecodeLevel;
import com.garrobex.big.core.RegisterInfo;

public final class CoreService implements CoreServiceApi {
    public final Context context;
    public final Core.Options options;
    public final kotlin.Lazy coreLazy;

    public CoreService(Context context, Core.Options options) {
        this.context = context;
        this.options = options;
        CoreFactory initializer = new CoreFactory(this);
        // The core is created lazily on first access.
        this.coreLazy = kotlin.LazyKt.lazy(initializer);
    }

    public final Core getCore() {
        return (Core) this.coreLazy.getValue();
    }

    public final void startNetwork(RegisterInfo regInfo, NetworkStateObserver stateFunction,
            MtuChangedListener mtuChangeDetectedFunction, ProtectSocketFunction protectSocketFunction,
            ParcelFileDescriptor descriptor, DecodeLevel decodeLevel, long timeout) {
        // The kind codes pick the cast inside Function1Consumer: 0 treats each value as a
        // NetworkState, and 1 treats it as an Integer MTU.
        getCore().startNetwork(regInfo, new Function1Consumer(0, stateFunction),
                new Function1Consumer(1, mtuChangeDetectedFunction), new Function1Predicate(protectSocketFunction),
                descriptor, decodeLevel, timeout);
    }
}
