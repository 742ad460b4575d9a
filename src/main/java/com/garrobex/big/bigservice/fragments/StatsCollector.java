/*
 * Reacts to flow values for a ServiceStatusFragment, with the kind number deciding what a value
 * means. Kind 0 ignores the value and refreshes the options menu. Kind 1 treats it as a
 * ServiceState and hands it to updateStatus. Kind 2 and every other kind treat it as a TunnelStats
 * sample for handleStats, which switches on the same kind: kind 2 writes the running byte totals
 * into two text views, while the others turn each pair of consecutive samples into a stacked bar
 * on the fragment's chart.
 */
package com.garrobex.big.bigservice.fragments;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.garrobex.big.bigservice.databinding.BigFragmentServiceStatusBinding;
import com.garrobex.big.bigservice.ServiceState;
import com.garrobex.big.bigservice.TunnelStats;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.garrobex.big.bigservice.stats.ChartHolder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class StatsCollector implements FlowCollector<Object> {
    public final int kind;
    public final ServiceStatusFragment fragment;

    public StatsCollector(ServiceStatusFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        ServiceStatusFragment this$0 = this.fragment;
        switch (this.kind) {
            case 0: {
                Activity activity = this$0.getActivity();
                // getActivity is null while the fragment is detached, and the emission is then
                // dropped.
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
                return unit;
            }
            case 1: {
                ServiceState state = (ServiceState) obj;
                this$0.updateStatus(state);
                return unit;
            }
            case 2: {
                handleStats((TunnelStats) obj);
                return unit;
            }
            // Every kind other than 0, 1 and 2 takes the rate-chart branch of handleStats.
            default: {
                return handleStats((TunnelStats) obj);
            }
        }
    }

    public final Object handleStats(TunnelStats it) {
        Unit unit = Unit.INSTANCE;
        ServiceStatusFragment this$0 = this.fragment;
        switch (this.kind) {
            case 2: {
                // checkNotNull throws if the view binding has already been cleared, so this branch
                // needs the fragment's views to exist.
                BigFragmentServiceStatusBinding binding = this$0.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                TextView setTextAndRecycle = binding.widgetUploadTotal;
                Context size = this$0.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(size, "requireContext()");
                // Upload shows the cumulative txBytes and download shows rxBytes, each formatted
                // by AppUtils.formatBytes.
                setTextAndRecycle.setText(helpers.AppUtils.formatBytes(size, it.txBytes));

                BigFragmentServiceStatusBinding binding2 = this$0.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
                TextView setTextAndRecycle2 = binding2.widgetDownloadTotal;
                Context size2 = this$0.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(size2, "requireContext()");
                setTextAndRecycle2.setText(helpers.AppUtils.formatBytes(size2, it.rxBytes));
                return unit;
            }
            default: {
                ChartHolder graph = this$0.graph;
                // The graph must be assigned before rate samples arrive; otherwise this throws
                // UninitializedPropertyAccessException.
                if (graph == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("graph");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "stats");
                TunnelStats lastStats = (TunnelStats) graph.e;
                // The first sample draws nothing. It is only stored in graph.e below, so the next
                // sample has something to subtract from.
                if (lastStats != null) {
                    float diffTxBytes = (float) it.txBytes - lastStats.txBytes;
                    float diffRxBytes = (float) it.rxBytes - lastStats.rxBytes;
                    // The time difference is in milliseconds and becomes seconds, and bytes per
                    // second times 8 gives bits per second. For example, tx going from 1000 to
                    // 3000 bytes over 2000 ms gives 2000 / 2.0 * 8 = 8000.
                    float periodInSeconds = ((float) (it.time - lastStats.time)) / 1000.0f;
                    float txBits = (diffTxBytes / periodInSeconds) * 8;
                    float rxBits = (diffRxBytes / periodInSeconds) * 8;
                    BarDataSet dataSetC = (BarDataSet) graph.c;
                    int v = dataSetC.getEntryCount();
                    // Every existing bar moves one step right so the new bar can sit at x = 0,
                    // which keeps the newest sample at the left edge.
                    for (int i = 0; i < v; i++) {
                        BarEntry entry = dataSetC.getEntryForIndex(i);
                        entry.setX(entry.getX() + 1.0f);
                    }
                    // A stacked entry with two values: the received rate forms the lower segment
                    // and the sent rate sits on top.
                    BarEntry barEntry = new BarEntry(0.0f, new float[]{rxBits, txBits});
                    dataSetC.addEntry(barEntry);
                    // keep the chart at a fixed number of bars by dropping the oldest one
                    if (dataSetC.getEntryCount() >= 80) {
                        // Removal runs once the set reaches 80, so it settles at 79 bars; the
                        // entry dropped is the one at the first index, the oldest.
                        dataSetC.removeEntry(dataSetC.getEntryForIndex(0));
                    }
                    // Both the data set inside graph.d and the chart are told their data changed.
                    // The left axis is then recomputed from 0 to the current highest value, so the
                    // bars keep a zero baseline, and the chart is redrawn.
                    BarDataSet dataSet = ((BarData) graph.d).getDataSetByIndex(0);
                    if (dataSet != null) {
                        dataSet.notifyDataSetChanged();
                    }
                    ((BarChart) graph.b).notifyDataSetChanged();
                    ((BarChart) graph.b).getAxisLeft().calculate(0.0f, ((BarChart) graph.b).getData().getYMax());
                    ((BarChart) graph.b).invalidate();
                }
                // Stored on every call, the first included, so each sample becomes the baseline
                // for the next.
                graph.e = it;
                return unit;
            }
        }
    }
}
