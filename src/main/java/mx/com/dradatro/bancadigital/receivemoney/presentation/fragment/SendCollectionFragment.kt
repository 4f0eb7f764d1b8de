/*
 * Shows a form where the user types a mobile number to send a collection request, and implements
 * the view side of a ThirtyInch presenter. The presenter is built with this fragment and gets the
 * form's streams of continue clicks, editor actions and text changes. Through the view methods it
 * can show the loading dialog, check the number, show an error or clear the form. A chosen
 * destination can fill the number through invoke. The next buttons go to a host listener found in
 * onAttach, and a delayed task focuses the field shortly after the view is built.
 */
package mx.com.dradatro.bancadigital.receivemoney.presentation.fragment

import ObmeVia.dialog.LoadingDialogFragment
import kotlin.Function1
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.fragment_send_collection_qr.*
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.NipValidator
import mx.com.dradatro.bancadigital.common.util.PhoneNumberTextWatcher
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsDestination
import mx.com.dradatro.bancadigital.receivemoney.presentation.presenter.SendCollectionPresenter
import mx.com.dradatro.bancadigital.receivemoney.presentation.view.SendCollectionView
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.Observable

/**
 * Implementing Function1 lets this fragment be passed anywhere a (ClsItemsDestination?) -> Unit
 * callback is expected.
 */
class SendCollectionFragment : TiFragment<SendCollectionPresenter, SendCollectionView>(), SendCollectionView,
    Function1<ClsItemsDestination?, Unit> {

    /**
     * Holds the single loading dialog currently shown, if any.
     */
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Stays null unless the attaching context implements CollectionActionListener.
     */
    private var listener: CollectionActionListener? = null
    /**
     * Created with no explicit Looper, so it is bound to the Looper of the thread that builds the
     * fragment; its pending callbacks are cleared in onDestroyView.
     */
    private val delayedHandler = Handler()


    companion object {

        val TAG: String? = SendCollectionFragment::class.java.canonicalName

        val tag: String?
            get() = TAG

        fun newInstance() = SendCollectionFragment()
    }

    /**
     * The presenter receives both a context and this fragment as its view.
     */
    override fun providePresenter(): SendCollectionPresenter {
        return SendCollectionPresenter(requireContext(), this@SendCollectionFragment)
    }

    /**
     * Clearing the error with MOBILE_ERROR_NONE only removes the message text; the error border
     * drawable set by the other branches stays until something else replaces it.
     */
    fun showInputError(inputError: SendCollectionView.InputError) {
        when (inputError) {
            SendCollectionView.InputError.MOBILE_ERROR_NONE -> {
                til_phone_number.error =
                    null
            }
            SendCollectionView.InputError.MOBILE_ERROR_INVALID -> {
                til_phone_number.error =
                    getString(R.string.error_invalid_mobile_number)
                // The error border follows themePosition: zero selects the light error drawable, any
                // other value the dark one.
                ly_phone_number.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                    )
                // The cursor moves to the end of the current text so the user can keep editing;
                // the text is assumed to be non-null here.
                edt_mobile.setSelection(edt_mobile.text!!.length)
                edt_mobile.requestFocus()
            }
            SendCollectionView.InputError.MOBILE_ERROR_EMPTY -> {
                til_phone_number.error =
                    getString(R.string.error_field_required)
                ly_phone_number.background =
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
                    )
                edt_mobile.requestFocus()
            }
            else -> {
            }
        }
    }

    override fun getArguments2(): Bundle? = arguments

    /**
     * Clicks emit no useful value, while editor actions emit an action id, so the merged stream is
     * typed Any; either source counts as a continue request.
     */
    override fun continueClicks(): Observable<Any> =
        Observable.merge(RxView.clicks(btnContinue), RxTextView.editorActions(edt_mobile))

    /**
     * RxTextView.textChanges emits the field's current text as soon as it is subscribed, then each
     * later change.
     */
    override fun mobileInputChanges(): Observable<CharSequence> = RxTextView.textChanges(edt_mobile)

    override fun showDisplay(displayView: SendCollectionView.DisplayView) {
        when (displayView) {
            SendCollectionView.DisplayView.FORM_VIEW -> {
                loadingDialog?.dismiss()
            }
            // The previous dialog is dismissed before a new one is created, so repeated
            // LOADING_VIEW calls never stack dialogs.
            SendCollectionView.DisplayView.LOADING_VIEW -> {
                loadingDialog?.dismiss()
                loadingDialog = LoadingDialogFragment()
                loadingDialog!!.show(requireActivity().supportFragmentManager, null)
            }
            else -> {
            }
        }
    }

    /**
     * Empty or null input shows the required-field error and returns false. Non-empty input that
     * fails NipRules.isValidMobile shows the invalid-number error and returns false. Only input
     * that passes returns true, for example "" gives MOBILE_ERROR_EMPTY.
     */
    override fun isValidMobile(mobileNumber: String?) =
        if (mobileNumber?.isNotEmpty() == true) {
            if (NipValidator.NipRules.isValidMobile(mobileNumber)) true else {
                showInputError(SendCollectionView.InputError.MOBILE_ERROR_INVALID)
                false
            }
        } else {
            showInputError(SendCollectionView.InputError.MOBILE_ERROR_EMPTY)
            false
        }

    /**
     * Setting the text to null also fires the field's text watchers and the textChanges stream.
     */
    override fun resetForm() {
        edt_mobile.text = null
    }

    fun showErrorService() {
        showErrorDialog(getString(R.string.general_error_service))
    }

    /** Closes the loading dialog and leaves the form as it is, so the request can be sent again. */
    override fun hideLoading() = showDisplay(SendCollectionView.DisplayView.FORM_VIEW)

    /**
     * Called when this fragment is used as a destination callback; a null destination clears the
     * field.
     */
    override fun invoke(p1: ClsItemsDestination?) {
        fillMobileNumber(p1)
    }

    private fun initViews() {
        // The toolbar stays in its layout state unless the arguments set SHOW_TOOLBAR;
        // missing arguments leave it in its layout state.
        if (arguments?.getBoolean("SHOW_TOOLBAR") == true) {
            ll_tb.setVisible()
        }
        // The status bar color is the same for both themes, while the background below depends on
        // themePosition.
        Utils.setStatusBarColor(requireActivity(), R.color.sds_color_secondary_statusbar3, 0)
        rootContainer.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (BadApplication.themePosition == 0) R.color.sds_color_secondary2 else R.color.sds_color_navbar_dark
            )
        )
        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_statusbar3),
            ContextCompat.getColor(requireContext(), R.color.sds_color_secondary_progress3)
        )
        ivClose.setImageResource(R.drawable.ic_close_light_btn)
        tv_title_bar.text =
            String.format("Cobrar con QR")
        tv_subtitle_bar.text =
            String.format("Ingresa el n\u00famero celular de la persona a la que deseas enviar la solicitud de cobro")
    }

    /**
     * A non-null destination's id becomes the field text, with the cursor at its end and focus
     * removed so the keyboard-driven flow is not retriggered; null empties the field.
     */
    fun fillMobileNumber(it: ClsItemsDestination?) {
        if (it != null) {
            edt_mobile
                .setText(SpannableStringBuilder(it.id))
            edt_mobile
                .setSelection(edt_mobile.text!!.length)
            edt_mobile.clearFocus()
        } else {
            edt_mobile.text = null
        }
    }

    /**
     * A null message is shown as an empty body; the only action button just dismisses the dialog.
     */
    private fun showErrorDialog(message: String?) =
        Utils.showAlertDialog(
            requireContext(),
            getString(R.string.app_name),
            message.orEmpty(),
            getString(R.string.scanner_action_ok),
            DismissClickListener,
            "",
            null,
            null
        )


    interface CollectionActionListener {
        fun onActionRequested()
    }

    /**
     * If the context is not a listener, the field keeps whatever value it had before.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CollectionActionListener) {
            listener = context
        }
    }

    /**
     * The layout is inflated without attaching it to the container, which the fragment manager
     * does itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_send_collection_qr, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        ivClose.setOnClickListener {
            requireActivity().onBackPressed()
        }
        ibNext.setOnClickListener {
            // Retries attaching to the host when no listener was picked up yet
            (listener ?: run {
                onAttach(requireContext())
                listener
            })?.onActionRequested()
        }
        // Sends the label's clicks through the same path as the next icon.
        tvNext.setOnClickListener {
            ibNext.callOnClick()
        }
        // The watcher is built from the field itself and a context, and it sees every edit,
        // including those from fillMobileNumber and resetForm.
        edt_mobile
            .addTextChangedListener(
                PhoneNumberTextWatcher.Factory.create(
                    edt_mobile, requireContext()
                )
            )
        // After 200 ms the field gets focus, its normal border for the current theme and no error,
        // and the keyboard opens; this undoes any error state shown before that.
        delayedHandler.postDelayed({
            edt_mobile.requestFocus()
            ly_phone_number.background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )
            til_phone_number.error = null
            KeyboardUtils.showKeyboard(edt_mobile)
        }, 200)
        // IME_ACTION_NEXT is turned into a continue-button click, so it reaches the presenter
        // through the click stream; other actions return false and keep their default handling.
        edt_mobile.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        btnContinue.performClick()
                        true
                    }
                    else -> false
                }
            }

        })
    }

    override fun onDestroyView() {
        // A null token removes every pending callback, so the delayed focus task cannot run
        // against views that are being destroyed.
        delayedHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
