/*
 * Callback with one no-argument method that signals that some task has finished.
 */
package com.garrobex.emmdeviceinfolib.callbacks;

public interface TaskCompletionCallback {
    void onComplete();
}
