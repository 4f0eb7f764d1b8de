/*
 * Shows a full-screen help dialog from the dialog_help_ine layout, with optional title, message,
 * image and button text. The constructor and chained setters only store these values;
 * onViewCreated copies each one that was set into its view, and later changes appear only if a set
 * or apply method is called again. The close icon and continue button just notify the listener,
 * while back and cancel dismiss the fragment.
 */
package mx.com.dradatro.bancadigital.dontgostore.presentation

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
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

class HelpIneDialogFragment : DialogFragment {
    private var title: String? = null
    private var message: String? = null
    private var buttonText: String? = null
    /**
     * Zero means no image: applyImageResource runs only for a non-zero id, so otherwise the
     * layout's own image stays.
     */
    private var imageResId: Int = 0
    /**
     * With no listener, the safe calls on close and continue clicks do nothing.
     */
    private var callback: HelpIneListener? = null
    interface HelpIneListener {
        fun onClose(dialogFragment: HelpIneDialogFragment)
        fun onContinue(dialogFragment: HelpIneDialogFragment)
    }

    companion object {
        private const val TAG: String = "HelpIneDialogFragment"
    }

    constructor()
    constructor(title: String?, message: String?) : this() {
        this.title = title
        this.message = message
    }

    /**
     * requireView throws IllegalStateException when no view exists, so this and the other apply
     * methods work only between onCreateView and onDestroyView.
     */
    fun setMessageText() {
        val textViewMessage = requireView().findViewById<TextView>(ViewIds.tv_msg)
        textViewMessage.text = message
    }

    fun setTitleText() {
        val textViewTitle = requireView().findViewById<TextView>(ViewIds.tv_title)
        textViewTitle.text = title
    }

    /**
     * Builds a dialog with no title that fills the screen with the separator colour; its empty
     * RelativeLayout content is replaced when DialogFragment installs the view from onCreateView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val linearLayout = RelativeLayout(activity)
        linearLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Returning false for every key keeps Dialog's own key handling, including back, from
        // acting here; back is handled by the key listener set in onResume.
        val dialog: Dialog = object : Dialog(activity!!) {
            override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                return false
            }
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(linearLayout)
        // The cast requires the host to be a FragmentActivity; any other context throws
        // ClassCastException here.
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    context as FragmentActivity, R.color.sds_color_separator
                )
            )
        )
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // Only API 21 and above get the system-bar flags and top gravity; older devices keep just
        // the full-screen size set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            dialog.window!!.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            dialog.window!!.setGravity(Gravity.TOP or Gravity.CENTER)
        }
        return dialog
    }

    fun setImageResId(imageResId: Int): HelpIneDialogFragment {
        this.imageResId = imageResId
        return this
    }

    fun setCallback(mCallback: HelpIneListener): HelpIneDialogFragment {
        this.callback = mCallback
        return this
    }

    fun setButtonText(textButton: String): HelpIneDialogFragment {
        this.buttonText = textButton
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with the values given to the constructor and setters, across
        // configuration changes; a fragment rebuilt through the empty constructor has none of
        // them.
        this.retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.dialog_help_ine, container)
        setCancelable(true)
        dialog!!.cancel()
        // Turns any cancel of the dialog into dismissal of the fragment.
        dialog!!.setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface) {
                dismiss()
            }
        })
        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Set again on each resume; back dismisses the fragment and returns true, while every
        // other key returns false and passes on.
        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                var handled = false
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss()
                    handled = true
                }

                return handled
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val buttonClose = requireView().findViewById<ImageView>(ViewIds.iv_close)
        buttonClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                callback?.onClose(this@HelpIneDialogFragment)
            }
        })

        // Null text or a zero image leaves what the layout already shows.
        if (title != null) {
            setTitleText()
        }
        if (message != null) {
            setMessageText()
        }
        if (imageResId != 0) {
            applyImageResource()
        }
        if (buttonText != null) {
            applyButtonText()
        }

        // The secondary continue control is hidden in every instance of this dialog.
        val tvRemember: TextView = requireView().findViewById<TextView>(ViewIds.btn_sec_continue)
        tvRemember.setVisibility(View.GONE)

        val buttonContinue = requireView().findViewById<Button>(ViewIds.btn_continue)
        buttonContinue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                callback?.onContinue(this@HelpIneDialogFragment)
            }
        })
    }

    fun getCallback(): HelpIneListener? = callback

    fun applyButtonText() {
        val buttonContinue = requireView().findViewById<Button>(ViewIds.btn_continue)
        buttonContinue.text = buttonText
    }

    fun applyImageResource() {
        val imageView = requireView().findViewById<ImageView>(ViewIds.iv_image)
        imageView.setImageResource(imageResId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
