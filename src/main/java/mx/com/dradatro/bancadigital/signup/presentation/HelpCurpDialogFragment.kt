/*
 * Shows a full-screen help dialog with a close button and an optional title, message and icon.
 * onCreateDialog builds a bare window filled with the separator color and pinned to the top.
 * onCreateView inflates the help layout, which DialogFragment then sets as the dialog content.
 * onViewCreated fills in the optional parts. The close button, a cancel and the back key all end
 * in dismissDialog.
 */
package mx.com.dradatro.bancadigital.signup.presentation

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

class HelpCurpDialogFragment : DialogFragment() {

    /**
     * title and message stay null unless assigned, and a null value makes onViewCreated leave the
     * matching text view untouched.
     */
    private var title: String? = null
    private var message: String? = null
    /**
     * Zero is never a valid resource ID, so it marks that no icon was chosen, and onViewCreated
     * calls showIcon only for a nonzero value.
     */
    @DrawableRes
    private var iconRes: Int = 0

    companion object {
        val TAG: String = "HelpCurpDialogFragment"

        @JvmStatic
        fun newInstance() = HelpCurpDialogFragment()
    }

    /**
     * Reads the view through requireView, so it may only be called between onCreateView and
     * onDestroyView; outside that span it throws IllegalStateException.
     */
    fun showTitle() {
        val lbTitle: TextView = requireView().findViewById(ViewIds.tvTitle)
        lbTitle.text = title
    }

    /**
     * Returns the fragment itself so the icon can be chained onto newInstance(); set it before the
     * view is created, since only onViewCreated applies it.
     */
    fun setIconRes(@DrawableRes iconRes: Int): HelpCurpDialogFragment {
        this.iconRes = iconRes
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Placeholder content: the view returned from onCreateView replaces it once DialogFragment
        // sets that view on the dialog.
        val root = RelativeLayout(activity)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Key presses are not handled by the dialog itself
        val dialog: Dialog = object : Dialog(activity!!) {
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean = false
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(root)

        // Filling the window with the separator color and matching the parent on both axes makes
        // the dialog cover the whole screen instead of floating as a card.
        val colorSeparator = ContextCompat.getColor(context as FragmentActivity, R.color.sds_color_separator)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(colorSeparator))
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // These system bar flags exist only from API 21. The layout-stable flag keeps the content
        // from shifting when system bars appear or hide, and the gravity pins the window to the
        // top center.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            @Suppress("deprecation")
            val flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            dialog.window!!.decorView.systemUiVisibility = flags
            dialog.window!!.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }

        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its title, message and icon fields, across configuration
        // changes instead of recreating it without them.
        retainInstance = true
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.dialog_help_curp, container)

        // Cancelable allows cancel events, and the listener set next routes them to dismissDialog,
        // as onCancel also does.
        setCancelable(true)

        dialog!!.setOnCancelListener {
            dismissDialog()
        }

        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // An OnKeyListener runs before the dialog's own onKeyDown, so returning true for the back
        // key consumes it here after dismissing, while every other key returns false and passes
        // on.
        dialog!!.setOnKeyListener { _, keyCode: Int, _ ->
            var flag = false
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissDialog()
                flag = true
            }
            flag
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnClose = requireView().findViewById<ImageView>(ViewIds.ivCloseDialog)
        btnClose.setOnClickListener { dismissDialog() }

        title?.let { showTitle() }
        message?.let { showMessage() }
        if (iconRes != 0) {
            showIcon()
        }
    }

    /**
     * Single exit point shared by the close button, cancel handling and the back key listener.
     */
    private fun dismissDialog() {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showIcon() {
        val ivIcon = requireView().findViewById<ImageView>(ViewIds.ivIcon)
        ivIcon.setImageResource(iconRes)
    }

    fun showMessage() {
        val tvMsg = requireView().findViewById<TextView>(ViewIds.tvMsg)
        tvMsg.text = message
    }
}
