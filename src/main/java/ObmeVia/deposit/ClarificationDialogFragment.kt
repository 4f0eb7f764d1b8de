/*
 * Shows a full-screen photo-guide dialog with a close icon, a continue button and up to two
 * optional info rows. The host configures it through setAlertInterface and setInfoTexts after
 * newInstance. Both must be called before the dialog is created, because onCreateDialog reads them
 * only once. Continue passes the dialog to DialogAction.onConfirm without dismissing it, while the
 * close icon and cancellation both dismiss it.
 */
package ObmeVia.deposit

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bazdigitalmovil.R

class ClarificationDialogFragment : DialogFragment() {

    private var alertInterface: DialogAction? = null

    private var infoText1: String? = null
    private var infoText2: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_fragment_clarification_photo_guide, null, false)

        with(dialogView) {

            findViewById<AppCompatImageView>(ViewIds.ivGuideClose).setOnClickListener {
                dismiss()
            }
            findViewById<Button>(ViewIds.btnContinue).setOnClickListener {
                // The dialog stays open here, so closing it after confirmation is up to the
                // DialogAction implementation. If no interface has been set, the tap does nothing.
                this@ClarificationDialogFragment.alertInterface?.onConfirm(this@ClarificationDialogFragment.dialog!!)
            }

            // A row is shown only when its text is non-null and non-empty; null or "" hides the
            // whole row with GONE, so it takes no space.
            if (infoText1.isNullOrEmpty().not()) {
                findViewById<LinearLayout>(ViewIds.llInfo1).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.tvInfo1).text = infoText1
            } else {
                findViewById<LinearLayout>(ViewIds.llInfo1).visibility = View.GONE
            }

            if (infoText2.isNullOrEmpty().not()) {
                findViewById<LinearLayout>(ViewIds.llInfo2).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.tvInfo2).text = infoText2
            } else {
                findViewById<LinearLayout>(ViewIds.llInfo2).visibility = View.GONE
            }
        }

        // A theme position of 0 selects the white transparent style, and any other value selects
        // the gray one.
        val alertDialogBuilder = AlertDialog.Builder(requireContext(),
                if (BadApplication.themePosition == 0) R.style.WhiteTransparentDialog else R.style.GrayTransparentDialog)
                .setView(dialogView)
                .create()

        // Outside taps do not cancel the dialog, but the back button still does, which goes
        // through onCancel.
        alertDialogBuilder.setCanceledOnTouchOutside(false)
        alertDialogBuilder.setCancelable(true)

        // This runs after create() so the window exists, and it stretches the dialog to fill the
        // screen both ways.
        alertDialogBuilder.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        return alertDialogBuilder
    }

    /**
     * Action in case that user ignore dialog
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the listener and info texts across configuration changes,
        // since they live only in fields and not in the saved-state Bundle.
        setRetainInstance(true)
    }

    /**
     * Interface to perform an action when the dialog is confirmed
     */
    interface DialogAction {
        fun onConfirm(dialog: Dialog)
    }

    fun setAlertInterface(alertInterface: DialogAction) {
        this.alertInterface = alertInterface
    }

    fun setInfoTexts(infoText1: String?, infoText2: String?) {
        this.infoText1 = infoText1
        this.infoText2 = infoText2
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        private val TAG: String = ClarificationDialogFragment::class.java.canonicalName!!

        val tag: String
            get() = TAG

        /**
         * Create a new instance of the fragment
         */
        fun newInstance(): ClarificationDialogFragment {
            return ClarificationDialogFragment()
        }
    }
}
