package com.garrobex.ues.mtd.pillar.ui.widget;

import kotlin.collections.CollectionsKt;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;


/**
 * Operates on a pair of lists of AbstractThreat to return an updated List<AbstractThreat>
 * taking into account updates to the Threats
 */
public final class ThreatListTransferHandler {
    /***
     * @param original A list of AbstractThreat which may contain expanded entries
     * @return Transfers expanded state of Threat instances in original to target.
     * Also returns copy in a flattened format; i.e. as rendered on the screen to provide the data
     * source for the RecyclerView's adapter. Does not make a copy of the the Threat
     * content or any GUI element.
     */

    public final List<AbstractThreat> transfer(@NonNull List<? extends AbstractThreat> original, List<Threat> target) {
        // Expansion is matched by id, not by instance, so freshly built entries keep the state of
        // old ones with the same id.
        List<AbstractThreat> expandedThreats = new ArrayList<>();
        for (AbstractThreat threat : original) {
            if (threat.getExpanded()) {
                expandedThreats.add(threat);
            }
        }
        List<Integer> expandedIdList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(expandedThreats, 10));
        for (AbstractThreat threat : expandedThreats) {
            expandedIdList.add(threat.getId());
        }
        Set<Integer> expandedIds = CollectionsKt.toSet(expandedIdList);
        for (Threat newThreat : target) {
            // Every target entry and sub-entry is overwritten; ids not expanded in original end up
            // collapsed.
            newThreat.setExpanded(expandedIds.contains(newThreat.getId()));
            for (AbstractThreat newSubThreat : newThreat.getSubThreats()) {
                newSubThreat.setExpanded(expandedIds.contains(newSubThreat.getId()));
            }
        }

        // Flattened so each parent and its visible sub-entries share one list, the layout the
        // adapter's expand and collapse rely on.
        List<AbstractThreat> newList = new ArrayList<>();
        for (Threat threat : target) {
            List<AbstractThreat> parentList = CollectionsKt.arrayListOf(new AbstractThreat[]{threat});
            CollectionsKt.addAll(newList, CollectionsKt.plus(parentList, threat.getVisibleSubThreats()));
        }
        return newList;
    }
}
