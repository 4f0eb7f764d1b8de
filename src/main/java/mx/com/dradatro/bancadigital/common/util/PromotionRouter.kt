package mx.com.dradatro.bancadigital.common.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import mx.com.dradatro.bancadigital.credit.personalcredit.PersonalActivity
import mx.com.dradatro.bancadigital.credit.renewal.RenewalActivity
import mx.com.dradatro.bancadigital.creditpayroll.presentation.CreditPayrollActivity
import mx.com.dradatro.bancadigital.payrolladvance.presentation.PayrollAdvanceActivity
import mx.com.dradatro.bancadigital.credittravel.presentation.view.TravelCreditActivity
import mx.com.dradatro.bancadigital.innovation.sata.data.SataConfig
import mx.com.dradatro.bancadigital.innovation.sata.data.launchSATA
import mx.com.dradatro.bancadigital.seguros.presentation.view.SegurosActivity
import mx.com.dradatro.bancadigital.socioplus.presentation.view.PlusPartnerActivity

/**
 * Opens the screen a promotion or product row stands for. The id is the row's promotion key (a
 * product code, an insurance plan name, a message id or a web address); ids without a screen in
 * this app open nothing. flow ("C" cards, "P" products), params and isRegistered are the callers'
 * context for the opened screen; bundle carries the screen's extras (the insurance rows').
 */
object PromotionRouter {

    private const val TRAVEL_PROMOTION = "BDMMensajes-000169"
    private const val PARTNER_PLUS_PRODUCT = "901"
    private const val PERSONAL_CREDIT = "BDMMensajes-000021"
    private const val PERSONAL_CREDIT_FOR_YOU = "BDMMensajes-000061"
    private const val CREDIT_RENEWAL = "BDMMensajes-000079"
    /** The products tab's payroll credit and payroll advance rows. */
    private const val PAYROLL_CREDIT = "200"
    private const val PAYROLL_ADVANCE = "300"
    /** "mensajeOrigen": 2 is the available-products origin (IneBCreditFragment). */
    private const val FROM_PRODUCTS = 2
    private val insurancePlans = setOf("Plan Mujer", "Plan Accidente", "Plan Infarto")

    @JvmStatic
    fun openPromotion(
        context: Context?,
        promotionId: String?,
        activity: Activity?,
        fragment: Fragment? = null,
        flow: String = "",
        params: String? = null,
        isRegistered: Boolean = false,
        bundle: Bundle? = null
    ) {
        val host: Context = activity ?: context ?: return
        val id = promotionId ?: return
        if (id == SataConfig.productCode && activity != null) {
            // The health product opens its web flow as started from the products.
            launchSATA(activity, SataConfig.fromProductsKey)
            return
        }
        val intent = when {
            id in insurancePlans -> Intent(host, SegurosActivity::class.java)
            id == PARTNER_PLUS_PRODUCT -> Intent(host, PlusPartnerActivity::class.java)
            id == TRAVEL_PROMOTION -> Intent(host, TravelCreditActivity::class.java)
            // The credit promotions open as DeepLinkFragment.handlePromotion opens them.
            id == PERSONAL_CREDIT -> Intent(host, PersonalActivity::class.java)
                .putExtra("mensajeOrigen", FROM_PRODUCTS).putExtra("tipoCreditoSolRec", 1)
            id == PERSONAL_CREDIT_FOR_YOU -> Intent(host, PersonalActivity::class.java)
                .putExtra("mensajeOrigen", FROM_PRODUCTS).putExtra("tipoCreditoSolRec", 2).putExtra("parati", "parati")
            id == CREDIT_RENEWAL -> Intent(host, RenewalActivity::class.java)
                .putExtra("mensajeOrigen", FROM_PRODUCTS).putExtra("parati", "parati")
            id == PAYROLL_CREDIT -> Intent(host, CreditPayrollActivity::class.java)
            id == PAYROLL_ADVANCE -> Intent(host, PayrollAdvanceActivity::class.java)
            id.startsWith("http://") || id.startsWith("https://") -> Intent(Intent.ACTION_VIEW, Uri.parse(id))
            else -> return
        }
        bundle?.let { intent.putExtras(it) }
        if (host !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (fragment != null && fragment.isAdded) {
            fragment.startActivity(intent)
        } else {
            host.startActivity(intent)
        }
    }
}
