package mx.com.dradatro.bancadigital.credit.renewal.fragment

import ObmeVia.AuthTokenContracts.AuthResult
import ObmeVia.dialog.LoadingDialogFragment
import ObmeVia.renewal.RenewalConfirmView
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import mx.com.dradatro.bancadigital.common.util.TextFormatter
import mx.com.dradatro.bancadigital.credit.personalcredit.presenter.RequestCreditPresenter
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.AmountMoney
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.Offer
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.PaymentStep
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.RenovationValidation
import mx.com.dradatro.bancadigital.credit.personalcredit.repository.model.ValoramosIngresos
import mx.com.dradatro.bancadigital.credit.personalcredit.util.CreditUtils
import mx.com.dradatro.bancadigital.credit.renewal.presenter.RenewalPresenter2
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalInfo
import mx.com.dradatro.bancadigital.credit.renewal.repository.model.RenewalResponse
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.login.presentation.fragment.AuthenticateCallback
import mx.com.dradatro.bancadigital.purchase.data.model.ClsItemsResume
import mx.com.dradatro.bancadigital.purchase.presentation.fragment.TicketFragment
import mx.com.dradatro.bancadigital.security.authenticatedialog.ui.AuthenticateDialogFragment
import mx.com.dradatro.bazdigitalmovil.R
import net.grandcentrix.thirtyinch.TiFragment
import rx.android.schedulers.AndroidSchedulers

/**
 * Summary of the renewal chosen in the offer or quoting screen. It reads everything from the
 * arguments RenewalActivity puts ("offer", "renovationValidation", "digitsCard", "hasVidamax",
 * "isOneClick", "specificCat", "mensajeOrigen", "origen", the optional "offerSeguro" and the
 * brand, level, rate and manager values). The client confirms with the authentication dialog, the
 * renewal is sent with the token as signature, and the deposit ends on the ticket screen.
 */
class ResumeRenewalFragment : TiFragment<RenewalPresenter2, RenewalConfirmView>(), RenewalConfirmView,
    AuthenticateCallback {

    /** The host is told the ticket's promotion data, so it can open the scratch game for a winner. */
    interface TicketListener {
        fun onTicketReady(jsonData: String, isWinner: Boolean)
    }

    companion object FACTORY {
        const val TAG = "ResumeRenewalFragment"

        fun newInstance(): ResumeRenewalFragment = ResumeRenewalFragment()

        fun getTag(): String = TAG

        /** The name the authentication dialog is opened with and reports its events under. */
        fun getScreenTag(): String = TAG
    }

    private val formatter = CreditUtils()
    private var loading: LoadingDialogFragment? = null
    private var authenticateFragment: AuthenticateDialogFragment? = null
    private lateinit var offer: AmountMoney
    private lateinit var renovationValidation: RenovationValidation
    private var insurance: Offer? = null
    private var messageOrigin = 0

    override fun providePresenter(): RenewalPresenter2 = RenewalPresenter2(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_resume_renewal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        offer = args.getSerializable("offer") as AmountMoney
        renovationValidation = args.getSerializable("renovationValidation") as RenovationValidation
        insurance = args.getSerializable("offerSeguro") as? Offer
        messageOrigin = args.getInt("mensajeOrigen", 0)
        val period = renovationValidation.period

        view.findViewById<TextView>(R.id.tv_resume_renewal_amount).text =
            "Monto: " + formatter.formatIntegerAmount(offer.amountMoneyCredit)
        view.findViewById<TextView>(R.id.tv_resume_renewal_term).text =
            "Plazo: " + offer.plazo + " " + formatter.getPeriodUnits(period)
        view.findViewById<TextView>(R.id.tv_resume_renewal_payment).text =
            "Pago " + formatter.getPeriodFrequency(period) + ": " + formatter.formatIntegerAmount(offer.pagoNormal)
        view.findViewById<TextView>(R.id.tv_resume_renewal_punctual).text =
            "Pago " + formatter.getPeriodFrequency(period) + " con descuento: " + formatter.formatIntegerAmount(offer.pagoPuntual)
        insurance?.let {
            val insuranceView = view.findViewById<TextView>(R.id.tv_resume_renewal_insurance)
            insuranceView.visibility = View.VISIBLE
            insuranceView.text = "Incluye seguro: " + it.name + " " + formatter.formatIntegerAmount(it.cost)
        }
        val digitsCard = args.getString("digitsCard", "")
        view.findViewById<TextView>(R.id.tv_resume_renewal_card).text =
            if (digitsCard.isBlank()) "" else "Depósito a tu tarjeta *$digitsCard"
        view.findViewById<Button>(R.id.btn_resume_renewal_confirm).setOnClickListener { confirm() }
        presenter.loadEmail()
    }

    private fun confirm() {
        val email = view?.findViewById<EditText>(R.id.et_resume_renewal_email)?.text?.toString()?.trim().orEmpty()
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showErrorAlert("Ingresa un correo electrónico válido")
            return
        }
        showAuthenticateDialog()
    }

    private fun showAuthenticateDialog() {
        val dialog = AuthenticateDialogFragment()
        dialog.setFingerprintEnabled(false)
        dialog.setFragmentTag(TAG)
        dialog.setStage(AuthenticateDialogFragment.Stage.HOTWORD)
        dialog.setDialogInterface(this)
        authenticateFragment = dialog
        dialog.show(requireFragmentManager(), AuthenticateDialogFragment.tag)
    }

    /** Last link of the callback's chain, so every result the dialog reports ends here. */
    override fun onAuthStatus(status: AuthenticateDialogFragment.Status?, result: AuthResult?) {
        authenticateFragment?.dismiss()
        authenticateFragment = null
        if (status == AuthenticateDialogFragment.Status.SUCCESS && result != null) {
            submit(result.token.orEmpty())
        }
    }

    private fun submit(signature: String) {
        val email = view?.findViewById<EditText>(R.id.et_resume_renewal_email)?.text?.toString()?.trim().orEmpty()
        loading = LoadingDialogFragment.show(requireFragmentManager())
        presenter.submitRenewal(signature, email, buildRenewalInfo(), ArrayList<PaymentStep>(), ArrayList<PaymentStep>(), messageOrigin)
    }

    /** The renewal request built from the chosen amount, the credit being renewed and the managers. */
    private fun buildRenewalInfo(): RenewalInfo {
        val args = requireArguments()
        val info = RenewalInfo()
        info.amount = offer.amountMoneyCredit
        info.totalAmount = offer.montoTotal
        info.interest = offer.intereses
        info.term = offer.plazo?.toIntOrNull() ?: 0
        info.periodicity = offer.idPeriodicidad
        info.productId = RequestCreditPresenter.PERSONAL_CREDIT_PRODUCT.toLong()
        info.normalPayment = offer.pagoNormal
        info.punctualPayment = offer.pagoPuntual
        info.insuranceCredit = insurance?.cost ?: 0
        info.digitalPayment = offer.abonoDigital
        info.bonus = renovationValidation.bonifica
        info.paying = renovationValidation.paying
        info.countryManager = args.getInt("paisGestor", 0)
        info.channelManager = args.getInt("canalGestor", 0)
        info.branchManager = args.getInt("sucursalGestor", 0)
        info.lastNormal = offer.ultimoNormal
        info.weightedRate = offer.tasaPonderada
        info.incomeReview = offer.valoramosTusIngresos ?: ValoramosIngresos().apply {
            marca = args.getInt("marca", 0)
            submarca = args.getInt("subMarca", 0)
            nivel = args.getString("nivel", "")
        }
        info.cdpRelease = renovationValidation.punctualSubscription.toIntOrNull() ?: 0
        info.offers = listOfNotNull(insurance)
        info.renewalOrder = renovationValidation.order.toString()
        info.latitude = ILocationObject.latitude
        info.longitude = ILocationObject.longitude
        info.insuranceOption = if (insurance != null) "1" else "0"
        info.rateType = args.getString("tasa", "")
        return info
    }

    override fun showRenewalRequest(amount: Int, folio: String, response: RenewalResponse) {
        // The greeting uses the client's first name; the callback shows the success dialog, whose
        // buttons all open the ticket.
        val nameRef = Ref.ObjectRef<String?>()
        LogInGatewayImpl().observeLogIn()
            .first()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LoginSuccessCallback<LogIn?>(this, nameRef, amount, folio, response), { showTicketScreen(amount, folio, response) })
    }

    /** Replaces this screen with the deposit's ticket. */
    fun showTicketScreen(code: Int, reference: String, renewal: RenewalResponse) {
        val period = renovationValidation.period
        val rows = ArrayList<ClsItemsResume>()
        rows.add(ClsItemsResume().setTitleItem("Plazo")
            .setSubtitleOneConcept(renewal.term.ifBlank { offer.plazo.orEmpty() } + " " + formatter.getPeriodUnits(period)))
        rows.add(ClsItemsResume().setTitleItem("Pago " + formatter.getPeriodFrequency(period))
            .setSubtitleOneConcept(formatter.formatIntegerAmount(offer.pagoNormal)))
        rows.add(ClsItemsResume().setTitleItem("Pago " + formatter.getPeriodFrequency(period) + " con descuento")
            .setSubtitleOneConcept(formatter.formatIntegerAmount(offer.pagoPuntual)))
        rows.add(ClsItemsResume().setSubtitleTwoConcept("Folio $reference"))

        val bundle = Bundle()
        bundle.putString("TITLE", "Crédito depositado")
        bundle.putString("AMOUNT", formatter.formatIntegerAmount(code))
        bundle.putString("DATE", TextFormatter.formatDisplayDate(
            SimpleDateFormat("dd/MMM/yyyy, HH:mm:ss", Locale.getDefault()).format(Date()).replace(".", "")))
        bundle.putInt("ID_BACKGROUND_IMG_FLOW", R.color.sds_color_primary)
        bundle.putParcelableArrayList("LIST_TICKET", rows)
        bundle.putString("DESC_BTN", "CERRAR")
        bundle.putBoolean("SHOW_LINEAR_REMINDER", false)
        bundle.putString("jsonData", Gson().toJson(renewal))
        bundle.putBoolean("IS_PROMOCION", renewal.promotionPrize)

        val ticket = TicketFragment.newInstance()
        ticket.arguments = bundle
        ticket.setOrigin("renovacion")
        requireFragmentManager().beginTransaction()
            .replace(R.id.container_personal_credit, ticket, TicketFragment.TAG)
            .addToBackStack(null)
            .commit()
    }

    override fun showMessage(email: String) {
        view?.findViewById<EditText>(R.id.et_resume_renewal_email)?.setText(email)
    }

    override fun showEmptyState() = hideLoading()

    override fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    override fun closeActivity() {
        requireActivity().finish()
    }

    override fun showErrorAlert(message: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.btn_accept, null)
            .show()
    }

    override fun showRenewalResponse(operationCode: Int, message: String, response: RenewalResponse) {
        hideLoading()
        if (operationCode == 0) {
            showRenewalRequest(response.amount.toDoubleOrNull()?.toInt() ?: offer.amountMoneyCredit, response.folio, response)
        } else {
            showErrorAlert(message)
        }
    }

    override fun updateConfirmationDetails(amount: String, operationDate: String, accountNumber: String, email: String, paymentMethod: String) {
        val root = view ?: return
        root.findViewById<TextView>(R.id.tv_resume_renewal_amount).text = "Monto: $amount"
        root.findViewById<TextView>(R.id.tv_resume_renewal_card).text = "Depósito a tu cuenta $accountNumber ($paymentMethod) el $operationDate"
        root.findViewById<EditText>(R.id.et_resume_renewal_email).setText(email)
    }

    override fun showNextStep() {
        view?.findViewById<TextView>(R.id.tv_resume_renewal_executive)?.visibility = View.VISIBLE
    }

    override fun showConfirmationDetails(employeeNumber: String, name: String, paternalSurname: String, maternalSurname: String, photo: String) {
        view?.findViewById<TextView>(R.id.tv_resume_renewal_executive)?.text =
            "Te atiende: $name $paternalSurname $maternalSurname ($employeeNumber)"
    }
}
