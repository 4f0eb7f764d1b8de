// Stand-in for the tooltip library the app's build relocated under ObmeVia.tooltip, which no registry
// serves; written from its callers.
package ObmeVia.tooltip;

import android.widget.PopupWindow;

/** A tooltip on screen, as returned by {@link TooltipBuilder#show()}. */
public class TooltipPopup {

    private final PopupWindow window;

    TooltipPopup(PopupWindow window) {
        this.window = window;
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
