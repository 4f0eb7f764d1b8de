package ObmeVia.listeners;

import android.view.View;

/**
 * A view click listener for data-binding classes: each click is handed to the binding's
 * {@link ClickHandler} together with the source id the binding gave this listener, so one
 * handler can tell its buttons apart.
 */
public final class ClickListener implements View.OnClickListener {

    /** Receives every click of the listeners built with it. */
    public interface ClickHandler {
        void onClick(int sourceId, View callbackArg_0);
    }

    private final ClickHandler handler;
    private final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        handler.onClick(sourceId, callbackArg_0);
    }
}
