package mx.com.dradatro.bancadigital.common.util

import ObmeVia.dialog.DialogCallbacks
import android.app.Dialog
import androidx.fragment.app.Fragment

/** Information dialog over the fragment's screen with [title] and [message]; any button closes it. */
fun Fragment.showInformation(title: String, message: String = "") {
    Utils.showAlertDialog(
        requireActivity().supportFragmentManager, title, message, "",
        true, "", false, "",
        object : DialogCallbacks {
            override fun onStart(dialog: Dialog) {
                dialog.dismiss()
            }

            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
            }
        }
    )
}
