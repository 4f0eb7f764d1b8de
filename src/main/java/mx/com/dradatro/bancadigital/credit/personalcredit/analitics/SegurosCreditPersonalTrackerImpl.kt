/*
 * Sends insurance steps of the personal-credit flow to analytics through the inherited mTracker.
 * Each call first starts a refresh of tipoCliente from the login stream, then fills the shared
 * tags map for the event and calls trackEvent once. trackSeguro covers SEGURO_TAG_0 to 6 under the
 * "seguros" name with a fixed paso for each. trackSeguroDetail covers SEGURO_TAG_7 and 8, uses the
 * caller's evento as the event name and adds term, amounts, insurance, adviser and flow. Any other
 * constant falls to an empty else branch and sends nothing.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.analitics

import android.content.Context
import rx.functions.Action1
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.SegurosCreditPersonalTracker.SegurosCreditPersonalEvent
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl

class SegurosCreditPersonalTrackerImpl(context: Context): AnalyticsTracker(context){
    /**
     * Shared across calls; cleared at the start of each trackSeguro call so keys set by
     * trackSeguroDetail do not go out with later trackSeguro events.
     */
    private var tags = HashMap<String, String>()
    private val appContext = context
    private val segurosFlowName = "seguros"
    private val nuevoFlowName = "exito_personal_nvo_2"
    private val recoveryFlowName = "exito_personal_rec_2"
    private val renewalFlowName = "exito_personal_ren_2"
    private val errorsFlowName = "errores_seguros"
    /**
     * Starts as "N2" and keeps the last value fetchTipoCliente wrote. Callers read it right after
     * starting the fetch, so the new value lands in that same event only if observeLogIn emits
     * synchronously on subscribe.
     */
    private var tipoCliente = "N2"

    /**
     * Subscribes anew on every call. Each emitted LogIn with a non-empty tipoCliente overwrites
     * the field, a LogIn whose tipoCliente is null or "" leaves the earlier value, and a null
     * LogIn resets it to "N2".
     */
    internal fun fetchTipoCliente(){
        val logInGateway = LogInGatewayImpl()
        logInGateway.observeLogIn()
            .subscribe(object: Action1<LogIn>{
                override fun call(logIn: LogIn?) {
                    if (logIn != null){
                        if (logIn.tipoCliente != null)
                            if (logIn.tipoCliente.isNotEmpty())
                                tipoCliente = logIn.tipoCliente
                    }else{
                        tipoCliente = "N2"
                    }
                }
            })
    }

    /**
     * Each branch writes the same five keys and differs only in paso, so adding an event means
     * copying a branch with its own paso string.
     */
    fun trackSeguro(
        event: SegurosCreditPersonalEvent,
        evento: String, origenFlujo: String
    ){
        fetchTipoCliente()
        tags.clear()
        // For SEGURO_TAG_5 with evento "e" and origenFlujo "o", the map sent is categoria
        // "credito", evento "e", paso "seg|ofertadiez|bloquiero", tipo_cliente from the field and
        // origen "o".
        when(event){
            SegurosCreditPersonalEvent.SEGURO_TAG_0 -> {
                //Seguro
                tags["categoria"] = "credito"
                tags["evento"] = evento
                tags["paso"] = "seg|oneclick|t"
                tags["tipo_cliente"] = tipoCliente
                tags["origen"] = origenFlujo
                mTracker.trackEvent(segurosFlowName, tags)
            }
            SegurosCreditPersonalEvent.SEGURO_TAG_1 -> {
                //Seguro
                tags["categoria"] = "credito"
                tags["evento"] = evento
                tags["paso"] = "seg|personalizable|t"
                tags["tipo_cliente"] = tipoCliente
                tags["origen"] = origenFlujo
                mTracker.trackEvent(segurosFlowName, tags)
            }
            SegurosCreditPersonalEvent.SEGURO_TAG_2 -> {
                //Seguro
                tags["categoria"] = "credito"
                tags["evento"] = evento
                tags["paso"] = "seg|vidamaxinfo|p"
                tags["tipo_cliente"] = tipoCliente
                tags["origen"] = origenFlujo
                mTracker.trackEvent(segurosFlowName, tags)
            }
            SegurosCreditPersonalEvent.SEGURO_TAG_3 -> {
                //Seguro
                tags["categoria"] = "credito"
                tags["evento"] = evento
                tags["paso"] = "seg|vidamaxinfo|baqui"
                tags["tipo_cliente"] = tipoCliente
                tags["origen"] = origenFlujo
                mTracker.trackEvent(segurosFlowName, tags)
            }
            SegurosCreditPersonalEvent.SEGURO_TAG_4 -> {
                //Seguro
                tags["categoria"] = "credito"
                tags["evento"] = evento
                tags["paso"] = "seg|ofertadiez|p"
                tags["tipo_cliente"] = tipoCliente
                tags["origen"] = origenFlujo
                mTracker.trackEvent(segurosFlowName, tags)
            }
            SegurosCreditPersonalEvent.SEGURO_TAG_5 -> {
                //Seguro
                tags["categoria"] = "credito"
                tags["evento"] = evento
                tags["paso"] = "seg|ofertadiez|bloquiero"
                tags["tipo_cliente"] = tipoCliente
                tags["origen"] = origenFlujo
                mTracker.trackEvent(segurosFlowName, tags)
            }
            SegurosCreditPersonalEvent.SEGURO_TAG_6 -> {
                //Seguro
                tags["categoria"] = "credito"
                tags["evento"] = evento
                tags["paso"] = "seg|ofertadiez|bsinseguro"
                tags["tipo_cliente"] = tipoCliente
                tags["origen"] = origenFlujo
                mTracker.trackEvent(segurosFlowName, tags)
            }
            else -> {}
        }
    }

    /**
     * Does not clear tags first. trackSeguro writes only five of the ten keys set here, so each
     * branch rewrites every key the map can hold before sending.
     */
    fun trackSeguroDetail(
        event: SegurosCreditPersonalEvent,
        evento: String, origenFlujo: String,
        plazo: String, montos: String, saldoLiquidar: String,
        seguro: String, asesor: String, flujo: String
    ){
        fetchTipoCliente()
        when(event){
            SegurosCreditPersonalEvent.SEGURO_TAG_7 -> {
                tags["categoria"] = "credito"
                tags["evento"] = evento
                tags["paso"] = "xcrp|creditodepositado|p"
                tags["tipo_cliente"] = tipoCliente
                tags["origen"] = origenFlujo
                tags["seguro"] = seguro
                tags["montos"] = montos
                tags["plazo"] = plazo
                tags["asesor"] = asesor
                tags["flujo"] = flujo
                // The event name is the evento argument rather than a fixed flow name, and the
                // same string is also sent as the evento tag.
                mTracker.trackEvent(evento, tags)
            }
            SegurosCreditPersonalEvent.SEGURO_TAG_8 -> {
                tags["categoria"] = "credito"
                tags["evento"] = evento
                tags["paso"] = "eseg|creditodepositado|p|22"
                tags["tipo_cliente"] = tipoCliente
                tags["origen"] = origenFlujo
                tags["seguro"] = seguro
                tags["montos"] = montos
                tags["plazo"] = plazo
                tags["asesor"] = asesor
                tags["flujo"] = flujo
                mTracker.trackEvent(evento, tags)
            }
            else -> {}
        }
    }
}
