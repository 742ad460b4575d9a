package com.garrobex.big.bigservice.stats;

/**
 * The status screen's throughput chart: a = context, b = chart, c = data set, d = chart data,
 * e = the last stats sample (the baseline of the next bar).
 */
public final class ChartHolder {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
}
