/*
 * Shows a full-screen error dialog that back presses and outside taps cannot cancel. It is
 * configured through ErrorDialogBuilder, which collects texts, button callbacks and an optional
 * screen name with error; build copies them into fields of a new fragment. When the dialog is
 * created, onCreateDialog inflates the layout, and bindViews fills it and reports the error to
 * ErrorEktTracker. The onContentInflated hook then lets subclasses adjust the view before it is
 * placed in a full-screen window. Button callbacks receive the dialog and can close it with
 * dismissDialog or close.
 */
package mx.com.dradatro.bancadigital.elektra.util.common.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import mx.com.dradatro.bancadigital.elektra.util.analytics.error.ErrorEktTracker
import mx.com.dradatro.bancadigital.elektra.util.analytics.error.ErrorEktTracker.ErrorEktTrackerEvent
import mx.com.dradatro.bancadigital.elektra.util.extensions.BAZException
import mx.com.dradatro.bancadigital.elektra.util.network.ElektraException
import mx.com.dradatro.bazdigitalmovil.R

open class ErrorDialogFragment : DialogFragment() {

    companion object {
        /**
         * Nullable because canonicalName is null for local or anonymous classes; getTag exposes it
         * for use as a FragmentManager tag.
         */
        val TAG = ErrorDialogFragment::class.java.canonicalName
        fun getTag(): String? = TAG
        /**
         * Copies each builder value into a fresh fragment; the values live in plain fields, not in
         * the arguments bundle.
         */
        fun build(builder: ErrorDialogBuilder) = ErrorDialogFragment().apply {
            title = builder.title
            description = builder.description
            primaryText = builder.primaryText
            secondaryText  = builder.secondaryText
            onPrimaryClick = builder.primaryClick
            onSecondaryClick = builder.secondaryClick
            screenName = builder.screenName
            error = builder.error
        }
    }


    private var title: String? = null
    private var description: String? = null
    private var primaryText: String? = null
    private var secondaryText: String? = null
    private var onPrimaryClick: ((ErrorDialogFragment) -> Unit)? = null
    private var onSecondaryClick: ((ErrorDialogFragment) -> Unit)? = null
    private var screenName: String? = null
    private var error: Throwable? = null

    /**
     * Called from onCreateDialog after bindViews has filled the view, so an override sees the
     * bound texts and buttons and may change them.
     */
    open fun onContentInflated(view: View?) {
        // SIN IMPLEMENTACIÓN POR DEFAULT
    }

    private fun bindViews(view: View) {
        val tvTitle = view.findViewById<TextView>(R.id.tv_title_error)
        val tvDescription = view.findViewById<TextView>(R.id.tv_description_error)
        val btnPrimaryButton = view.findViewById<TextView>(R.id.btn_primary)
        val btnSecondaryButton = view.findViewById<TextView>(R.id.btn_secondary)
        tvTitle.text = title
        tvDescription.text = description
        // With a primary callback set, the button becomes visible, shows primaryText and passes
        // this dialog to the callback on tap.
        if (primaryText?.isEmpty() == true || onPrimaryClick != null) {
            btnPrimaryButton.visibility = View.VISIBLE
            btnPrimaryButton.text = primaryText
            btnPrimaryButton.setOnClickListener { onPrimaryClick?.invoke(this) }
        }
        if (secondaryText?.isEmpty() == true || onSecondaryClick != null) {
            btnSecondaryButton.visibility = View.VISIBLE
            btnSecondaryButton.text = secondaryText
            btnSecondaryButton.setOnClickListener { onSecondaryClick?.invoke(this) }
        }

        // Runs each time the dialog is created; only ElektraException and BAZException are
        // reported, and a null or other error logs nothing.
        ErrorEktTracker(requireContext()).apply {
            when (val throwable = error) {
                is ElektraException -> {
                    // screenName!! holds here because the builder sets error only through
                    // setScreenNameAndError, which sets a non-null screenName with it.
                    trackErrorEvent(ErrorEktTrackerEvent.ON_ERROR_EKT_TAG_1, screenName!!, throwable.folio, throwable.codigo)
                }
                is BAZException -> {
                    trackErrorEvent(ErrorEktTrackerEvent.ON_ERROR_EKT_TAG_1, screenName!!, throwable.folio!!, throwable.codigo.toString())
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent, the root has no layout params, so they are set to fill the
        // window.
        val view = View.inflate(requireContext(), R.layout.view_error_ekt, null).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
        bindViews(view)
        onContentInflated(view)
        val dialog = Dialog(requireContext(), R.style.FullScreenDialog)
        dialog.setContentView(view)
        // A transparent window background lets the layout draw its own, and setLayout stretches
        // the window to the screen instead of wrapping the content.
        dialog.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(MATCH_PARENT, MATCH_PARENT)
            statusBarColor = ContextCompat.getColor(requireContext(), R.color.bg_light)
            setWindowAnimations(android.R.style.Animation_Dialog)
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps don't close the dialog; it closes only through
        // dismissDialog, close or dismiss.
        isCancelable = false
        // Recreated by the system (a turn of the phone), a dialog from build has lost its texts and
        // button callbacks and could not be left, so it closes; its screen can show it again.
        if (savedInstanceState != null && javaClass == ErrorDialogFragment::class.java) dismiss()
    }

    /** Closes the dialog; button callbacks call it on the dialog they receive. */
    fun dismissDialog() = dismiss()

    /**
     * Same as dismissDialog.
     */
    fun close() = dismiss()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Collects the dialog's content until build is called; title and description can be assigned
     * directly or through the apply-named setters.
     */
    class ErrorDialogBuilder() {

        var description: String? = null
        var title: String? = null
        /**
         * Button texts, callbacks, screen name and error have private setters, so they are only
         * set in pairs through the methods below.
         */
        var primaryText: String? = null
            private set
        var secondaryText: String? = null
            private set
        var primaryClick: ((ErrorDialogFragment) -> Unit)? = null
            private set
        var secondaryClick: ((ErrorDialogFragment) -> Unit)? = null
            private set
        var screenName: String? = null
            private set
        var error: Throwable? = null
            private set

        /**
         * JvmName avoids a clash with the JVM setter generated for the title property, which has
         * the same signature.
         */
        @JvmName("applyTitle")
        fun setTitle(title: String) {
            this.title = title
        }

        @JvmName("applyDescription")
        fun setDescription(description: String) {
            this.description = description
        }

        /**
         * Short form of setPrimaryButton; secondaryButton mirrors setSecondaryButton in the same
         * way.
         */
        fun primaryButton(text: String, click: (ErrorDialogFragment) -> Unit) = setPrimaryButton(text, click)

        fun secondaryButton(text: String, click: (ErrorDialogFragment) -> Unit) = setSecondaryButton(text, click)

        fun setPrimaryButton(text: String, click: (ErrorDialogFragment) -> Unit) {
            primaryText = text
            primaryClick = click
        }

        fun setSecondaryButton(text: String, click: (ErrorDialogFragment) -> Unit) {
            secondaryText = text
            secondaryClick = click
        }

        /**
         * bindViews needs both values for tracking, so they are set together.
         */
        fun setScreenNameAndError(screenName: String, error: Throwable) {
            this.screenName = screenName
            this.error = error
        }

        /**
         * Delegates to the companion build, which copies the current values, so later builder
         * changes don't affect the returned fragment.
         */
        fun build(): ErrorDialogFragment {
            return ErrorDialogFragment.build(this)
        }

    }

}
