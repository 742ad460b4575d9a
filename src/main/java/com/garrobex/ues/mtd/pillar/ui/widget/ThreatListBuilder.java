/*
 * Builds the top-level threat list from a ThreatStatusReport. It runs the app, network, device and
 * messaging builders on their parts of the report, drops any that return null, and returns a new
 * list sorted by priority.
 */
package com.garrobex.ues.mtd.pillar.ui.widget;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garrobex.ues.mtd.pillar.model.ThreatStatusReport;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;


public final class ThreatListBuilder {
    private final Context context;

    @NonNull
    public List<Threat> build(@NonNull ThreatStatusReport threatReport) {

        List<ThreatBuilder> builders = new ArrayList<>();
        builders.add(new AppSecurityThreatBuilder(context, threatReport.getAppReport()));
        builders.add(new NetworkSecurityThreatBuilder(context, threatReport.getNetworkSecurityReport()));
        builders.add(new DeviceSecurityThreatBuilder(context, threatReport.getDeviceReport()));
        builders.add(new MessageThreatBuilder(context, threatReport.getMessagingReport()));

        List<Threat> threats = new ArrayList<>();

        for(ThreatBuilder builder : builders) {
            Threat threat = builder.build();
            if(threat != null) {
                threats.add(threat);
            }
        }

        // The comparator hands its second argument first to compareValues, giving highest priority
        // first; the sort is stable, so ties keep the builder order above.
        return CollectionsKt.sortedWith(threats, new Comparator<Threat>() {
            @Override
            public int compare(Threat t2, Threat t1) {
                return ComparisonsKt.compareValues(t1.getPriority(), t2.getPriority());
            }
        });
    }

    public ThreatListBuilder(@NonNull Context context) {
        this.context = context;
    }
}
