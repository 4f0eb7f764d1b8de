package mx.com.dradatro.bancadigital.dontgostore.presentation.view

import android.content.DialogInterface
import net.grandcentrix.thirtyinch.TiView

/**
 * Contrato de la vista de diálogos (alerta, confirm, loading).
 */
interface DialogView : TiView {

    fun showLoading()
    fun hideLoading()

    fun showMessage(text: String)

    /** A server error: its description and the operation code that came with it. */
    fun showMessageError(text: String, code: String)
    fun showAlertDialog(title: String, description: String)

    /**
     * The caller supplies the button listener, so the action on confirm is defined outside the
     * view.
     */
    fun showConfirmDialog(title: String, description: String, buttonText: String,
                          callback: DialogInterface.OnClickListener)

    /**
     * A dialog with a single button and no title, unlike showAlertDialog.
     */
    fun showDialog(description: String, buttonText: String)
}
