/*
 * Pairs a stat name with its raw string values and turns them into display text. The format is
 * chosen by looking the name up in the owning fragment's key sets. The fragment reference is
 * needed for those sets and for the context used in byte formatting.
 */
package com.garrobex.big.bigservice.fragments;

import android.content.Context;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import helpers.AppUtils;

public final class StatEntry {

    @NonNull
    public final String name;
    @NonNull
    public final List<String> values;
    public final AdvancedStatsFragment fragment;

    public StatEntry(AdvancedStatsFragment fragment, @NonNull String name, @NonNull List<String> values) {
        this.fragment = fragment;
        this.name = name;
        this.values = values;
    }

    @NonNull
    public final String formatValue() {
        // Single values: timestamps show as a medium-style time (DateFormat style 2), and byte
        // counts go through AppUtils.formatBytes. Loss shows as a percentage, so "0.0125" becomes
        // "1.25%". Anything else is returned unchanged, and an unparseable number throws
        // NumberFormatException.
        if (values.size() == 1) {
            if (fragment.timestampKeys.contains(name)) {
                long epochTime = Long.parseLong(values
                        .get(0));
                String format = DateFormat.getTimeInstance(2).format(new Date(epochTime));

                return format;
            }
            if (fragment.byteKeys.contains(name)) {
                long value = Long.parseLong(values.get(0));

                Context requireContext = fragment.requireContext();

                return AppUtils.formatBytes(requireContext, value);
            }

            if (fragment.lossKeys.contains(name)) {
                String format = new DecimalFormat("##.##%")
                        .format(Double.parseDouble(values.get(0)));

                return format;
            }

            return values.get(0);
        } else {
            // Joins values with newlines and adds a period after each value past the first, so
            // ["a","b","c"] gives "a\nb.\nc.". An empty list throws.
            Iterator<String> iterator = values.iterator();
            if (iterator.hasNext()) {
                String acc = iterator.next();
                while (iterator.hasNext()) {
                    String otherValue = iterator.next();
                    acc = acc + "\n" + otherValue + ".";
                }
                return acc;
            } else {
                throw new UnsupportedOperationException("Empty collection can't be reduced.");
            }
        }
    }

}
