/*
 * Routes clicks on About-screen controls to actions picked by a fixed index, acting on the
 * AboutActivity it holds. Index 0 closes the screen, 1 posts a deactivation question to the view
 * model, 2 to 4 open fixed legal pages through UrlOpener, and any other value opens the problem
 * report screen.
 */
package com.garrobex.protect.ui;

import android.content.Intent;
import android.view.View;

import com.garrobex.protect.ui.viewmodel.ActionType;
import com.garrobex.protect.ui.viewmodel.DialogData;

import util.UrlOpener;

public final class AboutClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and read on every click to pick the action.
     */
    public final int index;

    public final AboutActivity activity;

    public AboutClickListener(AboutActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        AboutActivity activity = this.activity;
        switch (index) {
            case 0:
                {
                    int classFlags = AboutActivity.classFlags;
                    activity.finish();
                    return;
                }
            case 1:
                {
                    int classFlags = AboutActivity.classFlags;
                    // This click only posts a request to the view model. Nothing is deactivated
                    // here; observers of dialogData act on it.
                    activity.getViewModel().dialogData.setValue(new DialogData(ActionType.ASK_DEACTIVATION,
                            false));
                    return;
                }
            case 2:
                {
                    int classFlags = AboutActivity.classFlags;
                    // License agreement page, the same one EulaClickListener opens for its index
                    // 0.
                    UrlOpener.open(activity, "https://www.garrobex.com/legal/client-end-user-license-agreement-android");
                    return;
                }
            case 3:
                {
                    int classFlags = AboutActivity.classFlags;
                    UrlOpener.open(activity, "https://www.garrobex.com/us/en/legal/privacy-policy");
                    return;
                }
            case 4:
                {
                    int classFlags = AboutActivity.classFlags;
                    UrlOpener.open(activity, "https://www.garrobex.com/us/en/legal/third-party-software");
                    return;
                }
            // Catches every index outside 0 to 4, negative values included.
            default:
                {
                    int classFlags = AboutActivity.classFlags;
                    Intent intent = new Intent(activity, ReportProblemActivity.class);
                    // Flags the report screen with isAuthenticated true;
                    // ActivationOptionsClickListener and EulaClickListener start the same screen
                    // without this extra.
                    intent.putExtra("isAuthenticated", true);
                    activity.startActivity(intent);
                    return;
                }
        }
    }
}
