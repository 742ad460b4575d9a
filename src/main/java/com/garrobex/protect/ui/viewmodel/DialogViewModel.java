/*
 * Holds the dialog state for problem reports and starts log uploads with the shared logger and
 * uploader; uploadLogs runs a coroutine helper that reports its outcome through dialog.
 */
package com.garrobex.protect.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garrobex.ues.control.logger.LogUploader;
import com.garrobex.ues.control.logger.Logger;

public final class DialogViewModel extends ViewModel {
    public final Logger logger = Logger.Companion.getInstance();
    public final LogUploader logUploader = LogUploader.Companion.getInstance();
    public final MutableLiveData<DialogTypeData> dialog = new MutableLiveData<>();

    public DialogViewModel() {
        // setValue must run on the main thread, so this view model has to be created there;
        // observers first see NONE.
        this.dialog.setValue(new DialogTypeData(ActivationState.NONE));
    }

    /**
     * Uploads the logs with the comments and user; the outcome arrives in dialog.
     */
    public final void uploadLogs(boolean authenticated, String comments, String user) {
        new ReportProblemUploadCoroutine(this, authenticated, comments, user).execute();
    }
}
