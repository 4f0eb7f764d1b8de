/*
 * Shows the step of the saving-dream flow where the user enters a dream amount, checks it against
 * a configured minimum and passes the selected account and amount to the host activity. A
 * DreamDataView given to newInstance holds the shared state: the selected account, the dream name
 * and the cached DreamConfigResponse. onViewCreated fills the header and balance, then either
 * reuses the cached configuration or asks AmountDreamPresenter to fetch it. showDetails stores
 * that response and wires the keyboard Next action and the continue button, which run the same
 * minimum check. A failed check shows the flashbar, a passed one calls OnAmountConfirmedListener,
 * and each outcome sends an analytics event.
 */
package mx.com.dradatro.bancadigital.savings.savingdreams.presentation.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import net.grandcentrix.thirtyinch.TiFragment

import ObmeVia.animation.SlideAnimator
import ObmeVia.crypto.EncryptWS
import ObmeVia.dialog.DialogCallbacks
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.format2.StringFormatter
import ObmeVia.goals.GoalDetailView
import ObmeVia.presenter3.AmountDreamPresenter
import ObmeVia.presenter3.DreamDataView

import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.library.MoneyEditText
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.AlcanciaFlowTrackerImpl
import mx.com.dradatro.bancadigital.savings.savingdreams.data.analitics.TrackDream
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.AppTokenRequest
import mx.com.dradatro.bancadigital.savings.savingdreams.data.model.DreamConfigResponse
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.utils.extensions.setProgressBarColor
import mx.com.dradatro.bazdigitalmovil.R

class DreamAmountFragment() : TiFragment<AmountDreamPresenter, GoalDetailView>(),
    GoalDetailView {
    /**
     * Set in onAttach from the host activity. It stays null when the activity does not implement
     * the interface, and then confirmed amounts go nowhere.
     */
    private var  listener: OnAmountConfirmedListener? = null
    /**
     * Raw text last read from the amount field, before "$" and "," are stripped for the
     * comparison.
     */
    private var amountText: String? = null
    /**
     * Lower bound for the entered amount. It stays 0.0 until showDetails copies result.maxOpening
     * into it.
     */
    private var minAmount: Double = 0.00
    /**
     * Configuration cached for showName, which reads its folio.
     */
    private var dreamResponse: DreamConfigResponse? = null
    private var loadingDialog: LoadingDialogFragment? = null
    /**
     * Only newInstance assigns this field. providePresenter, onViewCreated and showDetails all
     * dereference it, so the fragment must be built through newInstance.
     */
    private var dataStore: DreamDataView? = null

    /**
     * Ignores message and shows the service error dialog with the folio of the cached
     * configuration. It requires dreamResponse to be set, or the !! throws. Both dialog callbacks
     * dismiss the dialog and finish the whole activity, so the flow ends either way.
     */
    override fun showName(message: String) {
        val fragmentManager = (requireContext() as FragmentActivity).supportFragmentManager
        val title = getString(R.string.title_msg_error_alc)
        val subtitle = getString(R.string.sub_msg_error_alc)
        var folio = dreamResponse!!.folio
        Utils.showServiceErrorFragment(
            fragmentManager,
            title,
            subtitle,
            folio,
            true,
            "SALIR",
            false,
            "",
            object : DialogCallbacks{
                override fun onStart(dialogFragment: Dialog) {
                    dialogFragment.dismiss()
                    activity!!.finish()
                }

                override fun onCancel(dialogFragment: Dialog) {
                    dialogFragment.dismiss()
                    activity!!.finish()
                }
            })
    }

    /**
     * Passes dataStore to the presenter, so the presenter sees the same shared state as this
     * fragment.
     */
    override fun providePresenter(): AmountDreamPresenter {
        return AmountDreamPresenter(requireContext(), this, dataStore)
    }

    /**
     * Keeps the returned dialog so hideLoading can close it. Calling this twice overwrites the
     * reference, and only the newer dialog gets dismissed.
     */
    override fun showLoading() {
        loadingDialog = LoadingDialogFragment.show2(parentFragmentManager)
    }

    /**
     * Does nothing if showLoading has not run yet.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * Turns the flashbar into an alert: it shows the close button, applies 12dp padding and swaps
     * in the alert icon at 20dp square. Dimensions go through applyDimension, so on a 3.0-density
     * screen the padding is 36px and the icon is 60px.
     */
    fun showFlashbar(message: String){
        val btnClose = requireView().findViewById<ImageView>(ViewIds.btnClose)
        btnClose.visibility = View.VISIBLE
        val dpPadding = 12
        val pixelPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpPadding.toFloat(),
            resources.displayMetrics
        ).toInt()
        val content = requireView().findViewById<LinearLayout>(ViewIds.flashbarContainer)
        content.setPadding(pixelPadding, pixelPadding, pixelPadding, pixelPadding)
        val iconLeft = requireView().findViewById<LinearLayout>(ViewIds.llIconLeft)
        iconLeft.visibility = View.VISIBLE
        val btnCheck = requireView().findViewById<ImageView>(ViewIds.btnCheck)
        btnCheck.setImageResource(R.drawable.ic_alert_icon)
        val scaleParam = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20f,
            resources.displayMetrics
        )
        val size = scaleParam.toInt()
        btnCheck.layoutParams.height = size
        btnCheck.layoutParams.width = size
        // Needed because changing layoutParams fields in place does not remeasure the view by
        // itself.
        btnCheck.requestLayout()
        val tvFlashbar = requireView().findViewById<TextView>(ViewIds.tvFlashbarMessage)
        tvFlashbar.text = message
        var flashBar =  requireView().findViewById<LinearLayout>(ViewIds.flashbarLayout)
        SlideAnimator.slideUpAndShow(flashBar, context)
        // Closing the alert makes the continue button visible again and slides the bar back down.
        btnClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val button =  requireView().findViewById<Button>(ViewIds.btnContinueDream)
                button.visibility = View.VISIBLE
                var flashBar =  requireView().findViewById<LinearLayout>(ViewIds.flashbarLayout)
                SlideAnimator.slideDownAndHide(flashBar, context)
            }
        })
    }

    /**
     * Caches the response in both dreamResponse and dataStore.dream. A later onViewCreated then
     * finds it and skips the presenter request. It also hands the response to the host, which must
     * be a SavingsDreamsActivity or the cast throws.
     */
    override fun showDetails(responseSend: DreamConfigResponse) {
        (activity as SavingsDreamsActivity).setCatalog(responseSend)
        dreamResponse = responseSend
        dataStore!!.dream = responseSend

        // The bound comes from result.maxOpening, which must be non-null here.
        minAmount = responseSend.result?.maxOpening!!.toDouble()
        val amountEditText = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSendDream)
        // Sets the keyboard action to Next, because the listener below only reacts to that action
        // id.
        amountEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
        amountEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Validation runs only when a listener is attached. "$1,250.50" is stripped to
                // "1250.50", giving 1250.5, and that value is compared with minAmount; a value
                // equal to the minimum passes.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (listener != null) {
                        KeyboardUtils.hideKeyboard(requireActivity())
                        val selectedAccount = dataStore!!.selectedAccount
                        var amountSend = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSendDream)
                        amountText = amountSend.text.toString()
                        if (amountText!!.replace("$", "").replace(",","").toDouble() < minAmount) {
                            // The message shows minAmount formatted by
                            // StringFormatter.formatUsdCurrency.
                            showFlashbar("Recuerda que el monto mínimo de tu sueño es de "+StringFormatter.formatUsdCurrency(minAmount))
                            AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
                                event = TrackDream.TAG_19,
                                tipoFlujo = SavingsDreamsActivity.flowId
                            )
                        }else{
                            AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
                                event = TrackDream.TAG_20,
                                tipoFlujo = SavingsDreamsActivity.flowId
                            )
                            listener?.onAmountConfirmed(selectedAccount, amountText)
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the default IME handling still
                // runs after the check.
                return false
            }
        })
        // Same check as the keyboard path, except the text is trimmed first and no listener null
        // check guards the comparison. The call then uses listener?, so nothing is delivered when
        // no listener is attached.
        requireView().findViewById<Button>(ViewIds.btnContinueDream).setOnClickListener {
            val selectedAccount = dataStore!!.selectedAccount
                var amountSend = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSendDream)
                amountText = amountSend.text.toString().trim()
            if (amountText!!.replace("$", "").replace(",","").toDouble() < minAmount) {
                showFlashbar("Recuerda que el monto mínimo de tu sueño es de "+StringFormatter.formatUsdCurrency(minAmount))
                AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
                    event = TrackDream.TAG_19,
                    tipoFlujo = SavingsDreamsActivity.flowId
                )
            }else{
                AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
                    event = TrackDream.TAG_20,
                    tipoFlujo = SavingsDreamsActivity.flowId
                )
                listener?.onAmountConfirmed(selectedAccount, amountText)
            }
        }
    }

    interface OnAmountConfirmedListener {
        fun onAmountConfirmed(product: AccountProduct, amount: String?)
    }

    /**
     * The nullable cast turns a null activity into a null listener. An activity that does not
     * implement the interface throws ClassCastException, which is only logged.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = activity as OnAmountConfirmedListener?
        } catch (e: ClassCastException) {
            AppLogger.logException(TAG, e.message, e.cause)
        }
    }

    /**
     * Inflates without attaching to the container, because the fragment manager attaches the
     * returned view itself.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_dream_principal, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The background is chosen in onResume, so it is applied again each time the screen comes
        // back to the foreground, based on themePosition.
        var mainlayout = requireView().findViewById<ConstraintLayout>(ViewIds.mainLayout)
        mainlayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if(BadApplication.themePosition == 0) {
                    R.color.sds_color_background1
                }else{
                    R.color.sds_color_background1_dark
                }
            )
        )
        // Re-runs the step progress animation on each resume, with the fixed arguments below.
        val progressBar: ProgressBar = requireView().findViewById(ViewIds.progressBar)
        Utils.animateProgress(
            progressBar,
            6,
            4,
            false,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on each view creation, including when the user comes back from the back stack.
        AlcanciaFlowTrackerImpl().trackAlcanciaFlowEvent(
            event = TrackDream.TAG_17,
            tipoFlujo = SavingsDreamsActivity.flowId
        )
        val x = requireView().findViewById<AppCompatImageView>(ViewIds.ivClose)
        x.setImageResource(R.drawable.sds_icons_cerrar)

        // Sets the status bar color, then styles the top bar and progress bar.
        val activity = requireActivity()
        Utils.setStatusBarColor(
            activity,
            R.color.sds_color_primary_statusbar1,
            0)

        // This uses the same themePosition == 0 rule as onResume to choose between the light and
        // dark palettes.
        val rootLayout = requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer)
        rootLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if(BadApplication.themePosition == 0) {
                    R.color.sds_color_primary
                }else{
                    R.color.sds_color_navbar_dark
                }
            )
        )
        val progressBar: ProgressBar = requireView().findViewById(ViewIds.progressBar)
        progressBar.setProgressBarColor(
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_statusbar1),
            ContextCompat.getColor(requireContext(), R.color.sds_color_primary_progress1)
        )

        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = getString(R.string.tv_title_bar_alc)
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
        // Close ends the entire activity, while back below only pops this fragment.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireActivity().finish()
            }
        })
        requireView().findViewById<LinearLayout>(ViewIds.btnBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                parentFragmentManager.popBackStack()
            }
        })
        // Hides the name-entry views of the shared layout and shows the chosen name as read-only
        // text above the amount input.
        requireView().findViewById<LinearLayout>(ViewIds.nameActualStepLayoutDream).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtNameDream).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(ViewIds.linearDreamName).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.linearDreamNameTop).visibility = View.GONE
        val linearAmount = requireView().findViewById<LinearLayout>(ViewIds.linearDreamAmount)
        linearAmount.visibility = View.VISIBLE
        requireView().findViewById<TextViewDecimalFormat>(ViewIds.txtFormatAmountLastStepDream).visibility = View.GONE
        // Step labels "3. " and "4. " are hard-coded here for this screen's position in the flow.
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStepDreamNum).text = "3. "
        requireView().findViewById<TextView>(ViewIds.txtTitleLastStepDream).text = getString(R.string.lbl_name_dream_alc)
        requireView().findViewById<TextView>(ViewIds.txtNameDream).text = dataStore!!.name
        val amountSend = requireView().findViewById<MoneyEditText>(ViewIds.txtAmountSendDream)
        // Caps the amount field at 13 characters of text.
        var  filters = arrayOf(
            InputFilter.LengthFilter(
                13
            )
        )
        amountSend.filters = filters
        requireView().findViewById<TextView>(ViewIds.txtTitleActualStepTwoDream).text = "4. "+getString(R.string.lbl_amount_dream_alc)
        val selectedOriginAccount =  dataStore!!.selectedAccount
        // The balance is shown only when the selected account has both a description and a number;
        // otherwise the fragment pops itself off the back stack. The balance is formatted as
        // currency, passed through EncryptWS.decryptSafeUrl and then split into spans.
        if (!TextUtils.isEmpty(selectedOriginAccount.description) && !TextUtils.isEmpty(selectedOriginAccount.accountNumber)) {
            val balance = requireView().findViewById<TextView>(ViewIds.txtAccountBalanceV2)
            balance.text = Utils.formatAmountSpans(EncryptWS.decryptSafeUrl(StringFormatter.formatUsdCurrency(selectedOriginAccount.balance.toDouble())))
        }else{
            parentFragmentManager.popBackStack()
        }
        // A cached configuration is applied right away. Otherwise a request goes to the presenter,
        // and until showDetails runs, the amount field and continue button have no handlers and
        // minAmount is still 0.0.
        val dream = dataStore!!.dream
        dreamResponse = dream
        if(dream == null){
            val appTokenRequest = AppTokenRequest()
            getPresenter()!!.sendAmountRequest(appTokenRequest)
        }else {
            showDetails(dream)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Canonical class name used as the log tag in onAttach and exposed through tag.
         */
        private val TAG = DreamAmountFragment::class.java.canonicalName
        val tag: String get() = TAG
        /**
         * Stores dataStore on the instance itself, not in the arguments Bundle.
         */
        fun newInstance(dataStore: DreamDataView?): DreamAmountFragment {
            val fragment = DreamAmountFragment()
            fragment.dataStore = dataStore
            return fragment
        }
    }
}
