// Stand-in for the tooltip library the app's build relocated under ObmeVia.tooltip, which no registry
// serves; written from its callers.
package ObmeVia.tooltip;

import android.view.View;

/** Entry point some callers use: {@code Tooltip.Builder(anchor, style)}. */
public final class Tooltip {

    private Tooltip() {
    }

    public static class Builder extends TooltipBuilder {
        public Builder(View anchor, int styleRes) {
            super(anchor, styleRes);
        }
    }
}
