/*
 * Turns chart axis values into localized labels, with the layout picked by the mode fixed at
 * construction. Mode 0 renders the absolute whole part of the value through one string resource;
 * any other mode treats the value as a rate and scales it into one of four unit strings by
 * thresholds of a thousand, a million and a billion.
 */
package com.garrobex.big.bigservice.stats;

import android.content.Context;


import charting.ChartLabelFormatter;

import com.garrobex.big.bigservice.BigStringResources;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

public final class ChartValueFormatter extends ChartLabelFormatter {
    public final int mode;
    public final ChartHolder contextHolder;

    public ChartValueFormatter(ChartHolder contextHolder, int i) {
        this.mode = i;
        this.contextHolder = contextHolder;
    }

    @Override
    public final String formatValue(float f) {
        ChartHolder holder = this.contextHolder;
        switch (this.mode) {
            case 0:
                // The cast truncates toward zero before abs is taken, so -12.7 becomes 12.
                int abs = Math.abs((int) f);
                String string = ((Context) holder.a).getString(BigStringResources.big_stats_x_axis, Integer.valueOf(abs));
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026stats_x_axis, secondsAgo)");
                return string;
            default:
                Context context = (Context) holder.a;
                // Truncation to long drops the fraction; negative values fall below every
                // threshold and reach the last branch unchanged.
                long j = (long) f;
                Intrinsics.checkNotNullParameter(context, "context");
                // One decimal, rounded down, so 2,345,678 becomes 2.345678 and prints as 2.3
                // rather than rounding up.
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                String string2;
                if (j >= 1000000000) {
                    string2 = context.getString(BigStringResources.big_gb_per_second, decimalFormat.format(j / 1.0E9d));
                    Intrinsics.checkNotNullExpressionValue(string2, "{\n            val gb = b\u2026 df.format(gb))\n        }");
                } else if (j >= 1000000) {
                    string2 = context.getString(BigStringResources.big_mb_per_second, decimalFormat.format(j / 1000000.0d));
                    Intrinsics.checkNotNullExpressionValue(string2, "{\n            val mb = b\u2026 df.format(mb))\n        }");
                } else if (j >= 1000) {
                    // This tier passes a whole number, not the one-decimal format: 1,999 gives
                    // 1.999, cut to 1.
                    string2 = context.getString(BigStringResources.big_kb_per_second, Long.valueOf((long) (j / 1000.0d)));
                    Intrinsics.checkNotNullExpressionValue(string2, "{\n            context.ge\u2026HOLD).toLong())\n        }");
                } else {
                    string2 = context.getString(BigStringResources.big_bits_per_second, Long.valueOf(j));
                    Intrinsics.checkNotNullExpressionValue(string2, "{\n            context.ge\u2026r_second, bits)\n        }");
                }
                return string2;
        }
    }
}
