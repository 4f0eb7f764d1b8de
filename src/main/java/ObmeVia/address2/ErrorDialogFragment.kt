package ObmeVia.address2

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Shows an address error message (for example, a postal code without delivery coverage) with a
 * single accept button. The message is kept in the arguments so the dialog survives recreation.
 */
class ErrorDialogFragment() : DialogFragment() {

    constructor(message: String) : this() {
        arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(arguments?.getString(ARG_MESSAGE).orEmpty())
            .setPositiveButton(R.string.btn_accept, null)
            .create()

    companion object {
        private const val ARG_MESSAGE = "message"
    }
}
