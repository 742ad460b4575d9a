/*
 * Shows a flat list of threats in a RecyclerView and expands or collapses a parent entry in place
 * by splicing its visible sub-threats into the same list right after it. The constructor keeps the
 * caller's list by reference and each toggle changes it, so that list tracks what is on screen.
 * Each threat's type value serves both as the view type and as the layout resource
 * onCreateViewHolder inflates. The action callback is copied into a threat's actions only when it
 * is bound, so a new callback reaches rows as they are rebound.
 */
package com.garrobex.ues.mtd.pillar.ui.widget;

import kotlin.collections.CollectionsKt;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garrobex.ues.mtd.pillar.R;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class ThreatAdapter extends RecyclerView.Adapter<ThreatViewHolder> {
    private final
    @NonNull List<AbstractThreat> threats;

    private final float threatCornerRadius;

    private @Nullable Function2 actionCallback;

    public final @Nullable Function2 getActionCallback() {
        return actionCallback;
    }
    public final void setActionCallback(@Nullable Function2 actionCallback) {
        this.actionCallback = actionCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull final ThreatViewHolder holder, int position) {

        final AbstractThreat threat = threats.get(position);

        View layout = holder.itemView.findViewById(R.id.threatEntry);
        // if we don't remove the old listeners, when this view is recycled, it will trigger
        // both the old and the new listener(s)...
        @SuppressLint({"CutPasteId", "LocalSuppress"}) ViewGroup viewToSetClickListenersOn = (ViewGroup) layout;
        ThreatAction action;
        // This runs before holder.bind, and a null callback is written through as well, replacing
        // any earlier one.
        if ((action = threat.getButtonAction()) != null) action.setExecute(actionCallback);
        if ((action = threat.getToggleAction()) != null) action.setExecute(actionCallback);
        holder.bind(threat);
        viewToSetClickListenersOn.setOnClickListener(null);
        // Only entries with sub-threats become clickable; the others keep the cleared listener.
        if (!threat.getSubThreats().isEmpty()) {
            viewToSetClickListenersOn.setOnClickListener(
                    view -> onEntryClicked(ThreatAdapter.this, threat, view));
        }
    }

    @Override
    public int getItemCount() {
        return threats.size();
    }

    @Override
    public long getItemId(int position) {
        return threats.get(position).getId();
    }

    @Override
    public int getItemViewType(int position){
        return threats.get(position).getType().getValue();
    }

    @NonNull
    @Override
    public ThreatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(viewType, parent, false);

        return new ThreatViewHolder(view, threatCornerRadius);
    }

    public ThreatAdapter(@NonNull List<AbstractThreat> threats, float threatCornerRadius){
        this.threats = threats;
        this.threatCornerRadius = threatCornerRadius;
    }

    private static void onEntryClicked(@NonNull ThreatAdapter threatAdapter, @NonNull AbstractThreat threat, View view) {
        threatAdapter.toggleExpandableEntry(threat);
    }

    /**
     * Collapse reads the visible sub-threats before clearing the flag, and expand reads them after
     * setting it, so both reads happen while the entry is expanded. Example: a parent at index 2
     * with two visible sub-threats inserts them at 3 and 4 and reports notifyItemRangeInserted(3,
     * 2). Collapsing reports the same range as removed.
     */
    private void toggleExpandableEntry(@NonNull AbstractThreat threat){
        int index = threats.indexOf(threat);
        if(threat.getExpanded()){
            List<AbstractThreat> subThreats = threat.getVisibleSubThreats();
            // removeAll with a set drops every element equal to one of the sub-threats, while the
            // notification below counts them as the block right after the parent.
            threats.removeAll(CollectionsKt.toSet(subThreats));
            notifyItemRangeRemoved(index + 1, subThreats.size());
            threat.setExpanded(false);
            notifyItemChanged(index, threat);
        }else{
            threat.setExpanded(true);
            notifyItemChanged(index, threat);
            List<AbstractThreat> subThreats = threat.getVisibleSubThreats();
            threats.addAll(index + 1, subThreats);
            notifyItemRangeInserted(index + 1, subThreats.size());
        }
    }
}
