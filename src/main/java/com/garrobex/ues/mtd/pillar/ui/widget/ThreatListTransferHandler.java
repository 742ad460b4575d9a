package com.garrobex.ues.mtd.pillar.ui.widget;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.k_2;
import kotlin.collections.l_2;
import kotlin.collections.n_2;
import kotlin.collections.p_2;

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
        List<Integer> expandedIdList = new ArrayList<>(l_2.w0(expandedThreats));
        for (AbstractThreat threat : expandedThreats) {
            expandedIdList.add(threat.getId());
        }
        Set<Integer> expandedIds = p_2.R0(expandedIdList);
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
            List<AbstractThreat> parentList = k_2.b0(new AbstractThreat[]{threat});
            n_2.y0(p_2.I0(threat.getVisibleSubThreats(), parentList), newList);
        }
        return newList;
    }
}
