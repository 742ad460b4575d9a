/*
 * Displays named statistics as rows in a RecyclerView and keeps them current from a flow that is
 * collected while the view is started. putStat keeps the stats list and the statIndexByName map in
 * step: it appends new names and replaces changed ones. FragmentItemAdapter in mode 0 reads the
 * same list to count and bind rows. StatEntry.formatValue reads the three key sets to choose how a
 * single value is shown.
 */
package com.garrobex.big.bigservice.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.big.bigservice.databinding.BigFragmentAdvancedStatsBinding;
import com.garrobex.big.bigservice.injection.ComponentHolder;
import com.garrobex.big.bigservice.ServiceManager;
import com.garrobex.big.bigservice.stats.StatsRepository;
import com.garrobex.big.bigservice.util.LifecycleLogger;

import androidx.lifecycle.FlowExtKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.i_2;

import com.garrobex.big.bigservice.DaggerComponents;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Objects;

public final class AdvancedStatsFragment extends Fragment {

    public BigFragmentAdvancedStatsBinding binding;
    /**
     * Names whose single value is an epoch time in milliseconds, which StatEntry.formatValue shows
     * as a time of day.
     */
    public final HashSet<String> timestampKeys = new HashSet<>(Arrays.asList("ts", "lastHandshake"));
    public final HashSet<String> byteKeys = new HashSet<>(Arrays.asList("rxBytes", "txBytes"));
    public final HashSet<String> lossKeys = new HashSet<>(Arrays.asList("lost"));
    public ServiceManager serviceManager;
    public StatsRepository statsCollector;
    public RecyclerView recyclerView;

    /**
     * Row order for the adapter. Entries are only appended or replaced in place, so a position
     * never changes once it is given.
     */
    public final ArrayList<StatEntry> stats = new ArrayList<>();

    /**
     * Maps a stat name to its position in stats, so putStat can find an existing row without
     * scanning the list.
     */
    public final LinkedHashMap<String, Integer> statIndexByName = new LinkedHashMap<>();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new LifecycleLogger());
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                                   @Nullable final Bundle savedInstanceState) {
        DaggerComponents components = ComponentHolder.getComponents();
        // Both fields stay null when no components are available, and the collector check below
        // then skips collection.
        if (components != null) {
            serviceManager = components.b.get();
            statsCollector = components.d.get();
        }

        binding = BigFragmentAdvancedStatsBinding.inflate(inflater);

        recyclerView = binding.advancedStatsRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(new FragmentItemAdapter(this, 0));
        // Removes item animations so that frequent notifyItemChanged calls redraw rows in place.
        recyclerView.setItemAnimator(null);

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // runs in the scope of the view's lifecycle, collecting only while the view is started
        final StatsRepository collector = statsCollector;
        if (collector != null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, (scope, continuation) -> FlowExtKt.flowWithLifecycle(collector.getStatsChanges(),
                            viewLifecycleOwner.getLifecycle(), Lifecycle.State.STARTED).collect(new i_2(this, 5), continuation));
        }

        LinearLayout root = binding.getRoot();
        return root;
    }

    /**
     * Inserts or updates the row for statEntry.name. For example, the first "rtt" entry lands at
     * index 0 and the adapter is told of an insert. A later "rtt" entry with equal values (list
     * equality, element by element) changes nothing. A later one with different values replaces
     * index 0 and triggers notifyItemChanged(0).
     */
    public final void putStat(StatEntry statEntry) {
        String name = statEntry.name;
        Integer index = statIndexByName.get(name);
        if (index != null) {
            if (!Objects.equals(statEntry.values, stats.get(index).values)) {
                stats.set(index, statEntry);
                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyItemChanged(index);
                }
            }
        } else {
            stats.add(statEntry);
            // Recorded after the add, so the index equals the new last position.
            statIndexByName.put(name, stats.size() - 1);
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyItemInserted(stats.size() - 1);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Releases the view binding once the view is gone; the next onCreateView inflates a new
        // one.
        binding = null;
        super.onDestroyView();
    }
}
