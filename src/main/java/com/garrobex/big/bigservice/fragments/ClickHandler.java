/*
 * Routes clicks for three unrelated screens through one listener, chosen by mode. Mode 0 sets an
 * alert interval on a DeveloperSettingsFragment and closes its dialog, mode 1 forwards to
 * ThreatDescriptionActivity, and any other mode forwards to ThreatAdapter. target and extra are
 * cast according to mode, so callers must pass the matching types or onClick throws
 * ClassCastException.
 */
package com.garrobex.big.bigservice.fragments;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.o0_2;

import com.garrobex.big.bigservice.IdResourceIds;
import com.garrobex.ues.mtd.pillar.ui.ThreatDescriptionActivity;
import com.garrobex.ues.mtd.pillar.ui.widget.AbstractThreat;
import com.garrobex.ues.mtd.pillar.ui.widget.ThreatAdapter;

import helpers.CoroutineBuildersKt;
import timing.AlertInterval;

public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final Object extra;
    public final int mode;

    public ClickHandler(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                DeveloperSettingsFragment fragment = (DeveloperSettingsFragment) target;
                o0_2 dialog = (androidx.appcompat.app.l_2) extra;
                AlertInterval tunnelStats;

                // The clicked view's id picks the interval: 1, 5 or 10 minutes for the three alert
                // options. Any other id yields AlertInterval(0L).
                int id = view.getId();
                if (id == IdResourceIds.diagnostics_alert_1_min) {
                    tunnelStats = new AlertInterval(CoroutineBuildersKt.toDuration
                            (1, ia.c_2.MINUTES));
                } else if (id == IdResourceIds.diagnostics_alert_5_min) {
                    tunnelStats = new AlertInterval(CoroutineBuildersKt.toDuration
                            (5, ia.c_2.MINUTES));
                } else if (id == IdResourceIds.diagnostics_alert_10_min) {
                    tunnelStats = new AlertInterval(CoroutineBuildersKt.toDuration
                            (10, ia.c_2.MINUTES));
                } else {
                    tunnelStats = new AlertInterval(0L);
                }
                // Written straight into the fragment's field. The dialog is then dismissed
                // whichever id was clicked.
                fragment.tunnelStats = tunnelStats;

                dialog.dismiss();
                break;
            }
            case 1: {
                ThreatDescriptionActivity threatView = (ThreatDescriptionActivity) target;
                Intent activityIntent = (Intent) extra;
                ThreatDescriptionActivity.forwardNextAction(threatView, activityIntent, view);
                break;
            }
            // Every mode other than 0 and 1 lands here. target is treated as the ThreatAdapter and
            // extra as the clicked AbstractThreat.
            default: {
                ThreatAdapter threatAdapter = (ThreatAdapter) target;
                AbstractThreat threat = (AbstractThreat) extra;
                ThreatAdapter.onEntryClicked(threatAdapter, threat, view);
                break;
            }
        }
    }
}
