/*
 * Implements the payment-plan calls by filling request objects with the session token and the user
 * agent and passing them to the plans repository. Each instance creates its own session repository
 * and gives that same instance to the plans repository it builds. The token sent is therefore
 * whatever that session returns at the moment of the call.
 */
package ObmeVia.paymentplans2

import ObmeVia.config.DefaultUserAgentProvider
import ObmeVia.config.UserAgentProvider
import ObmeVia.session.SessionDataRepository
import ObmeVia.session.SessionDataRepositoryImpl
import ObmeVia.plans.PaymentPlansRepository
import ObmeVia.plans.PaymentPlansRepositoryImpl
import android.content.Context
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.ItemAbonoPlanes
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PaymentPlansResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PlanPaymentBuilder
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.PlansSendResponse
import mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model.WeekdayPlansRequest
import rx.Observable

class PaymentPlansServiceImpl(private val context: Context) : PaymentPlansService {

    private val appConfig: UserAgentProvider = DefaultUserAgentProvider()
    private val session: SessionDataRepository =
        SessionDataRepositoryImpl()
    private val api: PaymentPlansRepository = PaymentPlansRepositoryImpl(session)

    override fun requestPaymentPlan(
        porcentajeBonificacionMoratorios: String,
        periodicidad: String,
        pagoInicial: String,
        porcentajeBonificacionOrdinarios: String,
        abonoPlan: String,
        specialPlan: Int,
        saldoPlan: String,
        plazo: String,
        planType: Int,
        bonificacionMoratorios: String,
        bonificacionOrdinarios: String,
        itemAbonoPlanes: ItemAbonoPlanes
    ): Observable<PlansSendResponse> {
        // The token and the user agent are read on every call rather than at construction, so a
        // token changed in the session is used by the next request. Each argument goes to the
        // builder setter for the matching plan field.
        val request = PlanPaymentBuilder()
            .withTokenCode(session.getTokenCode())
            .withAplicacion(appConfig.getUserAgent())
            .setTerm(plazo)
            .setLateInterestBonusPercent(porcentajeBonificacionMoratorios)
            .setPeriodicity(periodicidad)
            .setInitialPayment(pagoInicial)
            .setRegularInterestBonusPercent(porcentajeBonificacionOrdinarios)
            .setPlanDeposit(abonoPlan)
            .setSpecialPlan(specialPlan)
            .setPlanBalance(saldoPlan)
            .setTerm(plazo)
            .setPlanType(planType)
            .setLateBonus(bonificacionMoratorios)
            .setRegularBonus(bonificacionOrdinarios)
            .setOnlinePaymentItem(itemAbonoPlanes)

        // The built plan request is sent through the repository's fetchPaymentPlans, and its
        // Observable is returned unchanged.
        return api.fetchPaymentPlans(request)
    }

    override fun fetchPaymentPlans(): Observable<PaymentPlansResponse> {
        // Only the user agent and the token are set on this request; the repository's
        // fetchCallInfoPlans sends it.
        val request = WeekdayPlansRequest()
            .withAplicacion(appConfig.getUserAgent())
            .withTokenCode(session.getTokenCode())

        return api.fetchCallInfoPlans(request)
    }
}
