package ObmeVia.welfare

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

/**
 * Full-screen help dialog. It changes the status bar colour when its view is built and sets the
 * dark-green colour again on dismiss or close.
 */
class HelpCurpDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val vDialown = RelativeLayout(activity)
        vDialown.layoutParams = ViewGroup.LayoutParams(-1, -1)
        // activity!! throws if the fragment is not attached when the dialog is built.
        val dialog: Dialog = object : Dialog(activity!!) {
            // Key presses are handled by the OnKeyListener set in onResume
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                return false
            }
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(vDialown)
        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor((context as FragmentActivity), R.color.sds_color_separator)))
        dialog.getWindow()!!.setLayout(-1, -1)
        // These window settings apply only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.getWindow()?.addFlags(Int.MIN_VALUE)
            dialog.getWindow()?.getDecorView()?.setSystemUiVisibility(256)
            dialog.getWindow()?.setGravity(49)
        }
        return dialog
    }

    /**
     * Cancel also ends in dismiss(), like the back key and the close icon.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is retained, so its state survives configuration changes.
        setRetainInstance(true)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val vDialog: View = inflater.inflate(R.layout.dialog_help_welfare_card, container)
        Utils.setStatusBarColor(activity!!, R.color.statusbar_dialog, 0)
        isCancelable = true
        dialog!!.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface) {
                dismiss()
            }
        })

        return vDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Utils.setStatusBarColor(activity!!, R.color.notification_bar_dark_green, 0)
    }

    override fun onResume() {
        super.onResume()
        // Back is consumed (returns true) and routed to dismiss(), so the dialog's default back
        // handling does not run. Other keys return false and pass through. The listener is set
        // again on every resume.
        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    return true
                }
                return false
            }
        })
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The string resource holds HTML, which is converted to spans before display.
        requireView().findViewById<TextView>(ViewIds.tv_msg).setText(TextFormatter.htmlToSpanned(getString(R.string.str_help_clave_card)))

        val btn: ImageView = requireView().findViewById<ImageView>(ViewIds.iv_close)
        val listener = View.OnClickListener {
            // Sets the status bar colour before dismiss(). onDismiss sets the same colour if the dialog
            // is dismissed.
            Utils.setStatusBarColor(activity!!, R.color.notification_bar_dark_green, 0)
            dismiss()
        }
        btn.setOnClickListener(listener)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        private var tag: String = "HelpCurpDialogFragment"

        fun getTag(): String {
            return tag
        }

        /** The same tag as [getTag], for the fragment transactions that show the dialog. */
        val TAG: String
            get() = tag

        fun newInstance(): HelpCurpDialogFragment {
            return HelpCurpDialogFragment()
        }
    }

}
