/*
 * Helpers that build a dialog from a configuration block and show it. One path makes an
 * AlertDialog with red-tinted buttons; the other builds an ErrorDialogFragment through its builder
 * and shows it under a fixed tag. The extension and object variants follow the same
 * build-then-show steps and differ only in how the block receives the builder.
 */
package mx.com.dradatro.bancadigital.elektra.util.common

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.elektra.util.common.fragments.ErrorDialogFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Adapts the two-argument click listener to a callback that gets only the dialog, dropping the
 * button index.
 */
fun AlertDialog.negativeButton(text: String, onClick: (DialogInterface) -> Unit) {
    setButton(AlertDialog.BUTTON_NEGATIVE, text) { dialog, _ -> onClick(dialog) }
}

fun AlertDialog.positiveButton(text: String, onClick: (DialogInterface) -> Unit) {
    setButton(AlertDialog.BUTTON_POSITIVE, text) { dialog, _ -> onClick(dialog) }
}

fun showAlert(context: Context, alert: AlertDialog.() -> Unit) {
    AlertDialog.Builder(context).create().apply {
        alert()
        // Tinting has to come after show(), because the button views only exist once the dialog
        // has been shown.
        show()
        getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(context, R.color.primary_red)
        )
        getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(context, R.color.primary_red)
        )
    }
}

/** [showAlert] under the name the purchase screens call it by. */
fun showAlertDialog(context: Context, alert: AlertDialog.() -> Unit) = showAlert(context, alert)

/**
 * Each call builds and shows a new fragment, always under the same TAG.
 */
fun showDialogFragment(fragmentManager: FragmentManager, block: ErrorDialogFragment.ErrorDialogBuilder.() -> Unit) {
    ErrorDialogFragment.ErrorDialogBuilder().apply {
        block()
    }.build().show(fragmentManager, ErrorDialogFragment.TAG)
}

/** [showDialogFragment] called on the fragment manager that shows the dialog. */
@JvmName("showDialogFragmentOn")
fun FragmentManager.showDialogFragment(block: ErrorDialogFragment.ErrorDialogBuilder.() -> Unit) =
    showDialogFragment(this, block)

/**
 * The dialog helpers as the store screens call them (`AlertDialogHelper.showDialogFragment(...)`);
 * the block may use the builder as receiver or as its parameter.
 */
object AlertDialogHelper {

    // Same steps as the top-level showDialogFragment, but the block gets the builder twice, as
    // receiver and as argument.
    fun showDialogFragment(
        fragmentManager: FragmentManager,
        block: ErrorDialogFragment.ErrorDialogBuilder.(ErrorDialogFragment.ErrorDialogBuilder) -> Unit
    ) {
        ErrorDialogFragment.ErrorDialogBuilder().apply {
            this.block(this)
        }.build().show(fragmentManager, ErrorDialogFragment.TAG)
    }

    // Returns Unit rather than a builder: it shows the dialog at once.
    fun builder(
        fragmentManager: FragmentManager,
        block: ErrorDialogFragment.ErrorDialogBuilder.(ErrorDialogFragment.ErrorDialogBuilder) -> Unit
    ) = showDialogFragment(fragmentManager, block)
}
