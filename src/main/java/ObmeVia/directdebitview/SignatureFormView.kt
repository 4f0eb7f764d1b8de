package ObmeVia.directdebitview

import android.widget.Spinner

import net.grandcentrix.thirtyinch.TiView

/**
 * Signature form view with no required methods, so any TiView can implement it.
 */
interface SignatureFormView : TiView {

    // Does nothing by default; implementers may override.
    fun validateSpinner(spnner: Spinner, enabled: Boolean) {
    }
}
