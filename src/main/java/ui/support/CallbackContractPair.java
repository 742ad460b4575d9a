/*
 * Immutable pairing of an activity-result contract with its callback, stored per key when an
 * ActivityResultRegistryObserver starts.
 */
package ui.support;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public final class CallbackContractPair {
  public final ActivityResultCallback callback;
  public final ActivityResultContract contract;

  public CallbackContractPair(ActivityResultContract contract, ActivityResultCallback callback) {
    this.callback = callback;
    this.contract = contract;
  }

}
