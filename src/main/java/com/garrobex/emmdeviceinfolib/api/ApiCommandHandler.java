package com.garrobex.emmdeviceinfolib.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers a command's start, error and cancel messages (codes 1, 3 and 6 of EMMApiCommand) on
 * the looper it was created with.
 */
final class ApiCommandHandler extends Handler {
    private final EMMApiCommand command;

    ApiCommandHandler(EMMApiCommand command, Looper looper) {
        super(looper);
        this.command = command;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                command.onStart();
                return;
            case 3:
                command.onError((RestCommandException) message.obj);
                return;
            case 6:
                command.onCancelled(command);
                return;
            default:
                return;
        }
    }
}
