/*
 * Collects the values of a payment-plan request through chained setters. Each setter stores one
 * value and returns the same instance, so calls can be strung together in any order. The fields
 * are private and have no getters, so they leave the object only through serialization, under the
 * Spanish keys from @SerializedName and marked for Gson by @Expose. The base type is parameterised
 * with this class itself.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PlanPaymentBuilder : BaseRequest<PlanPaymentBuilder>() {

    @SerializedName("porcentajeBonificacionMoratorios")
    @Expose
    private var lateInterestBonusPercent: String? = null

    @SerializedName("periodicidad")
    @Expose
    private var periodicity: String? = null

    @SerializedName("pagoInicial")
    @Expose
    private var initialPayment: String? = null

    @SerializedName("porcentajeBonificacionOrdinarios")
    @Expose
    private var regularInterestBonusPercent: String? = null

    @SerializedName("abonoPlan")
    @Expose
    private var planDeposit: String? = null

    /**
     * planEspecial here and tipoPlan below are plain Int fields that default to 0, unlike the
     * nullable strings. A request built without setSpecialPlan or setPlanType therefore still
     * carries 0 for them.
     */
    @SerializedName("planEspecial")
    @Expose
    private var specialPlan: Int = 0

    @SerializedName("saldoPlan")
    @Expose
    private var planBalance: String? = null

    @SerializedName("plazo")
    @Expose
    private var term: String? = null

    @SerializedName("tipoPlan")
    @Expose
    private var planType: Int = 0

    @SerializedName("bonificacionMoratorios")
    @Expose
    private var lateBonus: String? = null

    @SerializedName("bonificacionOrdinarios")
    @Expose
    private var regularBonus: String? = null

    /**
     * pagoAbonoLinea holds a nested ItemAbonoPlanes rather than a string, so it serializes as its
     * own JSON object. It stays null unless setOnlinePaymentItem is called.
     */
    @SerializedName("pagoAbonoLinea")
    @Expose
    private var onlinePaymentItem: ItemAbonoPlanes? = null

    /**
     * The setters accept only non-null values, so a field that has been set cannot be put back to
     * null through this class. Calling a setter again overwrites the earlier value.
     */
    fun setPlanDeposit(abonoPlan: String): PlanPaymentBuilder {
        this.planDeposit = abonoPlan
        return this
    }

    fun setLateBonus(bonificacionMoratorios: String): PlanPaymentBuilder {
        this.lateBonus = bonificacionMoratorios
        return this
    }

    fun setRegularBonus(bonificacionOrdinarios: String): PlanPaymentBuilder {
        this.regularBonus = bonificacionOrdinarios
        return this
    }

    fun setOnlinePaymentItem(pagoAbonoLinea: ItemAbonoPlanes): PlanPaymentBuilder {
        this.onlinePaymentItem = pagoAbonoLinea
        return this
    }

    fun setInitialPayment(pagoInicial: String): PlanPaymentBuilder {
        this.initialPayment = pagoInicial
        return this
    }

    fun setPeriodicity(periodicidad: String): PlanPaymentBuilder {
        this.periodicity = periodicidad
        return this
    }

    fun setSpecialPlan(specialPlan: Int): PlanPaymentBuilder {
        this.specialPlan = specialPlan
        return this
    }

    fun setTerm(plazo: String): PlanPaymentBuilder {
        this.term = plazo
        return this
    }

    fun setLateInterestBonusPercent(porcentajeBonificacionMoratorios: String): PlanPaymentBuilder {
        this.lateInterestBonusPercent = porcentajeBonificacionMoratorios
        return this
    }

    fun setRegularInterestBonusPercent(porcentajeBonificacionOrdinarios: String): PlanPaymentBuilder {
        this.regularInterestBonusPercent = porcentajeBonificacionOrdinarios
        return this
    }

    fun setPlanBalance(saldoPlan: String): PlanPaymentBuilder {
        this.planBalance = saldoPlan
        return this
    }

    fun setPlanType(planType: Int): PlanPaymentBuilder {
        this.planType = planType
        return this
    }
}
