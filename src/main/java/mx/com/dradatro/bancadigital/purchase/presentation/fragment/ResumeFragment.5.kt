package mx.com.dradatro.bancadigital.purchase.presentation.fragment

import android.content.DialogInterface
import android.preference.PreferenceManager
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import ObmeVia.dialogs.AmountFormatter
import ObmeVia.listeners.ResumeAdapter
import ObmeVia.recharge3.ServicesTA
import net.grandcentrix.thirtyinch.e
import mx.com.dradatro.bazdigitalmovil.R
import mx.com.dradatro.bancadigital.ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker.AztecaMasInvestmentEvent
import mx.com.dradatro.bancadigital.savings.data.analytics.MoneyMarketTracker
import mx.com.dradatro.bancadigital.signup.presentation.presenter.RegisterN2Presenter
import mx.com.dradatro.bancadigital.signup.presentation.view.SignUpDialogView

class ResumeFragment :
  e<RegisterN2Presenter, SignUpDialogView>(),
  SignUpDialogView,
  ResumeAdapter.ResumeActionListener,
  CompoundButton.OnCheckedChangeListener,
  TextView.OnEditorActionListener {


  private var resumeListener: ContinueListener? = null
  private var adviserListener: AdviserListener? = null
  private var adviserDialogListener: AdviserDialogListener? = null
  private var adviserInfoListener: OnAdviserInfoListener? = null
  private var dataListener: DataListener? = null

  private var numberChangeListener: CreditPaymentListener? = null
  var showAdvisorNumber: Boolean = false
  private var isAdviser: Boolean = false
  private var isLegalAgentEnable: Boolean = false
  private var isTelephoneValidate: Boolean = false
  private var addressText: String? = null
  private var descriptorText: String? = null
  /**
   * -1 until updateRememberMeSwitch sets it to 1 or 0.
   */
  private var pendingAction: Int = -1
  /**
   * 9 switches validateAdvisorNumber to the minimum-length check and to the listener path.
   */
  private var flowType: Int = 0

  //os tags
  private var tagOs8: String? = null
  private var tagOs17: String? = null
  private var tagOs15: String? = null
  private var eventTrust:Boolean = false
  private var showReadMore:Boolean = false
  private var plusTag:String? = null

  override fun providePresenter(): RegisterN2Presenter = RegisterN2Presenter(context)

  interface ContinueListener {
    fun onclick_BntResume(isBioAuth: Boolean = false, stateChecked: Boolean? = false)
  }

  interface AdviserListener {
    fun onClose()
  }

  /**
   * Both callbacks throw unless an implementation overrides them.
   */
  interface AdviserDialogListener {
    fun onAccept() {
      throw UnsupportedOperationException()
    }

    fun onBack() {
      throw UnsupportedOperationException()
    }
  }

  interface OnAdviserInfoListener {
    fun onAdviserInfo(isAdviser: Boolean, servicesTA: ServicesTA)
  }

  interface DataListener {
    fun onAdviserData(address: String, firstName: String, lastName: String)
  }

  interface CreditPaymentListener {
    fun onCreditPaymentItem(id: String, isEnabled: Boolean)
  }

  /**
   * Only typeInvestId 4 is tracked. The tag is compared with localized string resources, so a tag
   * built in another locale or with different text matches nothing and is not tracked.
   */
  override fun trackInvestmentTag(typeInvestId: Int, tag: String?) {
    //Investment Tags
    if (typeInvestId == 4) {
      when (tag) {
        getString(R.string.lbl_invest_from_account_title_group) -> {
          MoneyMarketTracker(requireContext())
            .trackWithDefaults(AztecaMasInvestmentEvent.ON_IS_TAG_7)
        }

        getString(R.string.lbl_invest_final_amount_title_group) -> {
          MoneyMarketTracker(requireContext())
            .trackWithDefaults(AztecaMasInvestmentEvent.ON_IS_TAG_8)
        }

        getString(R.string.lbl_main_azteca_mas_investment) -> {
          MoneyMarketTracker(requireContext())
            .trackWithDefaults(AztecaMasInvestmentEvent.ON_IS_TAG_9)
        }

        getString(R.string.lbl_invest_question_end_terms) -> {
          MoneyMarketTracker(requireContext())
            .trackWithDefaults(AztecaMasInvestmentEvent.ON_IS_TAG_24)
        }
      }
    }
  }

  override fun showTwoButtonDialog(
    title: String?, positiveButton: DialogInterface.OnClickListener?,
    negativeButtonText: String?, negativeButton: DialogInterface.OnClickListener?,
    cancelListener: DialogInterface.OnCancelListener?
  ) {
    // A null title throws here. The message always comes from incorrect_accessor_number, and the
    // negative button text is always passed as an empty string.
    Utils.showAlertDialog(requireContext(), requireContext().resources.getString(R.string.app_name),
      getString(R.string.incorrect_accessor_number),
      title!!,
      positiveButton,
      "",
      negativeButton, cancelListener)
  }

  /**
   * Only the continue and close listeners are set here. The other listeners keep their current
   * values, which start as null.
   */
  fun setCallbacks(mCallbackBntResume: ContinueListener, mCallBackClose: AdviserListener) {
    resumeListener = mCallbackBntResume
    adviserListener = mCallBackClose
  }

  override fun showSimpleDialog(
    message: String, title: String?, positiveButton: DialogInterface.OnClickListener?,
    negativeButtonText: String?, negativeButton: DialogInterface.OnClickListener?,
    cancelListener: DialogInterface.OnCancelListener?
  ) {
    // Only the message is passed on. The title, button listeners and cancel listener given here
    // are not used.
    AmountFormatter.showDialog(this, requireContext(),
      null,
      message,
      null,
      {  })
  }

  /**
   * Label, visibility, pendingAction and the analytics event change only when
   * adviserDialogListener is set. The switch state below is always applied.
   */
  fun updateRememberMeSwitch(isFromEdit: Boolean) {
    if (adviserDialogListener != null) {
      if (isFromEdit) {
        requireView().findViewById<TextView>(ViewIds.tv_switch_remember_me).text = getString(R.string.remember_me_day)
        requireView().findViewById<LinearLayout>(ViewIds.ll_remember_me).visibility = View.VISIBLE
        // Switching on records 1 and switching off records 0, so the initial -1 means this method
        // has not run yet.
        pendingAction = 1
        val preferences =
          PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        // A missing statusCredito reads as 0. Only the value 2 reports "retraso_2"; every other
        // value reports "sin_retraso_2".
        val statusCredit = preferences.getInt("statusCredito", 0)

        BadApplication.requestManagerFrom(context)
          .sendEvent(
            "pagos_credito", "recordatorio_switch_on_DACX",
            if (statusCredit == 2) "retraso_2" else "sin_retraso_2"
          )

      } else {
        requireView().findViewById<TextView>(ViewIds.tv_switch_remember_me).text =
          requireArguments().getString("TITLE_SWITCH")!!
        requireView().findViewById<LinearLayout>(ViewIds.ll_remember_me).visibility = View.GONE
        pendingAction = 0
        val preferences =
          PreferenceManager.getDefaultSharedPreferences(BadApplication.getAppContext())
        val statusCredit = preferences.getInt("statusCredito", 0)

        BadApplication.requestManagerFrom(context)
          .sendEvent(
            "pagos_credito", "recordatorio_switch_off_DACX",
            if (statusCredit == 2) "retraso_2" else "sin_retraso_2"
          )
      }
    }
    // This runs even without a listener, so the switch follows isFromEdit in every case.
    requireView().findViewById<Switch>(ViewIds.switch_remember_me).isChecked = isFromEdit
  }

  /**
   * This does nothing when adviserDialogListener is not set.
   */
  fun setRememberMeChecked(isFromEdit: Boolean) {
    if (adviserDialogListener != null) {
      requireView().findViewById<Switch>(ViewIds.switch_remember_me).isChecked = isFromEdit
    }
  }


  //Capture the field value
  override fun validateAdvisorNumber() {

    // A blank or whitespace-only entry is always rejected. The five-character minimum applies only
    // when flowType is 9, so in other flows any non-blank number passes.
    if (requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text.toString().trim().length == 0) {
      requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor).error =
        getString(R.string.number_advisor_null)
      requireView().findViewById<LinearLayout>(ViewIds.ll_number_advisor).background =
        ContextCompat.getDrawable(
          requireContext(),
          if (BadApplication.launchCount != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.corner_edittext_white_error
        )
    } else if (requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text.toString().trim().length < 5 && flowType == 9) {
      requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor).error =
        getString(R.string.alert_error_advisor_number_validation)
      requireView().findViewById<LinearLayout>(ViewIds.ll_number_advisor).background =
        ContextCompat.getDrawable(
          requireContext(),
          if (BadApplication.launchCount != 0) R.drawable.sds_corner_edittext_error_dark else R.drawable.corner_edittext_white_error
        )
    } else {

      // On success the error is cleared and the field background becomes transparent before the
      // trimmed number is routed.
      requireView().findViewById<TextInputLayout>(ViewIds.til_number_advisor).error = null
      requireView().findViewById<EditText>(ViewIds.edit_number_advisor).background =
        ContextCompat.getDrawable(requireContext(), R.color.transparent)
      // Flow 9 hands the number to the listener instead of the presenter
      if (flowType != 9) {
        // If the OPTION_FLOW_ADVISER argument is absent, 0 is sent.
        presenter.requestRegistration(
          requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text.toString().trim(),
          requireArguments().getInt("OPTION_FLOW_ADVISER", 0)
        )
      } else {
        // This passes the trimmed number and the current search switch state. If no listener has
        // been set, nothing happens.
        numberChangeListener?.onCreditPaymentItem(
          requireView().findViewById<EditText>(ViewIds.edit_number_advisor).text.toString().trim(),
          requireView().findViewById<Switch>(ViewIds.sw_adviser_search).isChecked
        )
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun showCancelable() {

  }

  companion object {
    fun getFragmentTag(): String {
      return getTag2()
    }

    fun newInstance(): ResumeFragment {
      return ResumeFragment()
    }
  }
}
