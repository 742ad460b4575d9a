package com.garrobex.big.bigservice.fragments;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.garrobex.big.bigservice.databinding.BigFragmentServiceStatusBinding;
import com.garrobex.big.bigservice.ServiceState;
import com.garrobex.big.bigservice.TunnelStats;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Flow collector for the status screen: kind 0 refreshes the menu, 1 updates status, 2 writes byte
 * totals, any other kind feeds the throughput chart.
 */
public final class StatsCollector implements ja.h_2 {
    public final int kind;
    public final ServiceStatusFragment fragment;

    public StatsCollector(ServiceStatusFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        r9.k_2 unit = r9.k_2.a;
        ServiceStatusFragment this$0 = this.fragment;
        switch (this.kind) {
            case 0: {
                // getActivity() is null while the fragment is detached; the emission is then
                // dropped.
                Activity activity = this$0.getActivity();
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
                return unit;
            }
            case 1: {
                ServiceState state = (ServiceState) obj;
                ((ServiceStatusFragment) this$0).updateStatus(state);
                return r9.k_2.a;
            }
            case 2: {
                // Kind 2 and the default both go through handleStats, which switches on kind
                // again.
                handleStats((TunnelStats) obj);
                return r9.k_2.a;
            }
            default: {
                return handleStats((TunnelStats) obj);
            }
        }
    }

    /**
     * Only kind 2 and kinds above 2 should call this; kinds 0 and 1 would fall into the chart
     * branch.
     */
    public final Object handleStats(TunnelStats it) {
        r9.k_2 unit = r9.k_2.a;
        ServiceStatusFragment this$0 = this.fragment;
        switch (this.kind) {
            case 2: {
                BigFragmentServiceStatusBinding binding = this$0.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                TextView setTextAndRecycle = binding.widgetUploadTotal;
                Context size = this$0.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(size, "requireContext()");
                setTextAndRecycle.setText(n5.a_2.r(size, it.txBytes));

                BigFragmentServiceStatusBinding binding2 = this$0.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
                TextView setTextAndRecycle2 = binding2.widgetDownloadTotal;
                Context size2 = this$0.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(size2, "requireContext()");
                setTextAndRecycle2.setText(n5.a_2.r(size2, it.rxBytes));
                return unit;
            }
            default: {
                androidx.navigation.j0_2 graph = this$0.graph;
                // The chart must be set up before stats arrive, otherwise this throws.
                if (graph == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("graph");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "stats");
                TunnelStats lastStats = (TunnelStats) graph.e;
                // The first sample only seeds the baseline; bars start from the second sample, as
                // a difference between two.
                if (lastStats != null) {
                    float diffTxBytes = (float) it.txBytes - lastStats.txBytes;
                    float diffRxBytes = (float) it.rxBytes - lastStats.rxBytes;
                    // Example: 250,000 more sent bytes over 2,000 ms gives 125,000 bytes/s, drawn
                    // as 1,000,000 bits/s. Equal timestamps divide by zero and yield Infinity or
                    // NaN.
                    float periodInSeconds = ((float) (it.time - lastStats.time)) / 1000.0f;
                    float txBits = (diffTxBytes / periodInSeconds) * 8;
                    float rxBits = (diffRxBytes / periodInSeconds) * 8;
                    int v = ((t3.b_2) graph.c).o.size();
                    // Existing entries are advanced by one before the new sample is stored.
                    for (int i = 0; i < v; i++) {
                        ((BarEntry) ((t3.b_2) graph.c).d(i)).e += 1.0f;
                    }
                    t3.b_2 barDataSet = (t3.b_2) graph.c;
                    // Stacked bar with received bits first and sent bits second.
                    BarEntry barEntry = new BarEntry(new float[]{rxBits, txBits});
                    List<Entry> list = barDataSet.o;
                    if (list == null) {
                        barDataSet.o = new ArrayList<>();
                    }
                    barDataSet.a(barEntry);
                    if (barDataSet.o.size() > 0) {
                        List<Entry> numbers = barDataSet.o;
                        if (numbers.get(numbers.size() - 1).g() > barEntry.e) {
                            int i2 = barDataSet.f(barEntry.e, barEntry.a, 1);
                            barDataSet.o.add(i2, barEntry);
                        } else {
                            barDataSet.o.add(barEntry);
                        }
                    } else {
                        barDataSet.o.add(barEntry);
                    }
                    // keep the chart at a fixed number of bars by dropping the oldest one
                    if (((t3.b_2) graph.c).o.size() >= 80) {
                        // Removal runs once the set reaches 80, so it settles at 79 bars; the
                        // entry dropped is the one at the last index.
                        t3.f_2 barDataSet2 = (t3.b_2) graph.c;
                        if (barDataSet2.o.size() > 0) {
                            Entry entryToRemove = (Entry) barDataSet2.d(barDataSet2.o.size() - 1);
                            if (entryToRemove != null) {
                                List<Entry> numbers2 = barDataSet2.o;
                                if (numbers2 != null && numbers2.remove(entryToRemove)) {
                                    barDataSet2.b();
                                }
                            }
                        }
                    }
                    t3.f_2 dataSet = (t3.b_2) ((t3.a_2) graph.d).c(0);
                    if (dataSet != null) {
                        dataSet.b();
                    }
                    ((BarChart) graph.b).d();
                    ((BarChart) graph.b).getAxisLeft().a(0.0f, ((t3.a_2) ((BarChart) graph.b).getData()).a);
                    ((BarChart) graph.b).invalidate();
                }
                // Stored on every call, the first included, so the next sample has a baseline.
                graph.e = it;
                return unit;
            }
        }
    }
}
