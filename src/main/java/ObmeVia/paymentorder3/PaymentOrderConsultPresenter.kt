/*
 * Checks a consulted payment order against the signed-in user before showing it. consultOrder
 * fetches the order on an IO thread. On the main thread it either shows the service's error
 * description, or decrypts the beneficiary's names and compares them with the stored login record.
 * The comparison normalizes each name and uses an edit-distance percentage. When the response's
 * validation flag is set, part of the user's birth date is also compared with a slice of the
 * decrypted order reference; any failed comparison shows a fixed mismatch dialog that closes the
 * activity, and every dialog path needs the context to be a FragmentActivity.
 */
package ObmeVia.paymentorder3

import android.app.Dialog
import android.content.Context

import androidx.fragment.app.FragmentActivity

import kotlin.math.min

import ObmeVia.crypto.EncryptWS
import net.grandcentrix.thirtyinch.rx.RxTiPresenterUtils as LifecycleTransformers
import net.grandcentrix.thirtyinch.rx.RxTiPresenterSubscriptionHandler as SubscriptionManager
import ObmeVia.paymentorder5.PaymentOrderRepository
import ObmeVia.dialog.DialogCallbacks
import rx.android.schedulers.AndroidSchedulers
import ObmeVia.views3.PaymentOrderConsultView
import rx.schedulers.Schedulers
import ObmeVia.login.LogInRealmDataSource

import mx.com.dradatro.bancadigital.common.data.database.realm.RealmProvider
import mx.com.dradatro.bancadigital.common.util.AppLogger
import mx.com.dradatro.bancadigital.common.util.Utils
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderAnalytics
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.PaymentOrderTracker
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.trackOperationCode
import mx.com.dradatro.bancadigital.paymentorder.data.analitics.trackOperationError
import mx.com.dradatro.bancadigital.paymentorder.data.model.ConsultResponse
import mx.com.dradatro.bancadigital.paymentorder.data.model.PaymentOrderDetail
import mx.com.dradatro.bazdigitalmovil.R

import net.grandcentrix.thirtyinch.TiPresenter

/**
 * paymentFlag is only forwarded to the analytics and tracking calls.
 */
class PaymentOrderConsultPresenter(private val context: Context, private val paymentFlag: Boolean) : TiPresenter<PaymentOrderConsultView>() {

    /**
     * Holds the consult subscription so it is released with the presenter's lifecycle.
     */
    private val subscriptionHelper: SubscriptionManager = SubscriptionManager(this)
    private val orderService: PaymentOrderRepository

    init {
        this.orderService = PaymentOrderRepository(context)
    }

    /**
     * The deliverLatestToView transformer holds results until a view is attached, which the view!!
     * calls below rely on.
     */
    fun consultOrder(consultRequest: PaymentOrderDetail) {
        subscriptionHelper.manageSubscription(
                orderService.consultOrder(consultRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose<ConsultResponse>(LifecycleTransformers.deliverLatestToView<ConsultResponse>(this))
                        .subscribe({ response ->
                            view!!.showLoading()
                            // Code 0 is the only success path. Any other code shows the service's
                            // own description and folio, and that dialog only dismisses without
                            // leaving the screen.
                            if (response.codigoOperacion == 0) {
                                // The stored login record supplies the name parts compared below
                                // and the birth date used in the date check.
                                val logIn = loadLogIn()

                                val nombre = logIn.nombre
                                val apPaterno = logIn.apePaterno
                                val apMaterno = logIn.apeMaterno

                                // Beneficiary name fields arrive encrypted and are decrypted
                                // before comparison.
                                val beneficiaryName = EncryptWS.decrypt(response.beneficiaryName)
                                val beneficiaryPaterno = EncryptWS.decrypt(response.paternalLastName)
                                val beneficiaryMaterno = EncryptWS.decrypt(response.maternalLastName)

                                if (isBeneficiaryMatch(nombre, apPaterno, apMaterno, beneficiaryName, beneficiaryPaterno, beneficiaryMaterno)) {

                                    // status is true only when the beneficiary's idValidacion
                                    // equals 1. A null idValidacion gives false, which makes
                                    // isBirthDateMatch pass without looking at dates. The !! means
                                    // a code-0 response must carry a beneficiary.
                                    val status = response.beneficiary!!.idValidacion?.equals(1)?: false

                                    // Drops the first two characters and every hyphen. For a
                                    // 10-character value with two hyphens this leaves 6
                                    // characters, the same length as the reference slice compared
                                    // in isBirthDateMatch.
                                    val fechaNacimiento = logIn.fechaNacimiento.substring(2, logIn.fechaNacimiento.length).replace("-", "")
                                    // The reference is decrypted with the URL-safe variant, unlike
                                    // the name fields.
                                    val referencia = EncryptWS.decryptSafeUrl(consultRequest.reference!!)

                                    if (isBirthDateMatch(fechaNacimiento, referencia, status)) {
                                        view!!.showConsultResult(response, "${logIn.nombre} ${logIn.apePaterno} ${logIn.apeMaterno}")
                                    } else {
                                        showMismatchDialog()
                                    }

                                } else {
                                    showMismatchDialog()
                                }
                            } else {
                                // Records the failing code in analytics before showing the dialog;
                                // pressing the button records it again as an error event.
                                trackOperationCode(context, response.codigoOperacion, paymentFlag)

                                Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,
                                        "",
                                        response.descripcion, response.folio,
                                        true,
                                        "ACEPTAR",
                                        false, "",
                                        object : DialogCallbacks {
                                            override fun onCancel(dialog: Dialog?) {
                                                dialog!!.dismiss()
                                            }

                                            override fun onStart(dialog: Dialog?) {
                                                dialog!!.dismiss()
                                                trackOperationError(context, response.codigoOperacion, paymentFlag)

                                            }
                                        })

                            }
                        }) { throwable ->
                            view!!.showLoading()
                            // Transport or parsing failures are logged and shown with the generic
                            // service error text, and that dialog only dismisses.
                            AppLogger.logException(
                                    "orderConsult",
                                    throwable.message,
                                    throwable.cause
                            )
                            Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,
                                    "",
                                    context.getString(R.string.general_error_service),
                                    "",
                                    true,
                                    "ACEPTAR",
                                    false, "",
                                    DismissDialogListener()
                            )
                        }
        )
    }

    /**
     * Shared by failed name checks and failed date checks. It tracks the mismatch event, then
     * shows a fixed message whose buttons both close the activity.
     */
    private fun showMismatchDialog() {
        PaymentOrderAnalytics(context, paymentFlag).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_12, "", "")
        // The cast to FragmentActivity also smart-casts the private val context, which is why
        // context.finish() compiles in the callbacks below.
        Utils.showServiceErrorFragment((context as FragmentActivity).supportFragmentManager,
                "",
                "Tus datos no coinciden con los del beneficiario de la orden de pago, confirma la información con la institución que te la envió.",
                " ",
                true,
                "ACEPTAR",
                false, "",
                object : DialogCallbacks {
                    override fun onCancel(dialog: Dialog?) {
                        dialog!!.dismiss()
                        context.finish()
                    }

                    override fun onStart(dialog: Dialog?) {
                        // Only the accept button records this second event; cancel just closes.
                        PaymentOrderAnalytics(context, paymentFlag).trackEvent(PaymentOrderTracker.PaymentOrderEvent.TAG_10)
                        dialog!!.dismiss()
                        context.finish()
                    }
                }
        )
    }

    /**
     * Lowercases, trims, maps lowercase ñ to n and removes periods, then keeps at most 20
     * characters before dropping spaces, so spaces count toward the limit. For example, "Ana Ñ."
     * becomes "ana n" and then "anan". Any exception yields an empty string.
     */
    private fun normalizeName(name: String) : String {
        return try {
            val normalized = name.toLowerCase().trim().replace("ñ", "n").replace(".","")
            if (normalized.length <= 20) {
                normalized.replace(" ","")
            } else {
                normalized.substring(0,20).replace(" ","")
            }
        } catch (e: Exception) {
            ""
        }

    }

    /**
     * Opens a Realm, reads the login with id 0 synchronously and closes the Realm before
     * returning; first() throws if no record is emitted.
     */
    private fun loadLogIn(): LogIn {
        val realm = RealmProvider.openRealm()
        val dataSource = LogInRealmDataSource(realm)
        val logIn = dataSource.findById(0).toBlocking().first()
        realm.close()
        return logIn
    }

    /**
     * Two-row edit distance. cost holds the previous row, indexed by position in lhs, and newCost
     * is the row being filled for rhs[i - 1]. The arrays are swapped after each row so that cost
     * ends as the last row. For example, "kitten" and "sitting" give 3.
     */
    private fun levenshteinDistance(lhs: CharSequence, rhs: CharSequence): Int {
        val lhsLength = lhs.length
        val rhsLength = rhs.length

        // Row 0 is the distance from an empty rhs prefix to each lhs prefix, that is, j deletions.
        var cost = IntArray(lhsLength + 1) { it }
        var newCost = IntArray(lhsLength + 1) { 0 }

        for (i in 1..rhsLength) {
            // First column: turning an empty lhs prefix into i characters of rhs costs i
            // insertions.
            newCost[0] = i

            for (j in 1..lhsLength) {
                val match = if (lhs[j - 1] == rhs[i - 1]) 0 else 1

                val costReplace = cost[j - 1] + match
                val costInsert = cost[j] + 1
                val costDelete = newCost[j - 1] + 1

                newCost[j] = min(min(costInsert, costDelete), costReplace)
            }

            val swap = cost
            cost = newCost
            newCost = swap
        }

        // If rhs is empty the loop never runs and the result is lhsLength.
        return cost[lhsLength]
    }

    /**
     * Names match only when the user's and the beneficiary's first names and paternal surnames are
     * all non-empty. Each pair's distance is divided by the user's normalized length and scaled to
     * a percentage that must be at most 10. For example, one edit on a 10-character name gives 10
     * and passes, while two edits on a 4-character name give 50 and fail.
     */
    private fun isBeneficiaryMatch(nombre: String, apPaterno: String, apMaterno: String, beneficiaryName: String, beneficiaryPaterno: String, beneficiaryMaterno: String): Boolean {
        return if(nombre.isNotEmpty() && beneficiaryName.isNotEmpty() &&
                apPaterno.isNotEmpty() &&
                beneficiaryPaterno.isNotEmpty()) {

            val nombrePercent = (levenshteinDistance(normalizeName(nombre),normalizeName(beneficiaryName)) * 100.0)/normalizeName(nombre).length
            val apPaternoPercent = (levenshteinDistance(normalizeName(apPaterno),normalizeName(beneficiaryPaterno)) * 100.0)/normalizeName(apPaterno).length
            // The maternal surname is optional: when either side is empty its percentage stays 0
            // and never blocks the match.
            var apMaternoPercent = 0

            if(apMaterno.isNotEmpty() && beneficiaryMaterno.isNotEmpty()) {
                // Unlike the other two, this percentage is truncated to Int, so 10.9 becomes 10
                // and passes.
                apMaternoPercent = ((levenshteinDistance(normalizeName(apMaterno),normalizeName(beneficiaryMaterno)) * 100.0)/normalizeName(apMaterno).length).toInt()
            }

            nombrePercent <= 10 && apPaternoPercent <= 10 && apMaternoPercent <= 10

        } else {
            false
        }
    }

    /**
     * With status false the date is not checked at all. Otherwise the reference must be longer
     * than 10 characters, and its characters 4 through 9 must equal the 6-character user value
     * built in consultOrder; shorter references fail.
     */
    private fun isBirthDateMatch(userBirthDate: String, birthDate: String, status: Boolean): Boolean {
        return if(!status) {
            true
        } else if(birthDate.length > 10) {
            userBirthDate == birthDate.substring(4,10)
        } else {
            false
        }
    }

    /**
     * Returns the context given to the constructor.
     */
    fun getContext(): Context {
        return context
    }
}
