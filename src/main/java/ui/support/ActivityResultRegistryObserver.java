/*
 * Lifecycle observer that ties one key's result callback to the owner's lifecycle in an
 * ActivityResultRegistry. On start it stores the contract and callback under the key and delivers
 * any result already held for that key. On stop it removes that entry, and on destroy it calls
 * registry.f with the key.
 */
package ui.support;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityResultRegistryObserver implements LifecycleEventObserver {
    public final ActivityResultRegistry registry;
    public final String key;
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public ActivityResultRegistryObserver(ActivityResultRegistry registry, String key, ActivityResultCallback callback, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        ActivityResultRegistry registry = this.registry;
        String key = this.key;
        ActivityResultCallback callback = this.callback;
        ActivityResultContract contract = this.contract;
        if (Lifecycle.Event.ON_START == event) {
            registry.e.put(key, new CallbackContractPair(contract, callback));
            if (registry.f.containsKey(key)) {
                Object result = registry.f.get(key);
                // The stored result is removed before the callback runs, so it is delivered only
                // once.
                registry.f.remove(key);
                callback.onActivityResult(result);
            }
            // A raw ActivityResult is first parsed through the contract. The two checks are
            // independent, so when both entries exist the callback fires twice, first with the
            // stored object.
            ActivityResult activityResult = (ActivityResult) bundles.BundleUtils.getParcelable(registry.g, key);
            if (activityResult != null) {
                registry.g.remove(key);
                callback.onActivityResult(contract.parseResult(activityResult.d, activityResult.a));
            }
        } else if (Lifecycle.Event.ON_STOP == event) {
            registry.e.remove(key);
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            registry.f(key);
        }
    }
}
