package mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.bonus.bonusTaz.analytics.BonusRewardsTracker.BonusEvent

/**
 * Tracker of the bonus rewards flow (gift dialog, gift animation, reward web view, origin account, summary and
 * the result dialogs). Each event goes out under "bonus_recompensas" with its step ("paso"), the
 * product, the result code and the amount; events without a step send nothing.
 */
open class BonusAnalyticsTracker(context: Context?) : AnalyticsTracker(context), BonusRewardsTracker {

    private val flowName = "bonus_recompensas"

    private fun paso(event: BonusEvent): String? = when (event) {
        BonusEvent.BON_REW_TAG_0 -> "bon|regalodialogo|p"
        BonusEvent.BON_REW_TAG_1 -> "bon|regalodialogo|bcerrar"
        BonusEvent.BON_REW_TAG_2 -> "bon|regalodialogo|bcontinuar"
        BonusEvent.BON_REW_TAG_3 -> "bon|regalo|p"
        BonusEvent.BON_REW_TAG_4 -> "bon|regalo|agitar"
        BonusEvent.BON_REW_TAG_5 -> "bon|regalo|bdescubrir"
        BonusEvent.BON_REW_TAG_6 -> "bon|recompensa|p"
        BonusEvent.BON_REW_TAG_7 -> "bon|recompensa|bcanjear"
        BonusEvent.BON_REW_TAG_8 -> "bon|cuentaorigen|p"
        BonusEvent.BON_REW_TAG_9 -> "bon|estatus|p"
        BonusEvent.BON_REW_TAG_10 -> "bon|estatus|baceptar"
        BonusEvent.BON_REW_TAG_11 -> "bon|resumen|p"
        BonusEvent.BON_REW_TAG_12 -> "bon|resumen|bcontinuar"
        BonusEvent.BON_REW_TAG_13 -> "bon|exito|p"
        BonusEvent.BON_REW_TAG_14 -> "bon|exito|baceptar"
        BonusEvent.BON_REW_TAG_15 -> "bon|cancelacion|p"
        BonusEvent.BON_REW_TAG_16 -> "bon|cancelacion|baceptar"
    }

    /**
     * One step of the flow. [evento] names the event (the flow name when empty), [producto] the
     * product ("PCR"), [codigo] the service's result code and [monto] the amount or reward.
     */
    fun trackEvent(event: BonusEvent, evento: String?, producto: String?, codigo: String?, monto: String?) {
        val step = paso(event) ?: return
        val name = if (evento.isNullOrEmpty()) flowName else evento
        val tags = HashMap<String, String>()
        tags["categoria"] = "bonus"
        tags["evento"] = name
        tags["paso"] = step
        tags["producto"] = producto ?: ""
        tags["codigo"] = codigo ?: ""
        tags["monto"] = monto ?: ""
        mTracker.trackEvent(name, tags)
    }
}
