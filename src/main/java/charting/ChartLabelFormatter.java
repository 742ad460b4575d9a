package charting;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis label formatter: the chart asks for a value's label, the subclass formats it. */
public abstract class ChartLabelFormatter extends ValueFormatter {
    public abstract String formatValue(float value);

    @Override
    public String getFormattedValue(float value) {
        return formatValue(value);
    }
}
