/*
 * Shows the destination bank and card of a new beneficiary account, collects the beneficiary's
 * name, and passes a filled AccountRegistrationRequest to the host activity. onAttach takes the
 * activity as the AccountDataListener. onViewCreated styles the toolbar and reads the card lookup
 * result from the arguments. It then fills the bank panel and wires the back, close, radio,
 * keyboard and submit controls. The submit button and the keyboard's Next action both run
 * submitBeneficiary, which validates the name, splits it into the request's name fields and
 * notifies the listener. All view helpers call requireView, so they only work after onCreateView
 * has returned a view.
 */
package mx.com.dradatro.bancadigital.favorites.presentation.view.accounts

import ObmeVia.crypto.AesBase64Cipher
import ObmeVia.depositamount.ServiceReferenceFragment2
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.AccountRegistrationRequest
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel
import mx.com.dradatro.bancadigital.sendmoney.util.AvatarDrawable
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter as BankIconUtils
import mx.com.dradatro.bazdigitalmovil.R

class NewAccountDataFragment : Fragment() {

    companion object {
        val tag: String = NewAccountDataFragment::class.java.canonicalName
        fun newInstance() = NewAccountDataFragment()
    }

    /**
     * Stays null when the host activity does not implement AccountDataListener. The failed cast is
     * only logged, and submitBeneficiary then skips the callback.
     */
    private var listener: AccountDataListener? = null
    /**
     * One request object serves the whole fragment. Each submission overwrites its three name
     * fields and hands the same instance to the listener.
     */
    private var accountModel: AccountRegistrationRequest = AccountRegistrationRequest()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host without the interface makes this cast throw, and the catch below logs it, so
            // attaching does not crash.
            listener = activity as AccountDataListener
        } catch (e: Exception) {
            AppLogger.logException(ServiceReferenceFragment2.getTag(), e.message, e.cause)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_send_account_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        requireView().findViewById<TextView>(ViewIds.btnBack).setOnClickListener {
            // Pops one back stack entry and keeps the activity open, unlike ivClose below, which
            // finishes the whole activity.
            fragmentManager!!.popBackStack()
        }
        // The arguments bundle must carry a serializable ConsultaTarjetaResopnseModel under
        // OBJECT_CHECK_CARD. A missing bundle fails the non-null assertion, and a missing key
        // fails the cast.
        val checkCardModel = arguments!!.getSerializable("OBJECT_CHECK_CARD") as ConsultaTarjetaResopnseModel
        checkCardResponse = checkCardModel
        bindCheckCardData(checkCardModel)

        // Choosing rb_particular shows llOtherBankName. Any other id hides it, including -1 when
        // the group is cleared.
        requireView().findViewById<RadioGroup>(ViewIds.rgBeneficiaryType).setOnCheckedChangeListener { radioGroup, id ->
            if(R.id.rb_particular == id) {
                requireView().findViewById<LinearLayout>(ViewIds.llOtherBankName).visibility = View.VISIBLE
            } else requireView().findViewById<LinearLayout>(ViewIds.llOtherBankName).visibility = View.GONE
        }
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setOnClickListener {
            (context as Activity).finish()
        }
        // Returning true consumes the Next action, so submitting from the keyboard does not also
        // move focus to another field.
        requireView().findViewById<EditText>(ViewIds.edtNameuserAccount).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    submitBeneficiary()
                    true
                }
                else -> false
            }
        }

        requireView().findViewById<Button>(ViewIds.btnSubmit).setOnClickListener {
            submitBeneficiary()
        }
    }

    /**
     * Returns false and marks the field with an error background and message only when the text
     * has zero length. A name made only of spaces passes, because isEmpty checks length alone.
     */
    private fun validateBeneficiaryName(): Boolean {
        val nameBeneficiary = requireView().findViewById<EditText>(ViewIds.edtNameuserAccount)
        var ok = true
        // rejects a missing beneficiary name
        if (org.apache.commons.lang3.StringUtils.isEmpty(nameBeneficiary.text.toString())) {
            ok = false
            // themePosition 0 selects the light error background, and any other value selects the
            // dark one.
            requireView().findViewById<LinearLayout>(ViewIds.llNameuserAccount).setBackgroundResource(if (BadApplication.themePosition == 0) mx.com.dradatro.bazdigitalmovil.R.drawable.sds_corner_edittext_error else mx.com.dradatro.bazdigitalmovil.R.drawable.sds_corner_edittext_error_dark)
            val tilInPutPassword = requireView().findViewById<TextInputLayout>(ViewIds.tilNameuserAccount)
            tilInPutPassword.error = "Ingresa beneficiario."
        }
        return ok
    }

    private fun submitBeneficiary() {
        if(!validateBeneficiaryName()) return
        val nameBeneficiary = requireView().findViewById<EditText>(ViewIds.edtNameuserAccount)
        // splitFullName must return a non-null map. Missing keys fall back to an empty first name
        // and single-space surnames.
        val beneficiaryModel = TextFormatter.splitFullName(nameBeneficiary.text.toString())!!
        accountModel.nombre = beneficiaryModel["NAME"] ?: ""
        accountModel.apPaterno = beneficiaryModel["APELLIDO_PA"] ?: " "
        accountModel.apMaterno = beneficiaryModel["APELLIDO_MA"] ?: " "
        // Reverses the panel swap done in bindCheckCardData, and does it before the listener is
        // told the account is ready.
        requireView().findViewById<LinearLayout>(ViewIds.llOtherBank).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.llBankAzteca).visibility = View.VISIBLE
        listener?.onAccountReady(accountModel)
    }

    /**
     * Holds the card lookup result read from the arguments in onViewCreated.
     */
    private var checkCardResponse: ConsultaTarjetaResopnseModel? = null

    /**
     * Shows llOtherBank and hides llBankAzteca, sets the fixed title texts, and hides the alias
     * and name lines. model.destino and its banco must be non-null here, because the avatar uses
     * both with non-null assertions.
     */
    private fun bindCheckCardData(model: ConsultaTarjetaResopnseModel) {
        requireView().findViewById<LinearLayout>(ViewIds.llBankAzteca).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.llOtherBank).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tvTitleNewAccount).text = "¿A quién envías?"
        requireView().findViewById<TextView>(ViewIds.tvSubtitleNewAccount).text = "Revisa que los datos sean correctos."
        requireView().findViewById<TextView>(ViewIds.txtClientAlias).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txtClientName).visibility = View.GONE
        // The avatar's initials and its color both come from the bank name. getBankColor returns a
        // color resource id, which the image view's resources turn into a color value.
        val drawable = AvatarDrawable.builder().build(BankIconUtils.getInitials(model.destino!!.banco), requireView().findViewById<ImageView>(ViewIds.imageAccountCircle).resources.getColor(BankIconUtils.getBankColor(model.destino!!.banco)))
        requireView().findViewById<ImageView>(ViewIds.imageAccountCircle).setImageDrawable(drawable)
        requireView().findViewById<TextView>(ViewIds.txtBankName).text = model.destino?.banco
        // The card value goes through AesBase64Cipher.decryptTrimmed and is shown in its string
        // form. A null destino or tarjeta leaves the text null.
        requireView().findViewById<TextView>(ViewIds.txtAccountNumber).text = model.destino?.tarjeta?.let { AesBase64Cipher.decryptTrimmed(it).toString() }
    }

    private fun setupToolbar() {
        // The status bar and root background change only when themePosition is 0. Inside this
        // branch, the nested check always selects sds_color_primary.
        if (BadApplication.themePosition == 0) {
            // activity and context must be non-null, which holds while the view exists between
            // onViewCreated and onDestroyView.
            Utils.setStatusBarColor(activity!!, R.color.sds_color_primary_statusbar1, 0)
            requireView().findViewById<ConstraintLayout>(ViewIds.rootContainer).setBackground(ContextCompat.getDrawable(context!!, if (BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark))
        }
        // The close icon and title styling are applied whatever the themePosition value.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setImageResource(R.drawable.ic_close_light_btn)
        // Tints the close icon with sds_color_background3, the same color that the title text gets
        // below.
        requireView().findViewById<AppCompatImageView>(ViewIds.ivClose).setColorFilter(ContextCompat.getColor(context!!, R.color.sds_color_background3))
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).text = "Nueva cuenta"
        requireView().findViewById<TextView>(ViewIds.tvTitleBar).setTextColor(ContextCompat.getColor(context!!, R.color.sds_color_background3))
        requireView().findViewById<TextView>(ViewIds.tvSubtitleBar).visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Implemented by the host activity. It receives the request only after the beneficiary name
     * has passed validation.
     */
    interface AccountDataListener {
        fun onAccountReady(accountModel: AccountRegistrationRequest)
    }
}
