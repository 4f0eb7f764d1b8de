package mx.com.dradatro.bancadigital.common.util

import android.Manifest
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.ErrorServiceDialog
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import mx.com.dradatro.bancadigital.application.BadApplication
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.Normalizer
import java.util.Locale

/**
 * App-wide helpers: status bar colour, the step progress bar, alert and result dialogs, amount,
 * name and phone formatting, and delayed work on the main thread.
 */
class Utils {

    companion object {

        /** The companion itself, for Java callers that write Utils.instance. */
        @JvmField
        val instance: Companion = this

        /** The same, for Java callers that write Utils.companion. */
        @JvmField
        val companion: Companion = this

        /** Text with HTML tags, ready for a TextView (see [TextFormatter.formatText]). */
        @JvmStatic
        fun formatText(html: String): Spanned = TextFormatter.formatText(html)

        /**
         * Set when a transfer's destination requires a concept (the concept field is marked
         * "Requerido"); the send flow reads it back through [conceptRequired].
         */
        @JvmStatic
        var conceptRequired: Boolean = false

        /** Elapsed-realtime moment the last screen finished loading its view, 0 before any. */
        @JvmStatic
        var lastScreenLoadedAt: Long = 0L

        /** The transfer being prepared needs a concept. */
        @JvmStatic
        fun onConceptRequired() {
            conceptRequired = true
        }

        /** A screen finished building its view; records when. */
        @JvmStatic
        fun onScreenLoaded() {
            lastScreenLoadedAt = SystemClock.elapsedRealtime()
        }
        /** True when the list exists and has at least one element. */
        fun isNotEmpty(list: List<*>?): Boolean = !list.isNullOrEmpty()


        /**
         * Full-screen help with a [title], a [message] and the picture [imageRes] ([secondImageRes],
         * the back of the same document, when the layout has room for only one picture, is left
         * out); close and continue both dismiss it.
         */
        @JvmStatic
        fun showSignUpDialog(fragmentManager: FragmentManager, title: String, message: String,
                             imageRes: Int, secondImageRes: Int? = null) {
            val dialog = mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment(title, message)
                .setImageResId(imageRes)
            dialog.setCallback(object : mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment.HelpIneListener {
                override fun onClose(dialogFragment: mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment) =
                    dialogFragment.dismissAllowingStateLoss()

                override fun onContinue(dialogFragment: mx.com.dradatro.bancadigital.dontgostore.presentation.HelpIneDialogFragment) =
                    dialogFragment.dismissAllowingStateLoss()
            })
            dialog.show(fragmentManager, "SignUpHelpDialog")
        }

        /** Delay used by runDelayed and runWithDelay when none is given. */
        private const val DEFAULT_DELAY = 300L

        /** Minimum time between two actions let through by onSafeClick. */
        private const val DEBOUNCE_TIME = 1000L

        /** First value of the login (the user's e-mail); set by the login flow. */
        @JvmField
        var loginFirstValue: String? = null

        /** Second value of the login (the user's name): the stored login's, unless one is set. */
        var loginSecondValue: String? = null
            @JvmName("storedLoginSecondValue") get() = field ?: runCatching { mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl().currentLogIn?.nombre }.getOrNull()

        private val moneyFormat: DecimalFormat
            get() = DecimalFormat("$#,##0.00", DecimalFormatSymbols(Locale.US))

        // ---------------------------------------------------------------- status bar

        /**
         * Paints the status bar with the colour resource [color] and sets [iconFlags] as the
         * system UI visibility (0, or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons). Unless
         * [temporary], the pair is stored in default preferences ("idColorStatusBar",
         * "idColorIcons") so a dialog that repaints the bar can restore it on dismiss.
         */
        @JvmOverloads
        fun setStatusBarColor(activity: Activity, color: Int, iconFlags: Int, temporary: Boolean = false) {
            val window = activity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(activity, color)
            window.decorView.systemUiVisibility = iconFlags
            if (!temporary) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putInt("idColorStatusBar", color)
                    .putInt("idColorIcons", iconFlags)
                    .apply()
            }
        }

        /** [setStatusBarColor], and the navigation bar painted in [navigationBarColor]. */
        fun setupStatusBar(activity: Activity, color: Int, iconFlags: Int, temporary: Boolean, navigationBarColor: Int) {
            setStatusBarColor(activity, color, iconFlags, temporary)
            activity.window.navigationBarColor = ContextCompat.getColor(activity, navigationBarColor)
        }

        @JvmOverloads
        fun setStatusBarColorWithIcons(activity: Activity, color: Int, iconFlags: Int, temporary: Boolean = false) {
            setStatusBarColor(activity, color, iconFlags, temporary)
        }

        @JvmOverloads
        fun statusBarColor(activity: Activity, color: Int, iconFlags: Int, temporary: Boolean = false) {
            setStatusBarColor(activity, color, iconFlags, temporary)
        }

        // ---------------------------------------------------------------- progress

        /**
         * Shows step [step] of [total] on the flow's progress bar. With [isAnimate] the bar moves
         * from the previous step; with [paintSteps] the next step is painted as secondary progress.
         */
        fun animateProgress(progressBar: ProgressBar?, total: Int, step: Int, isAnimate: Boolean, paintSteps: Boolean) {
            if (progressBar == null || total <= 0) return
            progressBar.max = total * 100
            val target = step.coerceIn(0, total) * 100
            if (paintSteps) progressBar.secondaryProgress = ((step + 1).coerceAtMost(total)) * 100
            if (isAnimate) {
                val from = ((step - 1).coerceAtLeast(0)) * 100
                ObjectAnimator.ofInt(progressBar, "progress", from, target).setDuration(500).start()
            } else {
                progressBar.progress = target
            }
        }

        /** [animateProgress], under the name the CoDi message screens use. */
        fun updateProgressStep(progressBar: ProgressBar?, total: Int, step: Int, isAnimate: Boolean, paintSteps: Boolean) =
            animateProgress(progressBar, total, step, isAnimate, paintSteps)

        /** Sets the view's margins, in pixels, when its layout params carry margins. */
        fun setViewMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
            val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            params.setMargins(left, top, right, bottom)
            view.layoutParams = params
        }

        /** Density-independent pixels to pixels on this device's display. */
        fun dpToPx(dp: Float): Float =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

        /**
         * Sets the height of [listView] to the rows it shows now (for an ExpandableListView, the
         * groups and the children of the open groups), so the whole list fits inside a scrolling
         * screen. Call it again after the shown rows change.
         */
        fun setDynamicHeight(listView: android.widget.ListView) {
            val adapter = listView.adapter ?: return
            val widthSpec = android.view.View.MeasureSpec.makeMeasureSpec(listView.width, android.view.View.MeasureSpec.AT_MOST)
            val heightSpec = android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED)
            var height = 0
            for (position in 0 until adapter.count) {
                val row = adapter.getView(position, null, listView)
                row.measure(widthSpec, heightSpec)
                height += row.measuredHeight
            }
            val params = listView.layoutParams ?: return
            params.height = height + listView.dividerHeight * (adapter.count - 1).coerceAtLeast(0)
            listView.layoutParams = params
            listView.requestLayout()
        }

        // ---------------------------------------------------------------- alert dialogs

        /**
         * Platform-style alert. An empty [title] or [negativeText] leaves that part out; a null
         * [positiveListener] just closes the dialog.
         */
        @JvmOverloads
        fun showAlertDialog(
            context: Context,
            title: String,
            message: String,
            positiveText: String,
            positiveListener: DialogInterface.OnClickListener?,
            negativeText: String = "",
            negativeListener: DialogInterface.OnClickListener? = null,
            cancelListener: DialogInterface.OnCancelListener? = null
        ) {
            val builder = AlertDialog.Builder(context)
            if (title.isNotEmpty()) builder.setTitle(title)
            builder.setMessage(message)
            builder.setPositiveButton(positiveText, positiveListener ?: DialogInterface.OnClickListener { d, _ -> d.dismiss() })
            if (negativeText.isNotEmpty())
                builder.setNegativeButton(negativeText, negativeListener ?: DialogInterface.OnClickListener { d, _ -> d.dismiss() })
            if (cancelListener != null) builder.setOnCancelListener(cancelListener)
            builder.show()
        }

        /** [showAlertDialog] called on the context (import Utils.Companion.showAlertDialog). */
        @JvmName("showAlertDialogOn")
        fun Context.showAlertDialog(
            title: String,
            message: String,
            positiveText: String,
            positiveListener: DialogInterface.OnClickListener?,
            negativeText: String = "",
            negativeListener: DialogInterface.OnClickListener? = null,
            cancelListener: DialogInterface.OnCancelListener? = null
        ): Unit = showAlertDialog(this, title, message, positiveText, positiveListener, negativeText, negativeListener, cancelListener)

        /**
         * Service message as the web screens call it: [messageExtra] is shown as the folio line,
         * the right button is the primary (green) one and the left the secondary; [isCancelable]
         * says whether back closes it. Nothing is shown without a fragment manager.
         */
        @JvmName("showAlertDialogDescriptions")
        fun showAlertDialog(
            fragmentManager: FragmentManager?,
            listener: DialogCallbacks,
            isCancelable: Boolean,
            title: String,
            message: String,
            messageExtra: String?,
            showButtonDescriptionRight: Boolean,
            btnDescriptionRight: String,
            showButtonDescriptionLeft: Boolean,
            btnDescriptionLeft: String
        ) {
            if (fragmentManager == null) return
            showResultDialogInternal(fragmentManager, false, title, message, messageExtra, showButtonDescriptionRight,
                btnDescriptionRight, showButtonDescriptionLeft, btnDescriptionLeft, listener, isCancelable)
        }

        /**
         * [showAlertDialog] with the buttons named one and two; with [isLink] true the links in
         * the message can be tapped.
         */
        @JvmName("showAlertDialogButtons")
        fun showAlertDialog(
            context: Context,
            isLink: Boolean?,
            title: String,
            message: String,
            txtBtnOne: String,
            onClickBtnOne: DialogInterface.OnClickListener?,
            txtBtnTwo: String = "",
            onClickBtnTwo: DialogInterface.OnClickListener? = null
        ) {
            val builder = AlertDialog.Builder(context)
            if (title.isNotEmpty()) builder.setTitle(title)
            builder.setMessage(if (isLink == true) SpannableString(message).also { Linkify.addLinks(it, Linkify.ALL) } else message)
            builder.setPositiveButton(txtBtnOne, onClickBtnOne ?: DialogInterface.OnClickListener { d, _ -> d.dismiss() })
            if (txtBtnTwo.isNotEmpty())
                builder.setNegativeButton(txtBtnTwo, onClickBtnTwo ?: DialogInterface.OnClickListener { d, _ -> d.dismiss() })
            val dialog = builder.show()
            if (isLink == true)
                dialog.findViewById<android.widget.TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * [showAlertDialog] with Kotlin listeners; the alert's single choice is confirmed with the
         * positive button, and an empty [negativeText] leaves the negative button out.
         */
        fun showAlertDialogSingle(
            context: Context,
            title: String,
            message: String,
            positiveText: String,
            positiveListener: ((DialogInterface, Int) -> Unit)?,
            negativeText: String = "",
            negativeListener: ((DialogInterface, Int) -> Unit)? = null,
            cancelListener: ((DialogInterface) -> Unit)? = null
        ): Unit = showAlertDialog(context, title, message, positiveText,
            positiveListener?.let { DialogInterface.OnClickListener(it) }, negativeText,
            negativeListener?.let { DialogInterface.OnClickListener(it) },
            cancelListener?.let { DialogInterface.OnCancelListener(it) })

        fun showAlertDialog(fragmentManager: FragmentManager, title: String, message: String, folio: String?,
                            primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                            secondaryText: String, callbacks: DialogCallbacks) =
            showServiceErrorFragment(fragmentManager, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks)

        @JvmOverloads
        fun showAlertDialog(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                            folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                            secondaryText: String, callbacks: DialogCallbacks, cancelable: Boolean? = null) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks, cancelable)

        @JvmOverloads
        fun showDialog(context: Context, title: String, message: String, positiveText: String,
                       positiveListener: DialogInterface.OnClickListener?, negativeText: String = "",
                       negativeListener: DialogInterface.OnClickListener? = null,
                       cancelListener: DialogInterface.OnCancelListener? = null) =
            showAlertDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener, cancelListener)

        @JvmOverloads
        fun showConfirmDialog(context: Context, title: String, message: String, positiveText: String,
                              positiveListener: DialogInterface.OnClickListener?, negativeText: String = "",
                              negativeListener: DialogInterface.OnClickListener? = null,
                              cancelListener: DialogInterface.OnCancelListener? = null) =
            showAlertDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener, cancelListener)

        @JvmOverloads
        fun showMessageDialog(context: Context, title: String, message: String, positiveText: String,
                              positiveListener: DialogInterface.OnClickListener?, negativeText: String = "",
                              negativeListener: DialogInterface.OnClickListener? = null,
                              cancelListener: DialogInterface.OnCancelListener? = null) =
            showAlertDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener, cancelListener)

        // ------------------------------------------------ the same dialogs under other parameter names
        // Screens call the dialogs below with their own parameter names. Where a form is called
        // partly by position its positional part keeps the order of the form it stands for;
        // otherwise a parameter of another type comes early, so positional calls keep reaching
        // the forms above.

        /** [showAlertDialog] whose cancel listener is named [dismissListener]. */
        @JvmName("showAlertDialogDismiss")
        fun showAlertDialog(
            context: Context,
            dismissListener: DialogInterface.OnCancelListener?,
            title: String,
            message: String,
            positiveText: String,
            positiveListener: DialogInterface.OnClickListener?,
            negativeText: String = "",
            negativeListener: DialogInterface.OnClickListener? = null
        ): Unit = showAlertDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener, dismissListener)

        /** [showAlertDialog] with the green/white button names of the envelope screens. */
        @JvmName("showAlertDialogGreenWhite")
        fun showAlertDialog(
            context: Context,
            strTitle: String?,
            strSubTitle: String,
            strDescBtnGreen: String,
            dialogCallbacks: DialogInterface.OnClickListener?,
            strDescBtnWhite: String = "",
            dialogCallbacksCancel: DialogInterface.OnClickListener? = null,
            cancelCallback: DialogInterface.OnCancelListener? = null
        ): Unit = showAlertDialog(context, strTitle ?: "", strSubTitle, strDescBtnGreen, dialogCallbacks, strDescBtnWhite, dialogCallbacksCancel, cancelCallback)

        /**
         * Error message with a retry button ([showTicket], [buttonTryAgain]) and an exit button
         * ([showButtonExit], [buttonTextExit]).
         */
        @JvmName("showAlertDialogRetry")
        fun showAlertDialog(
            fragmentManager: FragmentManager,
            cancelable: Boolean,
            myDialogCallbacks: DialogCallbacks,
            alertTitle: String,
            alertMessage: String,
            folio: String?,
            showTicket: Boolean,
            buttonTryAgain: String,
            showButtonExit: Boolean,
            buttonTextExit: String
        ): Unit = showResultDialogInternal(fragmentManager, false, alertTitle, alertMessage, folio, showTicket, buttonTryAgain,
            showButtonExit, buttonTextExit, myDialogCallbacks, cancelable)

        /** [showDialog] whose last parameter is named [isCancelable]. */
        @JvmName("showDialogIsCancelable")
        fun showDialog(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                       folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                       secondaryText: String, callbacks: DialogCallbacks, isCancelable: Boolean): Unit =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText,
                secondaryVisible, secondaryText, callbacks, isCancelable)

        /** [showDialog] under the names of the account-opening screens (the same order). */
        @JvmName("showDialogSingleButton")
        fun showDialog(fragmentManager: FragmentManager, isSuccessOrError: Boolean, title: String, message: String,
                       folio: String?, singleButton: Boolean, positiveButton: String, dataFragment: Boolean,
                       fragmentTag: String, callbacks: DialogCallbacks): Unit =
            showResultDialogInternal(fragmentManager, isSuccessOrError, title, message, folio, singleButton,
                positiveButton, dataFragment, fragmentTag, callbacks)

        /**
         * Result message with a done button and, when [titleCancelButton] is given, a cancel button.
         * The dialog always shows its top animation, whatever [showIcon] says.
         */
        @JvmName("showDialogDone")
        fun showDialog(fragmentManager: FragmentManager, showIcon: Boolean, title: String, message: String,
                       callback: DialogCallbacks, textFolio: String? = "", success: Boolean = true,
                       titleDoneButton: String = "", cancelable: Boolean? = null, titleCancelButton: String = ""): Unit =
            showResultDialogInternal(fragmentManager, success, title, message, textFolio, true, titleDoneButton,
                titleCancelButton.isNotBlank(), titleCancelButton, callback, cancelable)

        /**
         * Confirmation whose action button is [strDatePick] (shown with [isShowDatePicker]) and whose
         * closing button is [labelButton] (shown with [showShareView]).
         */
        @JvmName("showConfirmDialogLabel")
        fun showConfirmDialog(fragmentManager: FragmentManager, dialogCallbacks: DialogCallbacks, isCancelable: Boolean,
                              title: String, message: String, folio: String?, isShowDatePicker: Boolean,
                              strDatePick: String, showShareView: Boolean, labelButton: String): Unit =
            showResultDialogInternal(fragmentManager, true, title, message, folio, isShowDatePicker, strDatePick,
                showShareView, labelButton, dialogCallbacks, isCancelable)

        /**
         * Confirmation titled [titleConfirm] with [content] (and [extraInfo] under it), the side text
         * [txLateral] on the folio line and the action button [txAction] when [haveAction]; with
         * [isAutoDismiss] the dialog closes itself after each callback.
         */
        @JvmName("showConfirmDialogAction")
        fun showConfirmDialog(fragmentManager: FragmentManager, cancelable: Boolean, callbacks: DialogCallbacks,
                              titleConfirm: String, content: String, txLateral: String?, haveAction: Boolean,
                              txAction: String, isAutoDismiss: Boolean, extraInfo: String = "") {
            val listener = if (!isAutoDismiss) callbacks else object : DialogCallbacks {
                override fun onShow(dialog: DialogInterface?) { callbacks.onShow(dialog); dialog?.dismiss() }
                override fun onStart(dialog: Dialog?) { callbacks.onStart(dialog); dialog?.dismiss() }
                override fun onCancel(dialog: Dialog?) { callbacks.onCancel(dialog); dialog?.dismiss() }
            }
            val message = if (extraInfo.isBlank()) content else content + "\n" + extraInfo
            showResultDialogInternal(fragmentManager, true, titleConfirm, message, txLateral, haveAction, txAction,
                false, "", listener, cancelable)
        }

        /** [showServiceErrorFragment] with its parameters named as the limits screens name them (same order). */
        @JvmName("showServiceErrorFragmentLimits")
        fun showServiceErrorFragment(fragmentManager: FragmentManager, title: String, description: String,
                                     callback: DialogCallbacks, cancelOnTouch: String?, closeButton: Boolean,
                                     textButton: String, errorMessage: Boolean, type: String): Unit =
            showServiceErrorFragment(fragmentManager, title, description, cancelOnTouch, closeButton, textButton,
                errorMessage, type, callback)

        /** [showServiceErrorFragment] whose secondary text is named [buttonLbl] (same order). */
        @JvmName("showServiceErrorFragmentLbl")
        fun showServiceErrorFragment(fragmentManager: FragmentManager, title: String, description: String,
                                     folio: String, primaryVisible: Boolean, primaryText: String,
                                     secondaryVisible: Boolean, buttonLbl: String, callbacks: DialogCallbacks): Unit =
            showServiceErrorFragment(fragmentManager, title, description, folio as String?, primaryVisible, primaryText,
                secondaryVisible, buttonLbl, callbacks)

        /** [showServiceErrorFragment] with retry / cancel buttons. */
        @JvmName("showServiceErrorFragmentRetry")
        fun showServiceErrorFragment(fragmentManger: FragmentManager, dialogCallbacks: DialogCallbacks, title: String,
                                     msg: String, folio: String?, isVisibleRetry: Boolean, titleButton: String,
                                     isVisibleCancel: Boolean, titleCancelButton: String): Unit =
            showServiceErrorFragment(fragmentManger, title, msg, folio, isVisibleRetry, titleButton, isVisibleCancel,
                titleCancelButton, dialogCallbacks)

        /** [showServiceErrorFragment] with a first button [labelBtn1] and an optional second one; [cancelable] says whether back closes it. */
        @JvmName("showServiceErrorFragmentLabels")
        fun showServiceErrorFragment(fragmentManager: FragmentManager, title: String, listener: DialogCallbacks,
                                     message: String, folio: String?, cancelable: Boolean, labelBtn1: String,
                                     showLabelBtn2: Boolean, labelBtn2: String): Unit =
            showResultDialogInternal(fragmentManager, false, title, message, folio, true, labelBtn1, showLabelBtn2,
                labelBtn2, listener, cancelable)

        /**
         * [showServiceErrorFragment] with a take-action button and an optional other action; the
         * screen metrics parameters name the calling screen for analytics and change nothing here.
         */
        @JvmName("showServiceErrorFragmentAction")
        fun showServiceErrorFragment(fragmentManager: FragmentManager, callback: DialogCallbacks,
                                     screenMetricsActive: Boolean, screenId: String, title: String, folio: String?,
                                     isTakeAction: Boolean, textTakeAction: String, isOnlyNegativeButton: Boolean,
                                     titleAnotherAction: String): Unit =
            showServiceErrorFragment(fragmentManager, title, "", folio, isTakeAction, textTakeAction,
                isOnlyNegativeButton, titleAnotherAction, callback)

        /**
         * [showServiceErrorFragment] with a first button shown when [btnOneTitle] is given and a
         * back button shown with [showBack]; with [noCloseDialog] back doesn't close it.
         */
        @JvmName("showServiceErrorFragmentBack")
        fun showServiceErrorFragment(supportFragmentManager: FragmentManager, title: String, message: String,
                                     folio: String?, callbacks: DialogCallbacks, noCloseDialog: Boolean = false,
                                     btnOneTitle: String = "", showBack: Boolean = false, btnTwoTitle: String = ""): Unit =
            showResultDialogInternal(supportFragmentManager, false, title, message, folio, btnOneTitle.isNotBlank(),
                btnOneTitle, showBack, btnTwoTitle, callbacks, !noCloseDialog)

        // ---------------------------------------------------------------- error / result dialogs

        /**
         * Full-screen service error ([ErrorServiceDialog]): [title], [description], the folio line,
         * the primary button (calls onStart) and the exit button (calls onCancel).
         */
        fun showServiceErrorFragment(
            fragmentManager: FragmentManager,
            title: String,
            description: String,
            folio: String?,
            primaryVisible: Boolean,
            primaryText: String,
            secondaryVisible: Boolean,
            secondaryText: String,
            callbacks: DialogCallbacks
        ) {
            val dialog = ErrorServiceDialog.newInstance()
            dialog.setTitle(title)
            dialog.setSubtitle(description)
            dialog.setFolio(folio ?: "")
            dialog.setRetryButton(primaryVisible, primaryText)
            dialog.setExitButton(secondaryVisible, secondaryText)
            dialog.setErrorListener(callbacks)
            dialog.show(fragmentManager, ErrorServiceDialog.TAG)
        }

        @JvmOverloads
        fun showServiceErrorFragment(fragmentManager: FragmentManager, showIcon: Boolean, title: String,
                                     description: String, folio: String?, aligned: Boolean, nameButton: String,
                                     withCancel: Boolean, nameCancel: String, callbacks: DialogCallbacks,
                                     cancelable: Boolean? = null) =
            showResultDialogInternal(fragmentManager, showIcon, title, description, folio, aligned, nameButton, withCancel, nameCancel, callbacks, cancelable)

        /**
         * [showResultDialogInternal] under the names the payment-plan screens use: [error] picks
         * the error animation (false gives the success one).
         */
        @JvmName("showResultDialogNamed")
        fun showResultDialogInternal(
            fragmentManager: FragmentManager,
            dialogCallbacks: DialogCallbacks,
            error: Boolean,
            title: String,
            message: String,
            folio: String?,
            showPrimaryButton: Boolean,
            primaryButtontext: String,
            showSecondaryButton: Boolean,
            secondaryButtontext: String
        ): Unit = showResultDialogInternal(fragmentManager, !error, title, message, folio, showPrimaryButton,
            primaryButtontext, showSecondaryButton, secondaryButtontext, dialogCallbacks)

        /**
         * Result dialog: the same screen as the service error, with the success animation when
         * [success] and the error one otherwise. Back calls onShow on [callbacks]. A non-null
         * [cancelable] sets whether back closes it.
         */
        @JvmOverloads
        fun showResultDialogInternal(
            fragmentManager: FragmentManager,
            success: Boolean,
            title: String,
            message: String,
            folio: String?,
            primaryVisible: Boolean,
            primaryText: String,
            secondaryVisible: Boolean,
            secondaryText: String,
            callbacks: DialogCallbacks,
            cancelable: Boolean? = null
        ) {
            val dark = BadApplication.themePosition != 0
            val dialog = ErrorServiceDialog.newInstance()
            dialog.setTitle(title)
            dialog.setSubtitle(message)
            dialog.setFolio(folio ?: "")
            dialog.setRetryButton(primaryVisible, primaryText)
            dialog.setExitButton(secondaryVisible, secondaryText)
            dialog.setTopImage(
                if (success) (if (dark) "exito_dark.json" else "exito.json")
                else (if (dark) "error_dark.json" else "error.json")
            )
            if (success) dialog.useGreenButton()
            if (cancelable != null) dialog.isCancelable = cancelable
            dialog.setErrorListener(callbacks)
            dialog.show(fragmentManager, ErrorServiceDialog.TAG)
        }

        /** [showResultDialog] as the error screens open it: [success] false shows the error animation. */
        fun showErrorFragment(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                              folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                              secondaryText: String, callbacks: DialogCallbacks) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText,
                secondaryVisible, secondaryText, callbacks)

        /**
         * [showResultDialog] as the capture ticket screen opens it: [success] picks the animation,
         * [folio] is the label the screen also tracks.
         */
        fun showShareDialog(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                            folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                            secondaryText: String, callbacks: DialogCallbacks) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText,
                secondaryVisible, secondaryText, callbacks)

        /** [showResultDialog] as the success screens open it: [success] true shows the success animation. */
        fun showSuccessFragment(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                                folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                                secondaryText: String, callbacks: DialogCallbacks) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText,
                secondaryVisible, secondaryText, callbacks)

        @JvmOverloads
        fun showResultDialog(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                             folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                             secondaryText: String, callbacks: DialogCallbacks, cancelable: Boolean? = null) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks, cancelable)

        fun showResultDialog(fragmentManager: FragmentManager, title: String, message: String, folio: String?,
                             primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                             secondaryText: String, callbacks: DialogCallbacks) =
            showServiceErrorFragment(fragmentManager, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks)

        @JvmOverloads
        fun showDialog(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                       folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                       secondaryText: String, callbacks: DialogCallbacks, cancelable: Boolean? = null) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks, cancelable)

        fun showDialog(fragmentManager: FragmentManager, title: String, message: String, folio: String?,
                       primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                       secondaryText: String, callbacks: DialogCallbacks) =
            showServiceErrorFragment(fragmentManager, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks)

        @JvmOverloads
        fun showMessageDialog(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                              folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                              secondaryText: String, callbacks: DialogCallbacks, cancelable: Boolean? = null) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks, cancelable)

        fun showMessageDialog(fragmentManager: FragmentManager, title: String, message: String, folio: String?,
                              primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                              secondaryText: String, callbacks: DialogCallbacks) =
            showServiceErrorFragment(fragmentManager, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks)

        @JvmOverloads
        fun showConfirmDialog(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                              folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                              secondaryText: String, callbacks: DialogCallbacks, cancelable: Boolean? = null) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks, cancelable)

        @JvmOverloads
        fun showInfoDialog(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                           folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                           secondaryText: String, callbacks: DialogCallbacks, cancelable: Boolean? = null) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks, cancelable)

        /** [showInfoDialog] under the parameter names the savings screens use. */
        @JvmName("showInfoDialogNamed")
        fun showInfoDialog(fragmentManager: FragmentManager, singleBtn: Boolean, title: String, message: String,
                           addBtnMessage: String?, btnCancel: Boolean, txtMainBtn: String, color: Boolean,
                           txtBtnSecondary: String, callbacks: DialogCallbacks): Unit =
            showResultDialogInternal(fragmentManager, singleBtn, title, message, addBtnMessage, btnCancel, txtMainBtn, color, txtBtnSecondary, callbacks, null)

        fun showInfoDialog(fragmentManager: FragmentManager, title: String, message: String, folio: String?,
                           primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                           secondaryText: String, callbacks: DialogCallbacks) =
            showServiceErrorFragment(fragmentManager, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks)

        @JvmOverloads
        fun showInfoFragment(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                             folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                             secondaryText: String, callbacks: DialogCallbacks, cancelable: Boolean? = null) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks, cancelable)

        @JvmOverloads
        fun showOperationDialog(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                                folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                                secondaryText: String, callbacks: DialogCallbacks, cancelable: Boolean? = null) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks, cancelable)

        fun showOperationDialog(fragmentManager: FragmentManager, title: String, message: String, folio: String?,
                                primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                                secondaryText: String, callbacks: DialogCallbacks) =
            showServiceErrorFragment(fragmentManager, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks)

        @JvmOverloads
        fun showErrorDialog(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                            folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                            secondaryText: String, callbacks: DialogCallbacks, cancelable: Boolean? = null) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks, cancelable)

        fun showErrorDialog(fragmentManager: FragmentManager, title: String, message: String, folio: String?,
                            primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                            secondaryText: String, callbacks: DialogCallbacks) =
            showServiceErrorFragment(fragmentManager, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks)

        @JvmOverloads
        fun showSuccessDialog(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                              folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                              secondaryText: String, callbacks: DialogCallbacks, cancelable: Boolean? = null) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks, cancelable)

        @JvmOverloads
        fun showCustomDialog(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                             folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                             secondaryText: String, callbacks: DialogCallbacks, cancelable: Boolean? = null) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks, cancelable)

        @JvmOverloads
        /** The platform-style alert of [showAlertDialog], under the name some screens use. */
        fun showAlert(
            context: Context,
            title: String,
            message: String,
            positiveText: String,
            positiveListener: DialogInterface.OnClickListener?,
            negativeText: String = "",
            negativeListener: DialogInterface.OnClickListener? = null,
            cancelListener: DialogInterface.OnCancelListener? = null
        ) = showAlertDialog(context, title, message, positiveText, positiveListener, negativeText, negativeListener, cancelListener)

        fun showAlert(fragmentManager: FragmentManager, success: Boolean, title: String, message: String,
                      folio: String?, primaryVisible: Boolean, primaryText: String, secondaryVisible: Boolean,
                      secondaryText: String, callbacks: DialogCallbacks, cancelable: Boolean? = null) =
            showResultDialogInternal(fragmentManager, success, title, message, folio, primaryVisible, primaryText, secondaryVisible, secondaryText, callbacks, cancelable)

        /**
         * Blurs the text of [view] (the hidden balances), animating the blur radius from [from] to
         * [to] pixels; a radius of 0 or less shows the text sharp.
         */
        fun animateBlur(from: Float, to: Int, view: android.widget.TextView) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            val animator = android.animation.ValueAnimator.ofFloat(from, to.toFloat())
            animator.duration = DEFAULT_DELAY
            animator.addUpdateListener { animation ->
                val radius = animation.animatedValue as Float
                view.paint.maskFilter =
                    if (radius > 0f) android.graphics.BlurMaskFilter(radius, android.graphics.BlurMaskFilter.Blur.NORMAL) else null
                view.invalidate()
            }
            animator.start()
        }

        /** True when the app may read the device location (fine or coarse). */
        fun hasLocationPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

        // ---------------------------------------------------------------- delayed work

        /**
         * Runs [action] on the main thread after [delay] ms, unless [context] is an Activity that
         * is finishing by then.
         */
        @JvmOverloads
        fun runDelayed(context: Context, delay: Long = DEFAULT_DELAY, action: () -> Unit) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (context !is Activity || !context.isFinishing) action()
            }, delay)
        }

        fun runWithDelay(context: Context, action: () -> Unit) = runDelayed(context, DEFAULT_DELAY, action)

        fun executeWithDelay(context: Context, action: () -> Unit) = runDelayed(context, DEFAULT_DELAY, action)

        fun runAfterDelay(context: Context, action: () -> Unit) = runDelayed(context, DEFAULT_DELAY, action)

        /** Runs [action] now, unless [context] is an Activity that is finishing. */
        fun runSafe(context: Context, action: () -> Unit) {
            if (context !is Activity || !context.isFinishing) action()
        }

        /** Runs an item's tracking and navigation once the screen can take it: the onSafeClick guard. */
        fun runWhenReady(context: Context, action: () -> Unit) = onSafeClick(context, action)

        /** Time of the last action let through by onSafeClick or runDebounced. */
        private var lastSafeClick = 0L

        /**
         * Runs [action] unless another one was let through less than [DEBOUNCE_TIME] ms ago, so
         * repeated taps run it once.
         */
        fun onSafeClick(context: Context, action: () -> Unit) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastSafeClick < DEBOUNCE_TIME) return
            lastSafeClick = now
            runSafe(context, action)
        }

        fun runDebounced(context: Context, action: () -> Unit) = onSafeClick(context, action)

        /** Lets a navigation tap through like onSafeClick: repeated taps open the screen once. */
        fun onControle(context: Context, action: () -> Unit) = onSafeClick(context, action)

        /**
         * Opens a protected screen (profile, shortcuts) through the same guard as onSafeClick:
         * repeated taps run [action] once, and never on a finishing activity.
         */
        fun runWithSecurityCheck(context: Context, action: () -> Unit) = onSafeClick(context, action)

        /** Runs a list item's action through the same guard as onSafeClick: repeated taps run it once. */
        fun runAction(context: Context, action: () -> Unit) = onSafeClick(context, action)

        /**
         * Draws the activity behind a transparent status bar, over [backgroundRes] as the window
         * background.
         */
        fun setTransparentStatusBar(activity: Activity, backgroundRes: Int) {
            val window = activity.window
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = android.graphics.Color.TRANSPARENT
            window.setBackgroundDrawableResource(backgroundRes)
        }

        /**
         * Takes the user to the app's store page to rate it; without a store app, to the store's
         * web page.
         */
        fun requestReview(activity: Activity) {
            val packageName = activity.packageName
            try {
                activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=$packageName")))
            } catch (e: android.content.ActivityNotFoundException) {
                activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }

        /** A tap that opens a screen, let through like onSafeClick. */
        fun debounceClick(context: Context, action: () -> Unit) = onSafeClick(context, action)

        /** Whether the device can authenticate the user with a biometric. */
        fun isBiometricAvailable(context: Context): Boolean =
            androidx.biometric.BiometricManager.from(context)
                .canAuthenticate(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
                androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS

        /** Whether the user chose to log in with the fingerprint (AppUtils keeps the choice). */
        fun isFingerPrintVisible(context: Context): Boolean = AppUtils.getFingerprintEnabled(context)

        fun saveFingerPrintVisibility(visible: Boolean, context: Context) =
            AppUtils.setFingerprintEnabled(visible, context)

        /** True while the user has never been asked about the fingerprint login. */
        fun isFingerPrintPrefEmpty(context: Context): Boolean =
            context.getSharedPreferences(FINGERPRINT_PREFERENCE_KEY, Context.MODE_PRIVATE)
                .getString(FINGERPRINT_ENABLE_KEY, null) == null

        /** Forgets when the last token expires, so the next operation asks for a new one. */
        fun resetTokenTime() {
            PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                .edit().remove("tokenTime").apply()
        }

        /**
         * Whole seconds left before the last token expires ("tokenTime", stored by the token
         * dialog as the expiry instant), as the transfer requests send it; "0" when none is left.
         */
        fun getTokenRemainingTime(): String {
            val expiry = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                .getLong("tokenTime", 0L)
            return maxOf(0L, (expiry - System.currentTimeMillis()) / 1000).toString()
        }

        /** Starts the token flow afresh: the same as [resetTokenTime]. */
        fun resetTokenSession() = resetTokenTime()

        /**
         * Whole seconds left until the saved token expires ("tokenTime", which the authenticate
         * dialog stores), as text; "0" when no token is saved or it has expired.
         */
        fun getRemainingTokenTime(): String {
            val expiry = PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
                .getLong("tokenTime", 0L)
            return maxOf(0L, (expiry - System.currentTimeMillis()) / 1000).toString()
        }

        private const val FINGERPRINT_PREFERENCE_KEY = "mx.com.demo.data.disk.preferences.key.FINGER_PRINT_AUTHENTICATION_VISIBILITY"
        private const val FINGERPRINT_ENABLE_KEY = "mx.com.demo.data.disk.preferences.key.FINGER_PRINT_AUTHENTICATION"

        /** The logged-in user's phone number; empty without a login. */
        fun getUserPhone(): String =
            runCatching { mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl().currentLogIn?.telefono }.getOrNull() ?: ""

        /** Today's date as yyyy-MM-dd. */
        fun getCurrentDate(): String = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(java.util.Date())

        /** The forms a date arrives in from the server, tried in this order. */
        private val serverDateFormats = listOf(
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", "dd-MM-yyyy"
        )

        /**
         * [date] written with [pattern] in Spanish ("dd 'de' MMMM" gives "05 de marzo"). A null or
         * empty date gives ""; a date in none of the server's forms is returned as it came.
         */
        fun formatDate(date: String?, pattern: String): String {
            if (date.isNullOrEmpty()) return ""
            for (format in serverDateFormats) {
                val parser = java.text.SimpleDateFormat(format, Locale.US).apply { isLenient = false }
                val position = java.text.ParsePosition(0)
                val parsed = parser.parse(date.trim(), position)
                if (parsed != null && position.index == date.trim().length) {
                    return java.text.SimpleDateFormat(pattern, Locale("es", "MX")).format(parsed)
                }
            }
            return date
        }

        /** [date] written with [pattern] in Spanish, like the text form above; null gives "". */
        fun formatDate(date: java.util.Date?, pattern: String): String =
            if (date == null) "" else java.text.SimpleDateFormat(pattern, Locale("es", "MX")).format(date)

        /** A picked time as a 12-hour clock text, e.g. 21:05 becomes "9:05 PM". */
        fun formatTime(hourOfDay: Int, minute: Int): String {
            val hour = if (hourOfDay % 12 == 0) 12 else hourOfDay % 12
            return String.format(Locale.US, "%d:%02d %s", hour, minute, if (hourOfDay < 12) "AM" else "PM")
        }

        /**
         * Shows a loading dialog that cannot be dismissed for [duration] ms, then closes it and
         * runs [action], so the screen takes no other tap meanwhile.
         */
        fun showBlockingDialog(context: Context, duration: Long, action: Runnable) {
            val dialog = AlertDialog.Builder(context)
                .setView(ProgressBar(context))
                .setCancelable(false)
                .create()
            dialog.show()
            Handler(Looper.getMainLooper()).postDelayed({
                if (dialog.isShowing) dialog.dismiss()
                if (context !is Activity || !context.isFinishing) action.run()
            }, duration)
        }

        // ---------------------------------------------------------------- amounts

        /** Number in [value] (a number, or text such as "1234.5" or "$1,234.50"), or null. */
        private fun toAmount(value: Any?): BigDecimal? = when (value) {
            null -> null
            is Number -> BigDecimal(value.toString())
            else -> value.toString().replace("[^0-9.\\-]".toRegex(), "").toBigDecimalOrNull()
        }

        /** Whether the device is secured by a lock screen (PIN, pattern or password). */
        @JvmStatic
        fun isDeviceSecured(): Boolean {
            val keyguard = BadApplication.getAppContext()
                .getSystemService(Context.KEYGUARD_SERVICE) as android.app.KeyguardManager
            return keyguard.isKeyguardSecure
        }

        /** "$1,234.50"; text that holds no number is returned unchanged. */
        fun formatAmount(value: Any?): String {
            val amount = toAmount(value) ?: return value?.toString() ?: ""
            return moneyFormat.format(amount.setScale(2, RoundingMode.HALF_UP))
        }

        fun formatCurrency(value: Any?): String = formatAmount(value)

        /**
         * The amount of the fast payment's product credits (products 20, 22 and 23); the tree
         * gives no other format for them, so it is shown as [formatAmount] shows it.
         */
        fun formatProductAmount(value: Any?): String = formatAmount(value)

        /** A person's name with each word capitalized, as [TextFormatter.formatName]. */
        fun formatName(name: String?): String = TextFormatter.formatName(name)

        /** Like formatCurrency, but digits past the cents are dropped instead of rounded. */
        fun formatCurrencyTruncated(value: Any?): String {
            val amount = toAmount(value) ?: return value?.toString() ?: ""
            return moneyFormat.format(amount.setScale(2, RoundingMode.DOWN))
        }

        /** Whether [formatAmountSpans] shows the cents; screens switch it with [setDecimalShown]. */
        private var decimalShown = true

        @JvmStatic
        fun setDecimalShown(shown: Boolean) {
            decimalShown = shown
        }

        /**
         * The amount as formatAmount gives it, with the cents smaller and raised, or without the
         * cents while decimals are switched off.
         */
        fun formatAmountSpans(value: Any?): CharSequence {
            val text = formatAmount(value)
            val dot = text.lastIndexOf('.')
            if (dot < 0) return text
            if (!decimalShown) return text.substring(0, dot)
            val spans = SpannableString(text)
            spans.setSpan(RelativeSizeSpan(0.6f), dot, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spans.setSpan(SuperscriptSpan(), dot, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spans
        }

        /** [text] with each currency sign ("$") smaller and raised. */
        fun superscriptCurrency(text: String): SpannableString {
            val spans = SpannableString(text)
            var index = text.indexOf('$')
            while (index >= 0) {
                spans.setSpan(RelativeSizeSpan(0.6f), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spans.setSpan(SuperscriptSpan(), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                index = text.indexOf('$', index + 1)
            }
            return spans
        }

        /**
         * The rows of a product sheet's benefit list: each group gives a title row followed by one
         * row per benefit, in the order given.
         */
        fun buildBenefitItems(
            vararg groups: mx.com.dradatro.bancadigital.savings.data.models.productsheet.BenefitGroup
        ): List<mx.com.dradatro.bancadigital.savings.data.models.productsheet.BenefitItem> {
            val items = ArrayList<mx.com.dradatro.bancadigital.savings.data.models.productsheet.BenefitItem>()
            for (group in groups) {
                items.add(mx.com.dradatro.bancadigital.savings.data.models.productsheet.BenefitItem().apply {
                    text = group.benefitTitle
                    isTitle = true
                })
                for (benefit in group.benefitList) {
                    items.add(mx.com.dradatro.bancadigital.savings.data.models.productsheet.BenefitItem().apply {
                        text = benefit
                    })
                }
            }
            return items
        }

        // ---------------------------------------------------------------- names, numbers

        /** Each word of [nomina] capitalised, "(nomina)" written "(Nómina)"; null gives "". */
        fun formatNomina(nomina: String?): String {
            if (nomina == null) return ""
            return nomina.trim().lowercase().split(" ").filter { it.isNotEmpty() }
                .joinToString(" ") { it.replaceFirstChar { c -> c.titlecase() } }
                .replace("(nomina)", "(Nómina)")
        }

        fun getLoginFirstValue(): String? = loginFirstValue

        fun getLoginSecondValue(): String? = loginSecondValue

        /** The logged user's name as the login gave it, for translateNomina to format; "" before login. */
        fun getNomina(): String = loginSecondValue?.trim() ?: ""

        /** First name of the logged user, formatted; "" before login. */
        fun getUserName(): String =
            formatNomina(loginSecondValue?.trim()?.split(" ")?.firstOrNull() ?: "")

        /** Runs [action] on the main thread of [context] after [delayMillis] milliseconds. */
        fun postDelayed(context: Context, delayMillis: Long, action: () -> Unit) {
            Handler(context.mainLooper).postDelayed({ action() }, delayMillis)
        }

        /** A 10-digit phone as "55 1234 5678"; other input only loses its non-digits. */
        fun formatPhone(phone: String?): String {
            val digits = phone?.filter { it.isDigit() } ?: return ""
            if (digits.length != 10) return digits
            return digits.substring(0, 2) + " " + digits.substring(2, 6) + " " + digits.substring(6)
        }

        /** Masks a card or account number, keeping its last four digits: "*1234". */
        @JvmStatic
        fun getEncryptedUrl(number: String?): String {
            val value = number?.trim() ?: return ""
            return if (value.length > 4) "*" + value.takeLast(4) else value
        }

        /**
         * A card or account number for a request: a plain number (digits only) is encrypted for
         * URL use; a value that is already encrypted is returned as it is.
         */
        @JvmStatic
        fun encryptUrlIfNeeded(number: String?): String {
            val value = number?.trim() ?: return ""
            return if (value.isNotEmpty() && value.all { it.isDigit() })
                ObmeVia.crypto.EncryptWS.encryptSafeUrl(value) else value
        }

        /**
         * After a completed operation: asks for the app rating the next time the accounts screen
         * shows (its "showRateDialog" flag), unless the customer already went on to rate the app
         * from the rating sheet (showRate 4).
         */
        @JvmStatic
        fun showRateDialogIfNeeded(context: Context) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            if (preferences.getInt("showRate", 0) < 4) {
                preferences.edit().putBoolean("showRateDialog", true).apply()
            }
        }

        /** The digits of a card, account or CLABE number in groups of four: "1234 5678 9012". */
        fun formatCardNumber(number: String?): String {
            val digits = number?.replace(" ", "") ?: return ""
            return digits.chunked(4).joinToString(" ")
        }

        /** "**** 1234" for an account number; short values are returned as they are. */
        fun maskAccountNumber(account: String?): String {
            val value = account?.trim() ?: return ""
            return if (value.length > 4) "**** " + value.takeLast(4) else value
        }

        fun removeAccents(text: String?): String {
            if (text == null) return ""
            return Normalizer.normalize(text, Normalizer.Form.NFD).replace("\\p{Mn}+".toRegex(), "")
        }

        @JvmStatic
        fun isPackageInstalled(packageName: String): Boolean = try {
            BadApplication.getAppContext().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        /** [text] with the parts that match [searchText] highlighted, as SearchHighlighter marks them. */
        @JvmStatic
        fun highlightMatches(text: String?, searchText: String?): CharSequence =
            SearchHighlighter.highlighted(text ?: "", searchText ?: "")

        /** Whether the app [packageName] is installed; the same as [isPackageInstalled]. */
        @JvmStatic
        fun isAppInstalled(packageName: String): Boolean = isPackageInstalled(packageName)

        /** The last four characters of a card or account [number]; a shorter one as it is. */
        @JvmStatic
        fun getLastFourDigits(number: String?): String {
            val text = number?.trim() ?: return ""
            return if (text.length <= 4) text else text.substring(text.length - 4)
        }

        /** The link speed of the current Wi-Fi connection in Mbps; 0 without Wi-Fi. */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getConnectionSpeed(context: Context): Int {
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? android.net.wifi.WifiManager
            val speed = wifi?.connectionInfo?.linkSpeed ?: return 0
            return if (speed > 0) speed else 0
        }

        /** The signal level, 0 (none) to 4 (full), of the current Wi-Fi connection; 0 without Wi-Fi. */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getWifiSignal(context: Context): Int {
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? android.net.wifi.WifiManager
            val info = wifi?.connectionInfo ?: return 0
            return android.net.wifi.WifiManager.calculateSignalLevel(info.rssi, 5)
        }

        /** The DNS servers of the active network, separated by commas; empty when there is none. */
        @JvmStatic
        fun getDns(context: Context): String {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
                ?: return ""
            val network = manager.activeNetwork ?: return ""
            val properties = manager.getLinkProperties(network) ?: return ""
            return properties.dnsServers.joinToString(",") { it.hostAddress ?: "" }
        }

        /**
         * The address the transfer and login requests send as "ipSpei" (read from the default
         * preferences, "0.0.0.0" until this has run). No outside service is asked: the address is
         * the device's own first non-loopback IPv4 address on an interface that is up. It is stored
         * under "ipSpei" and returned; null (and nothing stored) when the device has none.
         */
        @JvmStatic
        fun fetchPublicIp(): String? {
            val address = try {
                java.net.NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                    .filter { it.isUp && !it.isLoopback }
                    .flatMap { it.inetAddresses.toList() }
                    .firstOrNull { it is java.net.Inet4Address && !it.isLoopbackAddress }
                    ?.hostAddress
            } catch (e: java.net.SocketException) {
                null
            } ?: return null
            BadApplication.getAppContext()?.let {
                PreferenceManager.getDefaultSharedPreferences(it).edit().putString("ipSpei", address).apply()
            }
            return address
        }

        /** Whether the device has biometric hardware that can be used (enrolled or not). */
        @JvmStatic
        fun isBiometricHardwareAvailable(context: Context): Boolean {
            val status = androidx.biometric.BiometricManager.from(context)
                .canAuthenticate(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK)
            return status != androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE &&
                status != androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
        }

        /** Whether the user has a biometric enrolled that the app can authenticate with. */
        @JvmStatic
        fun hasBiometricEnrolled(context: Context): Boolean =
            androidx.biometric.BiometricManager.from(context)
                .canAuthenticate(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK) ==
                androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS

        /**
         * Whether the in-app barcode camera can run: the device has a camera and Google Play
         * services, which its barcode detector needs, are available.
         */
        @JvmStatic
        fun canUseBarcodeCamera(context: Context): Boolean =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) &&
                com.google.android.gms.common.GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(context) == com.google.android.gms.common.ConnectionResult.SUCCESS
    }
}
