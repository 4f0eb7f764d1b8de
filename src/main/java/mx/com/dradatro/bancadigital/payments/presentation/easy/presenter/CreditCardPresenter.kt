/*
 * Builds the payment row for the card that pays a travel credit. loadAccountData stores the
 * TravelDataToPay and copies the stored login's name, email and client type into a PaymentDetails.
 * It then fetches account balances on an IO thread. On the main thread it takes the first active
 * "Tarjeta Azteca" subproduct, fills in the card fields, attaches the legal HTML from buildCatHtml
 * to the travel data and hands the response to the view. buildCatHtml reads travelData, so it can
 * only run after loadAccountData has set it.
 */
package mx.com.dradatro.bancadigital.payments.presentation.easy.presenter

import ObmeVia.account4.AccountResponse
import ObmeVia.database.AccountRepository
import rx.functions.Action1
import ObmeVia.login.LogInRealmDataSource
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.credit8.QuoteRepository
import ObmeVia.credit8.QuoteSource
import rx.schedulers.Schedulers
import kotlin.math.roundToInt
import ObmeVia.views4.PaymentServicesView
import android.content.Context
import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.credittravel.data.TravelDataToPay
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.payments.presentation.services.data.model.PaymentDetails
import net.grandcentrix.thirtyinch.TiPresenter

/**
 * The view passed in is kept in its own field and called directly, not through TiPresenter's
 * getView().
 */
class CreditCardPresenter(mContext: Context, creditView: PaymentServicesView) : TiPresenter<PaymentServicesView>() {

    private val useCase: QuoteSource = QuoteRepository()
    private var travelData:TravelDataToPay?=null

    private val context: Context
    private val view: PaymentServicesView
    init {
        view = creditView
        context = mContext
    }

    // Legal notice with the CAT and the amount to pay within the first 14 days
    private fun buildCatHtml(): String {
        // catCreditTravel and amount must both be set on travelData; otherwise the !! on amount
        // throws.
        val cat = travelData!!.catCreditTravel
        val amount = travelData!!.amount
        // roundToInt rounds to the nearest whole number and rounds ties upward. For example,
        // 1234.5 becomes 1235, and %,d then groups the digits with the default locale's separator,
        // giving 1,235 in an English locale.
        val lcrPrice = amount!!.roundToInt()
        val s = "CAT (Costo Anual Total) $cat% SIN IVA"

        // In "$${...}" the first dollar sign is literal text, so the amount appears as a dollar
        // sign followed by the formatted number.
        return "<center><p style=\"text-align:center\"><h4><strong>$s</strong></h4> Consulta términos, condiciones y comisiones de <strong>Tarjeta Azteca</strong> y de la promoción Plazo de Gracia. " +
                "Tarjeta Azteca es un medio de disposición del producto Credimax. " +
                "Liquida en los primeros 14 días " +
                "<strong>$${String.format("%,d", lcrPrice)}</strong>; después del día 14 tu paquete se diferirá al plazo y pago indicado en el resumen de esta operación.<br /><br /></p></center>"

    }

    fun loadAccountData(travelDataToPay: TravelDataToPay) {
        this.travelData = travelDataToPay


        val realm = RealmProvider.getInstance()
        val response = PaymentDetails()

        val logInRealmDataSource = LogInRealmDataSource(realm)

        // Blocks the calling thread until the login record with id 0 emits. first() throws if the
        // source completes empty, and the cast throws if the result is not a LogIn.
        val logIn =  logInRealmDataSource.findById(0L).toBlocking().first() as LogIn

        realm.close()
        // Trimmed name and email are stored in the detail and reference fields, and the client
        // type goes into category.
        response.detail  = logIn.nombre.trim()
        response.reference = logIn.correo.trim()
        response.category = logIn.tipoCliente

        val repository = AccountRepository(realm)
        repository.getAccountBalances().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Action1<AccountResponse> {
                    override fun call(data: AccountResponse) {
                        if (data.saldoCredito != null) {
                            data.saldoCredito.run {
                                if (this.productList != null) {
                                    for (product in this.productList) {
                                        for (subproduct in product.subproducts) {
                                            // Both string checks are exact and case-sensitive: the
                                            // description must equal "Tarjeta Azteca", and the
                                            // status must contain "T. Activa".
                                            if (subproduct.statusTarjeta != null && subproduct.subproductDescription.equals("Tarjeta Azteca")
                                                    && subproduct.statusTarjeta.contains("T. Activa")) {
                                                // lcrStatus is parsed with toInt, so a non-numeric
                                                // value throws inside this callback.
                                                response.frequencyId = data.saldoCredito.lcrStatus.toInt()
                                                response.code = subproduct.subproductDescription
                                                response.description = subproduct.cardNumber
                                                // Sets infoLegal on the same TravelDataToPay object
                                                // that the caller passed in, so the caller sees the
                                                // HTML too.
                                                travelData!!.infoLegal = buildCatHtml()
                                                view.showPaymentServices(response)
                                                // Stop at the first matching card so that
                                                // `showPaymentServices` is called only once
                                                // for this response.
                                                return@run
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, object : Action1<Throwable> {
                    override fun call(error: Throwable) {
                        // Balances unavailable: no payment row is shown.
                    }
                })

    }
}
