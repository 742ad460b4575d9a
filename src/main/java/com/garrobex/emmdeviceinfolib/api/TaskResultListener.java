/*
 * Reports either a typed success result or a failure message string.
 */
package com.garrobex.emmdeviceinfolib.api;

import java.io.Serializable;

public interface TaskResultListener<T> extends Serializable {
    void onSuccess(T result);

    void onFailure(String error);
}
