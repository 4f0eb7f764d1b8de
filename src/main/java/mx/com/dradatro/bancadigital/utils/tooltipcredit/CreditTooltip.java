/*
 * Holds an Android context, a view and a ModalMarker callback, all fixed at construction, plus
 * text and label fields that start empty; only the view has a getter.
 */
package mx.com.dradatro.bancadigital.utils.tooltipcredit;

import android.content.Context;
import android.view.View;

public class CreditTooltip {

    private String text = "";
    private String label = "";
    private final Context context;
    private final View view;
    private final ModalMarker callback;

    /**
     * Arguments are stored as given without null checks, so getView returns null if a null view
     * was passed.
     */
    public CreditTooltip(Context context, View view , ModalMarker callback) {
        this.context = context;
        this.view = view;
        this.callback = callback;
    }

    public View getView() {
        return view;
    }
}
