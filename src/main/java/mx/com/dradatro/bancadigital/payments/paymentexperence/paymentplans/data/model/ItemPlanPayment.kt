/*
 * Read-only holder for the terms of one payment plan, which Gson fills from the keys named in
 * @SerializedName. Its keys match the plan fields of ClsItemsPlans, so the same values can be
 * copied across through that class's set* methods. Because every parameter has a default, a no-arg
 * constructor exists and Gson uses it, so keys absent from the JSON stay null.
 */
package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ItemPlanPayment(
      @Expose
      @SerializedName("plazo")
      val plazo: String? = null,
      @Expose
      @SerializedName("pagoInicial")
      val pagoInicial: String? = null,
      @Expose
      @SerializedName("abonoPlan")
      val abonoPlan: String? = null,
      @Expose
      @SerializedName("saldoPlan")
      val saldoPlan: String? = null,
      @Expose
      @SerializedName("bonificacionMoratorios")
      val bonificacionMoratorios: String? = null,
      @Expose
      @SerializedName("porcentajeBonificacionMoratorios")
      val porcentajeBonificacionMoratorios: String? = null,
      @Expose
      @SerializedName("bonificacionOrdinarios")
      val bonificacionOrdinarios: String? = null,
      @Expose
      @SerializedName("porcentajeBonificacionOrdinarios")
      val porcentajeBonificacionOrdinarios: String? = null,
      @Expose
      @SerializedName("beneficioPlan")
      val beneficioPlan: String? = null
)
