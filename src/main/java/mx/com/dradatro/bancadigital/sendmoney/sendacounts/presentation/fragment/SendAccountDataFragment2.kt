/*
 * Shows a form for naming the beneficiary of a transfer to another bank's account, then passes the
 * filled data to SendAccountDataFragment for confirmation. newInstance puts the origin account,
 * lookup result and destination account in a Bundle that becomes both this instance's arguments
 * and the companion-wide sharedArguments. It also stores the phone flag in the companion, so every
 * instance reads the values of the most recently created one. onViewCreated styles the toolbar,
 * reads sharedArguments into the fields, fills the bank card from the lookup result and wires the
 * buttons. Continuing, by button or by the keyboard's next action, runs proceedToConfirm: it
 * validates the name, writes the split name into the lookup result and the destination account,
 * and replaces the root layout with the confirmation screen on the back stack.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.presentation.fragment

import ObmeVia.crypto.AesBase64Cipher
import android.annotation.SuppressLint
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
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.textfield.TextInputLayout
import mx.com.dradatro.bazdigitalmovil.R.id as ViewIds
import mx.com.dradatro.bancadigital.application.BadApplication
import mx.com.dradatro.bancadigital.common.util.KeyboardUtils
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.favorites.data.models.accounts.ConsultaTarjetaResopnseModel
import mx.com.dradatro.bancadigital.newsendmoney.data.analitics.AppsFlyerNewSendMoneyTracker
import mx.com.dradatro.bancadigital.newsendmoney.data.analitics.NewSendMoneyTracker
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.AccountProduct
import mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model.FrequentAccount
import mx.com.dradatro.bancadigital.sendmoney.util.AvatarDrawable
import mx.com.dradatro.bancadigital.sendmoney.util.TextFormatter as BankUtils
import mx.com.dradatro.bazdigitalmovil.R
import org.apache.commons.lang3.StringUtils

/**
 * The fragment reads its state from the companion rather than from its own arguments. Two
 * instances created back to back therefore both see the second one's accounts.
 */
class SendAccountDataFragment2 : Fragment() {

    companion object {
        // Arguments of the last created instance; onViewCreated reads these instead of getArguments()
        var sharedArguments = Bundle()
        /**
         * This flag lives in the companion, so one value is shared by every instance. newInstance
         * sets it; initViews, the close button and proceedToConfirm read it.
         */
        private var phoneMode: Boolean = false

        /**
         * Lets the listeners reach the outer class's private proceedToConfirm. The continue button
         * and the keyboard's next action both go through it.
         */
        private fun submitForm(send: SendAccountDataFragment2) {
            send.proceedToConfirm()
        }

        private fun getPhoneMode(): Boolean {
            return phoneMode
        }

        private fun setPhoneMode(phoneMode: Boolean) {
            this.phoneMode = phoneMode
        }

        /**
         * Used as the back stack entry name in proceedToConfirm and exposed through tag.
         */
        private val fragmentTag: String = SendAccountDataFragment2::class.java.canonicalName

        /**
         * phoneMode defaults to false. Each call overwrites the shared flag and sharedArguments,
         * even if the returned fragment is never shown.
         */
        fun newInstance(selectedOriginAccount: AccountProduct,
                        comissionObj: ConsultaTarjetaResopnseModel,
                        destinationAccount: AccountProduct,
                        phoneMode: Boolean = false

        ): SendAccountDataFragment2 {
            return SendAccountDataFragment2().apply {
                val bundle = Bundle().apply {
                    putParcelable("selectedOriginAccount", selectedOriginAccount)
                    putSerializable("objGetCommission", comissionObj)
                    putParcelable("destinationAccount", destinationAccount)
                    // Bundle has no setPhoneMode, so this resolves to the companion's setter and
                    // runs while the bundle is being built.
                    setPhoneMode(phoneMode)
                }
                this.arguments = bundle
                sharedArguments = bundle
            }
        }

        val tag:String
            get() = fragmentTag
    }

    /**
     * Filled from sharedArguments in onViewCreated. The later !! uses throw if a key was missing.
     */
    private var originAccount: AccountProduct? = null
    private var commissionModel: ConsultaTarjetaResopnseModel? = null
    private var destinationAccount: AccountProduct? = null
    /**
     * True only when sharedArguments carries IS_NEW_ORIGIN, a key newInstance does not put. It
     * gates the analytics step events.
     */
    private var newOrigin = false
    /**
     * Compared with destino.idBanco in proceedToConfirm to choose how the client label is built.
     */
    private val sentinelType = 127

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_send_account_data, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs before the arguments are read. It depends only on phone mode and
        // themePosition.
        initViews()

        // Pops one entry from the fragment manager's back stack, then logs the step event only for
        // new-origin flows.
        requireView().findViewById<TextView>(ViewIds.btn_back).setOnClickListener {
            fragmentManager!!.popBackStack()
            if (newOrigin) {
                AppsFlyerNewSendMoneyTracker(requireContext()).trackStepEvent(
                    NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_13,
                    "envios_dinero",
                    "transaccion"
                )
            }
        }

        // sharedArguments is a non-null Bundle, so this block always runs. If the commission entry
        // is missing, the cast to the non-null type throws.
        sharedArguments?.let {
            originAccount = it.getParcelable("selectedOriginAccount")
            commissionModel =
                it.getSerializable("objGetCommission") as ConsultaTarjetaResopnseModel
            destinationAccount = it.getParcelable("destinationAccount")
            newOrigin = it.getBoolean("IS_NEW_ORIGIN", false)
        }

        showOtherBankAccount(commissionModel!!)
        // The other-bank name row is visible only while rb_particular is checked; any other choice
        // hides it.
        requireView().findViewById<RadioGroup>(ViewIds.rg_account_type)
            .setOnCheckedChangeListener { _, i ->
                if (R.id.rb_particular == i) {
                    requireView().findViewById<LinearLayout>(ViewIds.ll_other_bank_name).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(ViewIds.ll_other_bank_name).visibility =
                        View.GONE
                }
            }

        requireView().findViewById<AppCompatImageView>(ViewIds.img_close).setOnClickListener {
            // In phone mode only the top entry of the activity's back stack is popped. Otherwise
            // every entry down to and including NewAccountFragment.TAG is popped.
            if(getPhoneMode()){
                requireActivity().supportFragmentManager.popBackStack()
            }else{
                fragmentManager!!.popBackStack(NewAccountFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }

        // Returning true consumes the next action after submitting. Other actions are left to the
        // default handling.
        requireView().findViewById<EditText>(ViewIds.edt_nameuser_account).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    KeyboardUtils.hideKeyboard(activity!!)
                    submitForm(this)
                    return@setOnEditorActionListener true
                }
                else -> return@setOnEditorActionListener false
            }
        }
        requireView().findViewById<Button>(ViewIds.btn_continue).setOnClickListener {
            KeyboardUtils.hideKeyboard(activity!!)
            submitForm(this)
        }

        // Logged once per view creation, after all listeners are set.
        if (newOrigin) {
            AppsFlyerNewSendMoneyTracker(requireContext()).trackStepEvent(
                NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_12,
                "envios_dinero",
                "transaccion"
            )
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun showOtherBankAccount(customerObj: ConsultaTarjetaResopnseModel) {
        // The screen starts in the other-bank state. proceedToConfirm swaps these two panels back
        // before navigating.
        requireView().findViewById<LinearLayout>(ViewIds.ll_bank_azteca).visibility = View.GONE
        requireView().findViewById<LinearLayout>(ViewIds.ll_other_bank).visibility =
            View.VISIBLE

        requireView().findViewById<TextView>(ViewIds.tv_title_new_account).text = "¿A quién envías?"
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_new_account).text =
            "Revisa que los datos sean correctos."
        requireView().findViewById<TextView>(ViewIds.txt_client_alias).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.txt_client_name).visibility = View.GONE

        // The avatar's initials and color both come from the bank name. destino must be non-null
        // here, or the !! throws.
        val bankCircle = AvatarDrawable.builder().buildRound(
            BankUtils.getInitials(customerObj.destino!!.banco),
            requireView().findViewById<ImageView>(ViewIds.image_account_circle).resources.getColor(
                BankUtils.getColorRes(
                    customerObj.destino!!.banco
                )
            )
        )
        requireView().findViewById<ImageView>(ViewIds.image_account_circle).setImageDrawable(bankCircle)

        requireView().findViewById<TextView>(ViewIds.txt_bank_name).text =
            customerObj.destino?.banco
        // The card number arrives encrypted and is decrypted only for display. The text is cleared
        // when tarjeta is null.
        requireView().findViewById<TextView>(ViewIds.txt_account_number).text =
            if (customerObj.destino?.tarjeta != null)
                AesBase64Cipher.decryptTrimmed(customerObj.destino!!.tarjeta).toString()
            else null
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns to the foreground, including when the confirmation
        // screen is popped, so the alias written by applyCommissionToAccount is cleared. The safe
        // call skips the reset when there is no frequent account.
        destinationAccount!!.getFrequentAccount()?.alias =""
    }


    private fun initViews() {

        // The toolbar is restyled only when themePosition is 0, so the dark branch of the inner
        // check never applies here.
        if (BadApplication.themePosition == 0) {
            Utils.setStatusBarColor(activity!!,R.color.sds_color_primary_statusbar1,0)
            requireView().findViewById<ConstraintLayout>(ViewIds.ll_toolbar_person).background =
            ContextCompat.getDrawable(context!!,if(BadApplication.themePosition == 0) R.color.sds_color_primary else R.color.sds_color_navbar_dark)
        }
        // The close icon and the title get the same tint whatever the theme.
        requireView().findViewById<AppCompatImageView>(ViewIds.img_close).apply {
            setImageResource(R.drawable.ic_close_light_btn)
            setColorFilter(ContextCompat.getColor(this@SendAccountDataFragment2.context!!,R.color.sds_color_background3))
        }
        requireView().findViewById<TextView>(ViewIds.tv_title_bar).apply {
            // Phone mode takes its title from a string resource; the other case uses a fixed
            // literal.
            text = if(getPhoneMode()) getString(R.string.new_account_or_phone_title) else "Nueva cuenta"
            setTextColor(ContextCompat.getColor(this@SendAccountDataFragment2.context!!,R.color.sds_color_background3))
        }
        requireView().findViewById<TextView>(ViewIds.tv_subtitle_bar).visibility = View.GONE
    }

    private fun proceedToConfirm() {
        // While the name field is empty, nothing is changed and nothing navigates.
        if (validateBeneficiaryName()) {
            if (newOrigin){
                AppsFlyerNewSendMoneyTracker(requireContext()).trackStepEvent(
                    NewSendMoneyTracker.NewSendMoneyEvent.ON_NEW_SEND_MONEY_TAG_15,
                    "envios_dinero",
                    "transaccion"
                )
            }

            // The full name is split into a map. A missing first name becomes an empty string and
            // missing surnames become a single space, so the destino name fields are not set to
            // null here. For example, if the map holds only NAME and APELLIDO_PA, apMaterno
            // becomes " ".
            val nameMap = TextFormatter.splitFullName(requireView().findViewById<EditText>(ViewIds.edt_nameuser_account).text.toString())
            commissionModel!!.destino.nombre = nameMap!!["NAME"] ?: ""
            commissionModel!!.destino.apPaterno = nameMap["APELLIDO_PA"] ?: " "
            commissionModel!!.destino.apMaterno = nameMap["APELLIDO_MA"] ?: " "

            requireView().findViewById<TextView>(ViewIds.txt_client_alias).apply {
                visibility = View.VISIBLE
                // When idBanco equals sentinelType, the label joins nombre, apPaterno and
                // apMaterno with spaces. If apMaterno is the single-space default, the label ends
                // in two spaces. Every other bank goes through buildClientLabel.
                if(commissionModel?.destino?.idBanco == sentinelType ){
                    text = "${commissionModel!!.destino.nombre} ${commissionModel!!.destino.apPaterno}${if(commissionModel!!.destino.apMaterno != null) " ${commissionModel!!.destino.apMaterno}" else ""}"
                }else{
                    text = buildClientLabel()
                }
            }

            requireView().findViewById<LinearLayout>(ViewIds.ll_other_bank).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.ll_bank_azteca).visibility = View.VISIBLE

            // applyCommissionToAccount mutates and returns the same destinationAccount object, so
            // this assignment keeps the same reference.
            destinationAccount = applyCommissionToAccount(commissionModel!!)

            // The new screen gets the same origin, lookup result and account, plus the shared
            // phone flag. Because it is added to the back stack under fragmentTag, back returns
            // here, where onResume resets the alias.
            fragmentManager!!.beginTransaction()
                .replace(
                    R.id.root_layout, SendAccountDataFragment.newInstance(
                        originAccount!!, commissionModel!! ,destinationAccount!! ,getPhoneMode()
                    ) )
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(fragmentTag)
                .commit()
        }
    }

    /**
     * Returns S/N only when no lookup result was read. Otherwise null name parts are passed to
     * formatFullName as empty strings.
     */
    @SuppressLint("SetTextI18n")
    private fun buildClientLabel(): String {
        val model = commissionModel

        return if (model != null) {
            val client = model.destino
            TextFormatter.formatFullName(client?.nombre ?: "", client?.apPaterno ?: "", client?.apMaterno ?: "")
        } else {
            "S/N"
        }
    }

    /**
     * The parameter shadows the field of the same name. Any earlier frequent account is replaced
     * by a fresh FrequentAccount holding the typed alias and destino's name and bank. The account
     * number is then set to the decrypted card, so the confirmation screen receives the decrypted
     * number.
     */
    private fun applyCommissionToAccount(commissionModel: ConsultaTarjetaResopnseModel) : AccountProduct{
        this.destinationAccount!!.frequentAccount = FrequentAccount()
        this.destinationAccount!!.getFrequentAccount().apply {
            this.alias =
                requireView().findViewById<EditText>(ViewIds.edt_alias_account).text?.toString()
            this.nombre = commissionModel.destino.nombre
            this.apPaterno = commissionModel.destino.apPaterno
            this.apMaterno = commissionModel.destino.apMaterno
            this.idBanco = commissionModel.destino.idBanco
            this.banco = commissionModel.destino.banco
        }
        this.destinationAccount!!.accountNumber = AesBase64Cipher.decryptTrimmed(commissionModel.destino.tarjeta)

        return this.destinationAccount!!

    }

    /**
     * StringUtils.isEmpty fails only for zero-length text, so a name made only of spaces passes
     * this check.
     */
    private fun validateBeneficiaryName(): Boolean {
        // On failure the row switches to the error background matching the themePosition theme, and
        // the field shows an inline message.
        if (StringUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.edt_nameuser_account).text.toString())) {
            requireView().findViewById<LinearLayout>(ViewIds.ll_nameuser_account).setBackgroundResource(
                if(BadApplication.themePosition == 0) R.drawable.sds_corner_edittext_error else R.drawable.sds_corner_edittext_error_dark)
            requireView().findViewById<TextInputLayout>(ViewIds.til_nameuser_account).error = "Ingresa beneficiario."
            return false
        }
        return true
    }

    /**
     * Only delegates to the superclass. Views are looked up through requireView on each use, so no
     * references are held that would need releasing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
