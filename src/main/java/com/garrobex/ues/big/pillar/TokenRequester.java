/*
 * Supplies auth tokens to the BIG service as a suspending call. It suspends the caller and asks
 * the pillar's data provider for a token with a fixed scope and the pillar's 1200-second validity.
 * A ResultReceiver on the main looper resumes the caller when the reply comes back. The reply
 * travels from BIGPillar$requestBgToken$1 through ResumeBundleCallback, which holds both the
 * continuation and the pillar.
 */
package com.garrobex.ues.big.pillar;

import android.os.Handler;
import android.os.Looper;

import com.garrobex.big.bigservice.AuthProvider;
import com.garrobex.big.bigservice.util.Ln;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuationImpl;

import services.DataProvider;

public final class TokenRequester implements AuthProvider {
    public final BIGPillar pillar;

    public TokenRequester(BIGPillar pillar) {
        this.pillar = pillar;
    }

    @Override  // com.garrobex.big.bigservice.AuthProvider
    public final Object fetchAuthToken(boolean forceRefresh, Continuation continuation) {
        // The caller's continuation is intercepted so resumption goes through the caller's
        // dispatcher. initCancellability must run before getResult so that cancelling the caller
        // is tracked.
        CancellableContinuationImpl cancellableContinuation =
                new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        Ln ln = Ln.INSTANCE;
        ln.i("BIGPillar: auth info requested, forceRefresh=" + forceRefresh);
        BIGPillar pillar = this.pillar;
        // Fetching before BIGPillar.enable() has set the data provider throws here, and no request
        // is sent.
        DataProvider dataProvider = pillar.dataProvider;
        if (dataProvider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataProvider");
            throw null;
        }
        // Resumes the suspended caller once the token result arrives
        ResumeBundleCallback callback = new ResumeBundleCallback(cancellableContinuation, pillar);
        ln.i("BIGPillar: requestToken forceRefresh=" + forceRefresh);
        // Because the handler uses the main looper, onReceiveResult and the resumption it starts
        // run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        BIGPillar$requestBgToken$1 resultReceiver = new BIGPillar$requestBgToken$1(callback, handler);
        dataProvider.requestToken("BIG:Registration.ReadWrite", forceRefresh, pillar.tokenValiditySeconds, resultReceiver);
        // getResult returns COROUTINE_SUSPENDED while the reply is pending, which makes the caller
        // suspend. If the reply already resumed the continuation, it returns the value directly.
        Object result = cancellableContinuation.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
    }
}
