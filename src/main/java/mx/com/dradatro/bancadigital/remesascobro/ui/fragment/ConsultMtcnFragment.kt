/*
 * Runs the first step of collecting a remittance. The user types a sending key, the fragment
 * checks it locally and then passes it to a ChargeRemesasPresenter, which calls back into the
 * ErrorDialogView and RemesaScreenNavigator overrides in this class. Those overrides show result
 * dialogs, open follow-up activities or swap in the next fragment through the host. The host
 * Activity, when it implements Navigator, receives the state changes, fragment switches, activity
 * launches and flow-end signals. Setup needs onAttach to store the Navigator first, then
 * onViewCreated to build the presenter, wire the views and clear the fields.
 */
package mx.com.dradatro.bancadigital.remesascobro.ui.fragment

import ObmeVia.base.ViewCacheFragment
import ObmeVia.chargeremesas.ChargeRemesasPresenter
import ObmeVia.remesa.ErrorDialogView
import ObmeVia.remesa.RemesaInputView
import ObmeVia.remesa.RemesaScreenNavigator
import ObmeVia.repository4.RemittanceRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.state.UiState
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils.hideKeyboard
import mx.com.dradatro.bancadigital.common.util.setGone
import mx.com.dradatro.bancadigital.common.util.setVisible
import mx.com.dradatro.bancadigital.common.util.showErrorServiceOptional
import mx.com.dradatro.bancadigital.common.util.showMessageFinish
import mx.com.dradatro.bancadigital.common.util.showSimpleDialog
import mx.com.dradatro.bancadigital.common.util.singleClickListener
import mx.com.dradatro.bancadigital.remesas.data.analytics.NewReceiveRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.RemesasReceiveTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendRemesasAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.SendRemesasTracker
import mx.com.dradatro.bancadigital.remesas.data.analytics.UpdateN4RemAnalytics
import mx.com.dradatro.bancadigital.remesas.data.analytics.UpdateN4RemTracker
import mx.com.dradatro.bancadigital.remesas.presentation.view.chargeRemesasViews.UpdateIdDataActivity
import mx.com.dradatro.bancadigital.remesas.presentation.view.updateN4Rem.UpdateN4RemActivity
import mx.com.dradatro.bancadigital.remesascobro.data.entity.RemesaEntity
import mx.com.dradatro.bancadigital.utils.extensions.getDefaultPreferences
import mx.com.dradatro.bazdigitalmovil.R

class ConsultMtcnFragment : ViewCacheFragment(), ErrorDialogView, RemesaScreenNavigator {
  companion object {
    /**
     * Holds the class's canonical name; TAG is private, so getTag is how outside code reads it.
     */
    private val TAG = ConsultMtcnFragment::class.java.canonicalName
    fun getTag()= TAG
  }

  /**
   * Assigned in onViewCreated; any method that reaches it earlier throws
   * UninitializedPropertyAccessException, so every caller below depends on the view having been
   * created.
   */
  private lateinit var presenter: RemesaInputView
  /**
   * Stays null when the host is not a Navigator; every call through it uses ?., so in that case
   * those calls do nothing.
   */
  private var listener: Navigator? = null
  /**
   * Set true by the text watcher after each edit and reset to false by onRestoreState.
   */
  private var textEdited = false
  /**
   * Last key read from the input. It starts empty, is overwritten by each search and is handed
   * back to presenter.setAmount in onRestoreState.
   */
  private var mtcnText = ""

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The fragment goes in twice, once for each callback interface it implements, so the
    // presenter's answers come back to the overrides in this class.
    presenter = ChargeRemesasPresenter(
        requireContext(),
        this,
        RemittanceRepository(SessionDataRepositoryImpl()),this
    )

    // Both calls resolve widgets or listeners through the created view and the attached host, so
    // they must stay here rather than in onCreate. resetToInitialState then reports
    // UiState.Initial and clears the presenter's fields.
    initBindings()
    resetToInitialState()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (context is Navigator) {
      listener = context
    }
  }

  /**
   * attachToRoot is false because the fragment manager adds the returned view to container itself.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
      inflater.inflate(R.layout.fragment_step_one_receive_money_fragment, container, false)

  /**
   * validar clave de envio mayor o igual a 8 digitos.
   */
  private fun searchMtcn() {
    // Reads the key fresh on every search and stores it so a later onRestoreState can give it back
    // to the presenter.
    mtcnText = requireView().findViewById<EditText>(ViewIds.edt_txt_account_sof).text.toString()
    // Unlike searchMtcnAlt, this variant asks presenter.isValidAccount first. A rejected key takes
    // the same path as a short one: the input is restored and the correction message is shown.
    if (presenter.isValidAccount(mtcnText)) {

      RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
        NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_6
      )

      // length > 7 means at least 8 characters. For example, "AB12CD34" (8) goes on to the next
      // check, while "AB12CD3" (7) restores the field and shows the error.
      if (mtcnText.length > 7) {
        // When presenter.isValidAmount returns true for the key, the search stops with a field
        // error and the input stays enabled.
        if (presenter.isValidAmount(mtcnText)) {
          showMtcnError("Ingresa una clave de envío válida.")
        } else {
          // The keyboard is hidden and the field locked before the presenter gets the key, so the
          // text cannot change during the request. Only onRestoreState enables the field again.
          hideKeyboard(requireActivity())
          requireView().findViewById<EditText>(ViewIds.edt_txt_account_sof).isEnabled = false
          listener?.onStateChanged(UiState.Initial)
          presenter.showMessage(mtcnText)
        }
      } else {
        // onRestoreState(null) re-enables the field and reports UiState.Done. The null bundle
        // means only the message passed to showMtcnError on the next line appears.
        onRestoreState(null)
        showMtcnError("Revisa que la clave de envío sea correcta.")
      }
    } else {
      onRestoreState(null)
      showMtcnError("Revisa que la clave de envío sea correcta.")
    }
  }

  /**
   * validar clave de envio mayor o igual a 8 digitos.
   */
  private fun searchMtcnAlt() {
    // Used when the androidShowRemittancesRegex preference is false. It skips isValidAccount,
    // tracks TAG_6 for every attempt, including short ones, and reports a rejected key in a dialog
    // rather than as a field error.
    mtcnText = requireView().findViewById<EditText>(ViewIds.edt_txt_account_sof).text.toString()

    RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
      NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_6
    )

    if (mtcnText.length > 7) {
      if (presenter.isValidAmount(mtcnText)) {
        showSimpleDialog(message = "Ingresa una clave de envío válida.")
      } else {

        // TAG_6_2 marks a key that passed both local checks; only this variant records it.
        RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
          NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_6_2
        )

        hideKeyboard(requireActivity())
        requireView().findViewById<EditText>(ViewIds.edt_txt_account_sof).isEnabled = false
        listener?.onStateChanged(UiState.Initial)
        presenter.showMessage(mtcnText)
      }
    } else {
      onRestoreState(null)
      showMtcnError("Revisa que la clave de envío sea correcta.")
    }
  }

  override fun navigateTo(
      command: String,
      entity: RemesaEntity?,
      fragment: Fragment?,
      activity: Activity?,
      startFlag: Int,
      endFlag: Int
  ) {
    // Only the ReceiveMoneyConfirmFragment.TAG command with a non-null fragment reaches the host,
    // together with startFlag and endFlag. Any other command, or a null fragment, leads to no
    // navigation.
    when (command){
      ReceiveMoneyConfirmFragment.TAG -> {
        if (fragment != null){
          listener?.showFragment(fragment, command, startFlag, endFlag)
        }
      }
      else -> "Unknown screen: $command"
    }
  }

  override fun showMessageMtcnNumberAttempts(
      showIcon: Boolean,
      title: String,
      subTitle: String,
      message: String?,
      greenButton: Boolean,
      txtBtnGreen: String,
      whiteButton: Boolean,
      txtBtnWhite: String
  ) {
    // Both the main button and the tertiary action dismiss the dialog and end the flow; only the
    // main button records TAG_52.
    showMessageFinish(icon = showIcon, title = title, info = subTitle,
                aditionalInfo = message, greenButton = greenButton,
                buttonName = txtBtnGreen, whiteButton = whiteButton,
                secondaryButtonName = txtBtnWhite, onClick = { dialog ->
        RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
          NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_52
        )
        dialog?.dismiss()
        listener?.onFlowFinished()
      },
      tertiaryClick= {
          dialogInterface -> dialogInterface?.dismiss()
        listener?.onFlowFinished()
      })
  }


  override fun showMessageFinishDialogN2(showIcon: Boolean, title: String, subTitle: String,
                                         message: String?, greenButton: Boolean, txtBtnGreen: String,
                                         whiteButton: Boolean, txtBtnWhite: String, finishOnClose: Boolean?, entity: RemesaEntity) {
      // The green button opens UpdateIdDataActivity with the entity's identity data and then ends
      // this flow. The white button tracks TAG_37_2 before closing, and the tertiary action closes
      // without tracking. Both of those also end the flow.
      showMessageFinish(icon = showIcon, title = title, info = subTitle,
          aditionalInfo = message, greenButton = greenButton,
          buttonName = txtBtnGreen, whiteButton = whiteButton, onClick = {
        RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
          NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_36_2)
        val intent = Intent(requireActivity(), UpdateIdDataActivity::class.java).apply {
          // The fallback means "3" is sent as 3, while a non-numeric value such as "A" is sent as
          // 0.
          putExtra("TIPO_ID", entity.typeID.toIntOrNull() ?: 0) // the screen reads it as a number (1 is IFE)
          putExtra("FOLIO_ID", entity.folioID)
          // Joins the three name parts with single spaces; an empty part leaves a doubled or
          // trailing space in the extra.
          putExtra("NAME", "${entity.userName} ${entity.apPaterno} ${entity.apMaterno}")
          putIntegerArrayListExtra("CATALOGO_EM", entity.catalogueYearIssue as ArrayList<Int>)
          putIntegerArrayListExtra("CATALOGO_VI", entity.catalogueYearValidity as ArrayList<Int>)
        }
      listener?.startActivityFromFlow(intent)
      listener?.onFlowFinished()
      },
        secondaryButtonName = txtBtnWhite,
        secondaryClick = {
          dialog -> RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
            NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_37_2
          )
          dialog?.dismiss()
          listener?.onFlowFinished()
        },
        tertiaryClick = {
          dialogInterface ->  dialogInterface?.dismiss()
          listener?.onFlowFinished()
        })
  }


  override fun showMessageFinishDialogElse(
      showIcon: Boolean,
      title: String,
      subTitle: String,
      message: String?,
      greenButton: Boolean,
      txtBtnGreen: String,
      whiteButton: Boolean,
      txtBtnWhite: String,
      finishOnClose: Boolean?,
      codigoOperacion: String,
  ) {
    // TAG_38 is tracked as soon as the dialog is requested, before any button is pressed, with the
    // operation code attached as folioError.
    RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
      NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_38, folioError = codigoOperacion
    )
      // Only the secondary button gets a handler here, and it ends the flow.
      showMessageFinish(icon = showIcon, title = title, info = subTitle,
          aditionalInfo = message, greenButton = greenButton,
          buttonName = txtBtnGreen, whiteButton = whiteButton,
          secondaryButtonName = txtBtnWhite,
        secondaryClick = {
          listener?.onFlowFinished()
        })
  }

  override fun showMessageFinishDialogN4(
      showIcon: Boolean,
      title: String,
      subTitle: String,
      message: String?,
      greenButton: Boolean,
      txtBtnGreen: String,
      whiteButton: Boolean,
      txtBtnWhite: String,
      finishOnClose: Boolean?
  ) {
      // Follows the same button layout as the N2 dialog, but tracks through UpdateN4RemAnalytics:
      // TAG_2 for the green button and TAG_3 for the white one.
      showMessageFinish(icon = showIcon, title = title, info = subTitle,
          aditionalInfo = message, greenButton = greenButton,
          buttonName = txtBtnGreen, whiteButton = whiteButton, onClick = {
          UpdateN4RemAnalytics(requireContext()).trackUpdateError(
              UpdateN4RemTracker.UpdateN4RemEvent.TAG_2)
          val intent = Intent(requireActivity(), UpdateN4RemActivity::class.java).apply {
              // The dialog's message text doubles as the folio for UpdateN4RemActivity, so a null
              // message is sent as a null extra.
              putExtra("FOLIO_ID", message)
          }
          listener?.startActivityFromFlow(intent)
          listener?.onFlowFinished()
        },
        secondaryButtonName = txtBtnWhite,
        secondaryClick = {
          dialog ->
          UpdateN4RemAnalytics(requireContext()).trackUpdateError(
              UpdateN4RemTracker.UpdateN4RemEvent.TAG_3)
          dialog?.dismiss()
          listener?.onFlowFinished()
        }, tertiaryClick = {
          dialogInterface ->  dialogInterface?.dismiss()
          listener?.onFlowFinished()
        })
  }


  /**
   * Called from onViewCreated. Each call tracks the entry events again and appends another
   * TextWatcher, because addTextChangedListener adds listeners rather than replacing them.
   */
  fun initBindings() {

    RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
      NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_4
    )

    SendRemesasAnalytics(requireContext()).trackFlowEvent(
      SendRemesasTracker.SendRemesasEvent.TAG_2,
      TipoFlujo.CLIENTE_NUEVO,
      OrigenFlujo.HOME,
      EventoAppsFlyer.REMESAS_COBRAR_1,
    )

    // The step layout is reused for this screen: the last-step block and the search button are
    // hidden, and the titles and hint are set in code.
    requireView().findViewById<LinearLayout>(ViewIds.last_step_layout).setGone()
    requireView().findViewById<TextView>(ViewIds.txt_title_actual_step).text = "1. ¿Cuál es la clave de envío?"
    requireView().findViewById<EditText>(ViewIds.edt_txt_account_sof).hint = "Requerido"
    requireView().findViewById<TextView>(ViewIds.text_v_subtitle_1).text = "Clave de envío"
    requireView().findViewById<FloatingActionButton>(ViewIds.btn_search_actual_step).setGone()
    // BadApplication.themePosition == 0 selects the light resource set, and any other count selects
    // the dark one. The same test picks drawables and colours throughout this screen.
    requireView().findViewById<LinearLayout>(ViewIds.box_info_mtcn).setBackgroundColor(
        ContextCompat.getColor(
            requireContext(),
            if (BadApplication.themePosition == 0) R.color.flash_white else R.color.sds_color_separator_dark
        )
    )
    // dpToPx uses the system density. On a 2.0 screen, 228 dp gives 456 px and 48 dp gives 96 px.
    val pxWidth = dpToPx (228)
    val pxHeight = dpToPx(48)
    val params = LinearLayout.LayoutParams(pxWidth, pxHeight)

    val leftRightMarginInPx = dpToPx(32)
    // Sets 32 dp of margin on the left, right and bottom, with none on top; the layout params take
    // effect once they are assigned to the search button below.
    params.setMargins(leftRightMarginInPx, 0, leftRightMarginInPx, dpToPx(32))
    params.gravity = Gravity.CENTER

    requireView().findViewById<TextView>(ViewIds.txt_help_mtcn).apply {
      text = "¿CÓMO CONSIGO MI CLAVE DE ENVÍO?"
      setCompoundDrawablesWithIntrinsicBounds(
          0, 0,
          if (BadApplication.themePosition == 0) R.drawable.ic_down_arrow_wrapped else R.drawable.ic_right_row_white,
          0
      )
      setTextColor(
          ContextCompat.getColor(
              requireContext(),
              if (BadApplication.themePosition == 0) R.color.sds_color_text1 else R.color.sds_color_background3
          )
      )

      // This lookup returns the same TextView that apply is already configuring, so the listener
      // lands on the help link.
      requireView().findViewById<TextView>(ViewIds.txt_help_mtcn).setOnClickListener {
        RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
          NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_49
        )

        Utils.showSignUpDialog(
            requireActivity().supportFragmentManager,
            "¿Cómo consigo mi clave de envío?",
            "Pide a la persona que te envió el dinero de Estados Unidos u otro país, la clave de envío que consiste de 8 a 16 números y/o letras.",
            R.drawable.img_help_rem_1,
            null
        )
      }
    }
    requireView().findViewById<Button>(ViewIds.btn_search_mtcn).apply {
      layoutParams = params
      // The preference is read on every tap, so changing it switches between searchMtcn and
      // searchMtcnAlt without rebuilding the view.
      singleClickListener {
          if (isShowRemittancesEnabled()) searchMtcn() else searchMtcnAlt()
      }
    }

    // Returning true only for IME_ACTION_DONE consumes that action; any other action returns false
    // and keeps its default handling.
    requireView().findViewById<EditText>(ViewIds.edt_txt_account_sof).setOnEditorActionListener { _, actionId, _ ->
      val isValid= actionId == EditorInfo.IME_ACTION_DONE
      if (isValid) { if (isShowRemittancesEnabled()) searchMtcn() else searchMtcnAlt() }
      isValid
    }

    requireView().findViewById<EditText>(ViewIds.edt_txt_account_sof).addTextChangedListener(
        object: TextWatcher {
          // Every text change undoes the error look set by showMtcnError. It restores the normal
          // frame, shows the "Mínimo 8 caracteres." hint again and sets the TextInputLayout error
          // to empty text.
          override fun afterTextChanged(s: Editable) {
            requireView().findViewById<LinearLayout>(ViewIds.box_edtxt).background = ContextCompat.getDrawable(
                requireContext(),
                if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext else R.drawable.sds_corner_edittext_dark
            )
            requireView().findViewById<TextView>(ViewIds.text_v_subtitle_2).setVisible()
            requireView().findViewById<TextView>(ViewIds.text_v_subtitle_2).text = "Mínimo 8 caracteres."
            requireView().findViewById<TextInputLayout>(ViewIds.box_mtcn).error = ""
            textEdited = true
          }

          override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

          override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // The info box is shown on the first change, and nothing in this class hides it again.
            requireView().findViewById<LinearLayout>(ViewIds.box_info_mtcn).setVisible()
          }
        }
    )
  }

  /**
   * verificar la bandera de isShowRemittancesEnabled como true para consultar MTCN.
   */
  private fun isShowRemittancesEnabled(): Boolean {
    val preferences = getDefaultPreferences()
    // A missing key counts as false, which sends both the button and the keyboard action to
    // searchMtcnAlt.
    return preferences.getBoolean("androidShowRemittancesRegex",false)
  }

  private fun resetToInitialState() {
    // Reports UiState.Initial to the host and asks the presenter to clear its fields.
    listener?.onStateChanged(UiState.Initial)
    presenter.clearFields()
  }

  /**
   * A null bundle skips the message. A non-null bundle without DESCRIPTION still calls
   * showMtcnError with an empty string, because of the default, so the error frame appears and
   * submitForm runs. TAG_10 and UiState.Done are reported on every call.
   */
  override fun onRestoreState(bundle: Bundle?) {
    // Gives the last key back to the presenter before the field is unlocked.
    presenter.setAmount(mtcnText)

    requireView().findViewById<EditText>(ViewIds.edt_txt_account_sof).isEnabled = true
    RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
      NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_10
    )

    bundle?.getString("DESCRIPTION", "")?.let { showMtcnError(it) }

    listener?.onStateChanged(UiState.Done)
    textEdited = false
  }

  override fun onStateChanged(state: UiState) {
    listener?.onStateChanged(state)
  }

  override fun hideLoading() {
    // Instead of hiding a loader in this fragment, this asks the host to end the flow.
    listener?.onFlowFinished()
  }

  override fun releasePresenter() {
    // Needs presenter to be assigned, so this only works after onViewCreated has run.
    presenter.detachView()
  }

  override fun showErrorService(
      title: String,
      subTitle: String,
      message: String?,
      showIcon: Boolean,
      txtBtnGreen: String,
      greenButton: Boolean,
      txtBtnWhite: String,
      whiteButton: Boolean,
  ){
    // Only the secondary action gets a handler: it dismisses the dialog and ends the flow.
    showErrorServiceOptional(title, subTitle, message, showIcon, txtBtnGreen, greenButton, txtBtnWhite,
        secondaryClick = { dialog ->
          dialog?.dismiss()
          listener?.onFlowFinished()
        })
  }


  override fun showErrorServiceValidateInformation(
      title: String,
      subTitle: String,
      message: String?,
      showIcon: Boolean,
      txtBtnGreen: String,
      greenButton: Boolean,
      txtBtnWhite: String,
      whiteButton: Boolean,
  ) {
      // The icon is always off here. The secondary and tertiary actions both dismiss the dialog
      // and end the flow, and no main-button handler is given.
      showMessageFinish(icon = false, title = title, info = subTitle,
          aditionalInfo = message, greenButton = showIcon,
          buttonName = txtBtnGreen, whiteButton = greenButton,
          secondaryButtonName = txtBtnWhite, secondaryClick = {
          dialog -> dialog?.dismiss()
        listener?.onFlowFinished()
        },
        tertiaryClick = {
          dialogInterface -> dialogInterface?.dismiss()
          listener?.onFlowFinished()
        })
  }

  override fun showErrorServiceMtcn(title: String, subTitle: String, message: String?, showIcon: Boolean,
                                txtBtnGreen: String, greenButton: Boolean, txtBtnWhite: String, tipoCodigo : String) {

      // The main button lets the user try again: it tracks TAG_8_2 when tipoCodigo is exactly "V"
      // and TAG_8 for any other code, then restores the input through onRestoreState(null). The
      // secondary button tracks TAG_9 and ends the flow.
      showErrorServiceOptional(title, subTitle, message, showIcon, txtBtnGreen, greenButton,
                               txtBtnWhite, onClick = {
          dialog ->
          if (tipoCodigo == "V"){
            RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
              NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_8_2
            )
          }else{
            RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
              NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_8
            )
          }
        dialog?.dismiss()
        onRestoreState(null)
      },
        secondaryClick = {
            dialog -> RemesasReceiveTracker(requireContext()).trackNewReceiveRemesasEvent(
          NewReceiveRemesasTracker.SendNewReceiveRemesasEvent.TAG_9
            )
          dialog?.dismiss()
          listener?.onFlowFinished()
        })
  }

  private fun dpToPx(dp: Int): Int {
    val density = Resources.getSystem().displayMetrics.density
    // Adding 0.5 before truncation rounds to the nearest pixel. For example, 228 dp at density
    // 2.625 is 598.5, and 598.5 + 0.5 gives 599.
    return (dp * density + 0.5f).toInt()
  }

  /**
   * Hides the hint, shows the error text and switches the frame to the error drawable for the
   * current theme. It then calls presenter.submitForm, so every error shown here also reaches the
   * presenter.
   */
  private fun showMtcnError(error: String) {
    requireView().findViewById<TextView>(ViewIds.text_v_subtitle_2).setGone()
    requireView().findViewById<TextInputLayout>(ViewIds.box_mtcn).error = error
    requireView().findViewById<LinearLayout>(ViewIds.box_edtxt).background = ContextCompat.getDrawable(
        requireContext(),
        if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark
    )
    presenter.submitForm()
  }

  /**
   * Callbacks the host Activity implements to receive this fragment's events; onAttach keeps the
   * host only when it does.
   */
  interface Navigator {
    fun onStateChanged(state: UiState)
    fun startActivityFromFlow(intent: Intent)
    fun onFlowFinished()
    fun showFragment(fragment: Fragment, tag: String, startFlag: Int, endFlag: Int)
  }


  /** This screen keeps no view references of its own. */
  override fun releaseViews() {}
}
