/*
 * Collects and checks an email address on a screen built from a bundled BovedaDao record, then
 * passes the record's fields together with the typed address to the presenter's saveVault. The
 * record is read from the arguments in onCreateView, and every later step dereferences it. Views
 * are set up in onViewCreated. Submission comes from either the confirm button or the keyboard's
 * Next action, and both go through isEmailValid first. The presenter answers through the
 * TicketShareView callbacks: onShare opens a loading dialog, onClose hands that same dialog to
 * proceedWith, and dismissLoading shows a success dialog.
 */
package ObmeVia.vault2

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Patterns
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.fragment_seguro_vault_awards.*

import net.grandcentrix.thirtyinch.TiFragment

import ObmeVia.vault.awards.VaultAwardsPresenter
import ObmeVia.channel.ChannelNames
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.ticket.TicketShareView

import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.boveda.data.models.BovedaDao
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bazdigitalmovil.R

class VaultEmailFragment:TiFragment<VaultAwardsPresenter, TicketShareView>(),TicketShareView,
  TextView.OnEditorActionListener{
  /**
   * Filled once in onCreateView and null before that, so any use before onCreateView throws at the
   * !! dereferences.
   */
  private var bovedaDao: BovedaDao? = null
  /**
   * Keeps the dialog created in onShare so onClose can pass the same instance to proceedWith; it
   * is still null if onClose runs before any onShare.
   */
  private var pendingDialogData: LoadingDialogFragment? = null
  override fun onClose() = proceedWith(pendingDialogData)

  override fun onDestroyView() = super.onDestroyView()
  /**
   * Only IME_ACTION_NEXT is consumed, returning true even when validation fails, so default editor
   * handling is skipped; every other action returns false and falls through to the default.
   */
  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean =
    when(actionId){
      EditorInfo.IME_ACTION_NEXT ->{
        // The keyboard is hidden before validation, so on a bad address it is already closed even
        // though isEmailValid then requests focus on the field.
        KeyboardUtils.hideKeyboard(requireActivity())
        if(isEmailValid()){
          // The fifth argument is the trimmed typed text, while the record's own email goes
          // unchanged in third place; this call matches the one in the confirm button's listener.
          getPresenter().saveVault(bovedaDao!!.status.toString(),
            bovedaDao!!.reference,
            bovedaDao!!.email,
            bovedaDao!!.address,
            edt_email.text.toString().trim(),
            bovedaDao!!.channel,
            bovedaDao!!.phone)
        }

        true
      }
      else -> false
    }

  @SuppressLint("MissingSuperCall")
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val v = inflater.inflate(R.layout.fragment_seguro_vault_awards, container, false)
    // Read here, before providePresenter() builds the presenter, so that every later bovedaDao!! relies on the
    // "BOVEDA_DAO" argument being present; a bundle from newInstance without it causes a crash on
    // first use.
    bovedaDao = requireArguments().getParcelable<BovedaDao>("BOVEDA_DAO")
    providePresenter()
    return v
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupViews()
    setupToolbar()
  }

  fun setupViews(){
    Utils.setStatusBarColor(requireActivity(), R.color.sds_color_separator, 0)
    tv_flashbar_prize_terms.text = TextFormatter.fromHtml(resources.getString(R.string.txt_terms_and_conditions_boveda))
    content_info.visibility = View.GONE
    boveda_confirm_email.visibility = View.VISIBLE
    // The field starts with the record's accountKey, not its email, so submitting without edits
    // validates and sends that value.
    edt_email.setText(bovedaDao!!.accountKey)
    edt_email.setOnEditorActionListener(this@VaultEmailFragment)
    btnConfirm.setOnClickListener {
      if(isEmailValid()){
        getPresenter().saveVault(bovedaDao!!.status.toString(),
          bovedaDao!!.reference,
          bovedaDao!!.email,
          bovedaDao!!.address,
          edt_email.text.toString().trim(),
          bovedaDao!!.channel,
          bovedaDao!!.phone)
      }
    }
  }

  fun setupToolbar(){
    linear_subtitulo_toolbar.visibility = View.GONE
    progressBar.visibility = View.GONE
    Utils.setStatusBarColor(requireActivity(), R.color.bluish_green_two, 0)
    // These params are edited in place and assigned back below; the reassignment is what applies
    // the new height to the view.
    val params = ll_toolbar_person.layoutParams
    // 55 dp is scaled by screen density and truncated by toInt, e.g. 55 × 3.0 gives 165 px.
    params.height = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, 55f, resources.displayMetrics).toInt()
    // Falls back to app_name when the bundle has no TITLE_TOOLBAR.
    tv_title_bar.text = requireArguments().getString("TITLE_TOOLBAR", getString(R.string.app_name))
    ll_toolbar_person.layoutParams = params
    // themePosition == 0 picks the primary palette; any other count uses the dark variants, the same
    // as in isEmailValid.
    ll_toolbar_person.setBackgroundColor(ContextCompat.getColor(requireContext(),
      if (BadApplication.themePosition == 0) R.color.sds_color_primary
      else R.color.sds_color_navbar_dark))
    ivClose.setImageResource(R.drawable.sds_icons_cerrar)
    ivClose.setOnClickListener {
      finishWithResult(requireActivity())
    }
  }

  /**
   * Shows the success dialog, titled with the presenter's login name, with an empty detail and no
   * negative button.
   */
  override fun dismissLoading() {
    showConfirmDialog(true, getString(R.string.lbl_title_success_boveda, getPresenter().getLogInName()),
      getString(R.string.lbl_message_success_boveda_protection),"",
      true, getString(R.string.lbl_btn_boveda_aceptar),
      false,"")
  }

  override fun showConfirmDialog(success: Boolean, title: String?, message: String?, detail: String?,
                                 showPositive: Boolean?, positiveText: String?,
                                 showNegative: Boolean?, negativeText: String?) {
    val hostActivity = requireActivity()
    // The record's channel string must parse as an integer; a non-numeric value makes parseInt
    // throw NumberFormatException before any dialog opens.
    val channelName = ChannelNames.getName(Integer.parseInt(bovedaDao!!.channel))
    val manager = requireFragmentManager()
    openConfirmDialog(hostActivity, channelName, manager, success, title, message, detail,
      showPositive, positiveText, showNegative, negativeText)
  }

  override fun providePresenter(): VaultAwardsPresenter =  VaultAwardsPresenter(requireContext(), this)

  override fun onShare() {
    pendingDialogData = LoadingDialogFragment()
    openDialog(pendingDialogData, requireFragmentManager())
  }

  private fun isEmailValid(): Boolean{
    with(edt_email.text.toString().trim()){
      return if(org.apache.commons.lang3.StringUtils.isEmpty(this)){
        til_email.error = getString(R.string.config_status_btn_other_no_email_error)
        layout_email.background = ContextCompat.getDrawable(requireContext(),
          if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
          else R.drawable.sds_corner_edittext_error_dark)
        edt_email.requestFocus()
        false
      }else if(!org.apache.commons.lang3.StringUtils.isEmpty(this) && !Patterns.EMAIL_ADDRESS.matcher(this).matches()){
        til_email.error = getString(R.string.error_email)
        layout_email.background = ContextCompat.getDrawable(requireContext(),
          if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error
          else R.drawable.sds_corner_edittext_error_dark)
        edt_email.requestFocus()
        false
      }else{
        layout_email.background = ContextCompat.getDrawable(requireContext(),
          if (BadApplication.themePosition == 0) R.drawable.sds_corner_edittext
          else R.drawable.sds_corner_edittext_dark)
        til_email.error = null
        true
      }
    }
  }

  companion object {
    /**
     * The canonical class name, here ObmeVia.vault2.VaultEmailFragment.
     */
    private val TAG = VaultEmailFragment::class.java.canonicalName

    fun getTag(): String? = TAG

    /**
     * The bundle is attached as given and read later by onCreateView and setupToolbar.
     */
    fun newInstance(bundle: Bundle): VaultEmailFragment {
      val fragment = VaultEmailFragment()
      fragment.arguments = bundle
      return fragment
    }
  }
}
