/*
 * Builds a full-screen dialog with a title, a message, an optional note with clickable links, and
 * either an icon or a looping Lottie animation at the top. setContent must be called before the
 * dialog is created, because onCreateDialog reads the stored fields once. The continue button
 * dismisses the dialog and calls onContinue, but only when a listener is set. The secondary action
 * only forwards the dialog to the listener. retainInstance keeps the fragment instance, and with
 * it the content fields, across configuration changes.
 */
package mx.com.dradatro.bancadigital.clarifications.presentation.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import androidx.core.content.ContextCompat as DrawableHelper
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bazdigitalmovil.R

class CancelCardDialog : DialogFragment() {
    // region : VARIABLES
    private var listener: CancelCardListener? = null
    private var title = ""
    private var message = ""
    private var note: SpannableString? = null
    private var iconRes: Int? = null
    private var buttonText = ""
    private var animationAsset: String? = null
    // endregion

    // region : COMPANION OBJECT
    companion object Factory {
        val tag: String? = CancelCardDialog::class.java.canonicalName
        fun newInstance() = CancelCardDialog()
    }
    // endregion

    // region : LIFECYCLE METHODS
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogView = LayoutInflater.from(context).inflate(
            R.layout.fragment_clarificarion_cancel_card, null, false
        )
        // Without an icon resource the top image is hidden.
        if (iconRes == null) {
            dialogView.findViewById<ImageView>(ViewIds.lav_top).visibility = View.GONE
        } else {
            dialogView.findViewById<ImageView>(ViewIds.lav_top).setImageDrawable(DrawableHelper.getDrawable(requireContext(), iconRes!!))
        }

        // An animation wins over an icon: the image view is hidden even when iconRes was set, and
        // the Lottie view is shown instead.
        if (!animationAsset.isNullOrEmpty()) {
            dialogView.findViewById<ImageView>(ViewIds.lav_top).visibility = View.GONE

            val lavLottieTop = dialogView.findViewById<LottieAnimationView>(ViewIds.lav_lottie_top)
            lavLottieTop.visibility = View.VISIBLE
            // Folder that the animation uses to look up the images it references.
            lavLottieTop.imageAssetsFolder = "assets/"
            lavLottieTop.setAnimation(animationAsset)
            // Loop the animation forever
            lavLottieTop.repeatCount = -1
            lavLottieTop.playAnimation()
        }

        // Title and message default to empty strings, so they show blank if setContent was never
        // called.
        dialogView.findViewById<TextView>(ViewIds.tv_title).setText(title)
        dialogView.findViewById<TextView>(ViewIds.tv_message).setText(message)
        dialogView.findViewById<TextView>(ViewIds.tv_note).run {
            // A null or empty note hides its view entirely.
            if (note.isNullOrEmpty()) {
                this.visibility = View.GONE
            } else {
                this.setText(note)
            }
        }

        dialogView.findViewById<Button>(ViewIds.btn_continue).setText(buttonText)
        // Lets ClickableSpans inside the note respond to taps.
        dialogView.findViewById<TextView>(ViewIds.tv_note).setMovementMethod(LinkMovementMethod.getInstance())

        dialogView.findViewById<Button>(ViewIds.btn_continue).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Without a listener the button does nothing and the dialog stays open.
                if (listener != null) {
                    dialog?.dismiss()
                    // The listener receives the same Dialog instance after it has already been
                    // dismissed.
                    listener?.onContinue(dialog)
                }
            }
        })
        dialogView.findViewById<TextView>(ViewIds.tv_secondary_action).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Nothing is dismissed here; the listener gets the dialog so it can close it if it
                // wants to.
                listener?.onSecondaryAction(dialog)
            }
        })

        val builder = AlertDialog.Builder(requireContext(), R.style.WhiteTransparentDialog)
        builder.setView(dialogView)
        val alert = builder.create()
        // Touches outside are ignored, but back still cancels, and onCancel then dismisses the
        // fragment.
        alert.setCanceledOnTouchOutside(false)
        alert.setCancelable(true)
        // The window exists only after create(), so the full-screen size is set at this point.
        alert.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return alert
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Removes the fragment along with the cancelled dialog.
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        // super.onDismiss runs only while the fragment is attached to a manager.
        if (this.fragmentManager != null) {
            super.onDismiss(dialog)
        }
    }
    // endregion

    // region : HELPER METHODS
    fun setContent(
        title: String,
        message: String,
        note: SpannableString?,
        iconRes: Int?,
        btnText: String,
        animationAsset: String?,
    ) {
        // Stored values are used only by the next onCreateDialog; changing them later does not
        // update a dialog that is already built.
        this.title = title
        this.message = message
        this.note = note
        this.iconRes = iconRes
        this.buttonText = btnText
        this.animationAsset = animationAsset
    }

    fun setListener(alertInterface: CancelCardListener) {
        this.listener = alertInterface
    }

    // region : CACHE
    private var cache: HashMap<Any?, Any?>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the cache map when the view is destroyed; a null cache stays null.
        clearCache()
    }

    fun clearCache() {
        cache?.clear()
    }
    // endregion
    // endregion

    // region : INNER INTERFACES
    /** Interface to notify the result of [CancelCardDialog].
     *
     * Methods:
     * - [onContinue] -> Handles main action
     * - [onSecondaryAction] -> Handles secondary action
     */
    interface CancelCardListener {
        /**
         * Called after the dialog is dismissed, and only when a listener exists.
         */
        fun onContinue(dialog: Dialog?)
        fun onSecondaryAction(dialog: Dialog?)
    }
    // endregion
}
