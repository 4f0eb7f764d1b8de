package ObmeVia.chart;

import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarEntry;

/**
 * Base class to format chart values.
 * The methods can be overwritten so different representations for different chart types can be achieved.
 */
public abstract class ValueFormatter {

    /**
     * Called when a value (from labels inside the chart) is formatted before being drawn.
     *
     * @param value The value to be formatted
     * @return The formatted label ready for being drawn
     */
    public abstract String format(float value);

    /**
     * Axis, pie and radar labels all fall back to format(float) unless a subclass overrides these
     * hooks.
     */
    public String formatAxis(float value, com.github.mikephil.charting.components.AxisBase axis) {
        return format(value);
    }

    public String formatPieEntry(float value, PieEntry pieEntry) {
        return format(value);
    }

    /**
     * Formats entry.c(); override this to give radar entries their own representation.
     */
    public String formatRadarEntry(RadarEntry entry) {
        return format(entry.getY());
    }
}
