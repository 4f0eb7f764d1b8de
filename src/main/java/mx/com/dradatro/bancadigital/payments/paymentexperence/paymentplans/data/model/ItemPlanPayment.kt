package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.model

import ObmeVia.t6.a_2
import ObmeVia.t6.c

/**
 * Immutable counterpart of the plan fields in ClsItemsPlans, using the same JSON keys; every value
 * is optional and stays null when the key is absent.
 */
data class ItemPlanPayment(
      @a_2
      @c("plazo")
      val plazo: String? = null,
      @a_2
      @c("pagoInicial")
      val pagoInicial: String? = null,
      @a_2
      @c("abonoPlan")
      val abonoPlan: String? = null,
      @a_2
      @c("saldoPlan")
      val saldoPlan: String? = null,
      @a_2
      @c("bonificacionMoratorios")
      val bonificacionMoratorios: String? = null,
      @a_2
      @c("porcentajeBonificacionMoratorios")
      val porcentajeBonificacionMoratorios: String? = null,
      @a_2
      @c("bonificacionOrdinarios")
      val bonificacionOrdinarios: String? = null,
      @a_2
      @c("porcentajeBonificacionOrdinarios")
      val porcentajeBonificacionOrdinarios: String? = null,
      @a_2
      @c("beneficioPlan")
      val beneficioPlan: String? = null
)
