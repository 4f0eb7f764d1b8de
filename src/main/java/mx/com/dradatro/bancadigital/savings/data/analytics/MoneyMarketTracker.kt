/*
 * Turns screen and button events from the money-market investment flow into analytics log calls.
 * track switches on the event enum, writes the constant "categoria" and a pipe-separated "paso"
 * into one shared field map, and logs it under one of three names built from "mercado_dinero". A
 * few branches also add the flow's figures, a folio or a post-investment code from
 * postInvestmentCode. track never clears the map, so entries written on one call stay for later
 * calls on the same instance. trackAppsFlyerEvent sends an AppsFlyer event on its own, with a
 * fixed flow type and origin.
 */
package mx.com.dradatro.bancadigital.savings.data.analytics

import android.content.Context

import java.util.HashMap

import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.EventoAppsFlyer
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.OrigenFlujo
import mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents.TipoFlujo
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker.AztecaMasInvestmentEvent
import mx.com.dradatro.bancadigital.savings.data.analytics.AztecaMasInvestmentTracker.AztecaMasInvestmentEvent.*

class MoneyMarketTracker(context: Context) :
    AnalyticsTracker(context),
    AztecaMasInvestmentTracker {

    // Base name for ordinary step events. The two names below are built from it with string
    // templates, giving "exito_mercado_dinero" and "errores_mercado_dinero", so changing this
    // value renames all three.
    private val mainEvent = "mercado_dinero"
    // Used only by the success branches: TAG_17, TAG_18, TAG_39 to TAG_44, TAG_50 and TAG_51.
    private val successEvent = "exito_$mainEvent"
    // Used by TAG_19 and by every branch from TAG_52 to TAG_70.
    private val errorEvent = "errores_$mainEvent"
    // One map per tracker instance, shared by every call to track and never cleared in this class.
    // Each branch overwrites "categoria" and "paso", but keys that only some branches write stay
    // in the map. For example, after TAG_16 stores "monto", "plazo", "tasa" and
    // "tipo_cuenta_origen", a later TAG_18 call on the same instance logs those four values too.
    // "Postinversion" from TAG_17 likewise remains.
    private var eventParams: HashMap<String, String> = hashMapOf()

    // The enum value alone picks the branch, the event name and the "paso" text. The optional
    // strings matter only where a branch reads them: TAG_16 and TAG_17 read the figures, TAG_17
    // reads instruction and typeOrigin, and TAG_19, TAG_52, TAG_59, TAG_60 and TAG_62 read
    // folioError.
    override fun track(
        event: AztecaMasInvestmentEvent,
        step: String?,
        typeOriginAccount: String?,
        term: String?,
        rate: String?,
        amount: String?,
        folioError: String?,
        instruction: String?,
        typeOrigin: String?
    ) {
        // Values the caller does not have are sent empty.
        val typeOriginAccount = typeOriginAccount ?: ""
        val term = term ?: ""
        val rate = rate ?: ""
        val amount = amount ?: ""
        val folioError = folioError ?: ""
        val instruction = instruction ?: ""
        val typeOrigin = typeOrigin ?: ""
        // An enum value with no branch here falls into the empty else, so nothing is logged and
        // the map is left as it was. A new screen needs its own branch, because no default event
        // is sent.
        when (event) {
            // Every branch follows the same pattern: put the constant category, overwrite "paso"
            // with a screen string, then log. The previous value that put returns is ignored. Both
            // keys must be set before logEvent reads the map.
            ON_MM_IAP_TAG_0 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|ficha|p")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_1 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|ficha|chkcaratula")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_2 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|ficha|chkautorizo")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_3 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|ficha|bconfirmar")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_4 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|selcuenta|p")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_5 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|montoinv|p")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_6 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|montoinv|bcontinuar")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_7 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|resumen|p")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_8 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|resumen|beditarcta")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_9 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|resumen|beditarmto")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_10 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|resumen|beditarplzo")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_11 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|resumen|binvertir")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_12 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridad|p")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_13 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridad|brecuperar")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_14 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridad|ctoken")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_15 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridad|chuella")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_16 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridad|cfaceid")

                // Only this branch and TAG_17 copy the figures, taken from the defaulted locals. A
                // null amount is therefore sent as an empty string rather than left out.
                eventParams["tipo_cuenta_origen"] = typeOriginAccount
                eventParams["plazo"] = term
                eventParams["monto"] = amount
                eventParams["tasa"] = rate

                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_17 -> {
                eventParams.put("categoria", "inversion")
                // The success screen goes to successEvent with its own copy of amount, rate and
                // term. Here the origin-account key is filled from typeOrigin, not
                // typeOriginAccount, so a caller must pass the origin in that argument for this
                // event.
                eventParams.put("paso", "xmd|felicidades|p")

                eventParams["monto"] = amount
                eventParams["tasa"] = rate
                eventParams["plazo"] = term

                // A null instruction has already become an empty string, which postInvestmentCode
                // turns into "visc". For example, instruction "RCI" stores "vici" under the
                // capitalised key "Postinversion".
                eventParams["Postinversion"] = postInvestmentCode(instruction)
                eventParams["tipo_cuenta_origen"] = typeOrigin

                mTracker.logEvent(successEvent, eventParams)
            }
            // The button on the success screen also goes to successEvent and adds no figures of
            // its own. Any keys left by an earlier TAG_16 or TAG_17 on this instance still travel
            // with it.
            ON_MM_IAP_TAG_18 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|felicidades|blisto")
                mTracker.logEvent(successEvent, eventParams)
            }
            ON_MM_IAP_TAG_19 -> {
                eventParams.put("categoria", "inversion")
                // folioError becomes the fourth segment. A folio of "A1" gives
                // "einp|felicidades|p|A1", and a null folio gives "einp|felicidades|p|" with a
                // trailing separator.
                eventParams.put("paso", "einp|felicidades|p|$folioError")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_20 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|ficha|pu")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_21 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|puficha|baceptar")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_22 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|montoinv|selplazo")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_23 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|alfinalizarplazo|p")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_24 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|alfinalizarplazo|bcontinuar")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_25 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|resumen|beditarfinalizarplazo")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_26 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|resumen|puprogram")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_27 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|puprogram|bcancelar")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_28 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|puprogram|baceptar")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_29 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|cambioinstruccion|p")
                mTracker.logEvent(mainEvent, eventParams)
            }
            // TAG_30 to TAG_32 log three different change buttons under mainEvent. Their screen
            // segments appear again in the success pairs TAG_39/TAG_40, TAG_41/TAG_42 and
            // TAG_43/TAG_44.
            ON_MM_IAP_TAG_30 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|cambiocapint|b")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_31 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|cambiorenovacap|b")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_32 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|cambiopagocap|b")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_33 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|cambioinstruccion|bcontinuar")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_34 -> {
                // TAG_34 to TAG_38 repeat the security-key steps of TAG_12 to TAG_16 under a
                // separate screen segment. Unlike TAG_16, TAG_38 adds no figures to the map.
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridadci|p")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_35 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridadci|brecuperar")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_36 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridadci|ctoken")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_37 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridadci|chuella")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_38 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridadci|cfaceid")
                mTracker.logEvent(mainEvent, eventParams)
            }
            // Success screens log a "paso" that starts with "xmd|", while the buttons on them
            // (TAG_40, TAG_42, TAG_44) start with "md|". Both kinds go to successEvent.
            ON_MM_IAP_TAG_39 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "xmd|cambiocapint|p")
                mTracker.logEvent(successEvent, eventParams)
            }
            ON_MM_IAP_TAG_40 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|felicidadescapint|bcontinuar")
                mTracker.logEvent(successEvent, eventParams)
            }
            ON_MM_IAP_TAG_41 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "xmd|cambiorenovacap|p")
                mTracker.logEvent(successEvent, eventParams)
            }
            ON_MM_IAP_TAG_42 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|felicidadesrenovcap|bcontinuar")
                mTracker.logEvent(successEvent, eventParams)
            }
            ON_MM_IAP_TAG_43 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "xmd|cambiopagocap|p")
                mTracker.logEvent(successEvent, eventParams)
            }
            ON_MM_IAP_TAG_44 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|felicidadespagocap|bcontinuar")
                mTracker.logEvent(successEvent, eventParams)
            }
            // TAG_45 to TAG_49 are a third copy of the security-key steps. TAG_50 and TAG_51 then
            // log the matching success screen and its button.
            ON_MM_IAP_TAG_45 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridadcan|p")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_46 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridadcan|brecuperar")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_47 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridadcan|ctoken")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_48 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridadcan|chuella")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_49 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|claveseguridadcan|cfaceid")
                mTracker.logEvent(mainEvent, eventParams)
            }
            ON_MM_IAP_TAG_50 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "xmd|cancelacioninvprog|p")
                mTracker.logEvent(successEvent, eventParams)
            }
            ON_MM_IAP_TAG_51 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "md|felicidadescaninvp|bcontinuar")
                mTracker.logEvent(successEvent, eventParams)
            }
            ON_MM_IAP_TAG_52 -> {
                eventParams.put("categoria", "inversion")
                // Every branch from here to the end logs under errorEvent. Screen entries that
                // carry a folio add it after "p", as TAG_19 does.
                eventParams.put("paso", "emd|losentimosn2|p|$folioError")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_53 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|losentimosn2|bcerrar")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_54 -> {
                eventParams.put("categoria", "inversion")
                // This error screen uses a fixed reason in place of folioError, while TAG_62 logs
                // the same screen segment with the caller's folio. Both produce four segments.
                eventParams.put("paso", "emd|opnoralizada|p|monto_no_valido")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_55 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|opnoralizada|bcerrar")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_56 -> {
                eventParams.put("categoria", "inversion")
                // TAG_56 to TAG_58, TAG_63 to TAG_65 and TAG_66 to TAG_68 log the error forms of
                // the token, fingerprint and face checks for the three security-key screens. None
                // of them takes a folio.
                eventParams.put("paso", "emd|claveseguridad|ctoken")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_57 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|claveseguridad|chuella")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_58 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|claveseguridad|cfaceid")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_59 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|nodisponible|p|$folioError")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_60 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|felicidades|p|$folioError")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_61 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|felicidades|bcerrar")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_62 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|opnoralizada|p|$folioError")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_63 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|claveseguridadci|ctoken")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_64 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|claveseguridadci|chuella")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_65 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|claveseguridadci|cfaceid")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_66 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|claveseguridadcan|ctoken")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_67 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|claveseguridadcan|chuella")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_68 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|claveseguridadcan|cfaceid")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_69 -> {
                eventParams.put("categoria", "inversion")
                // This text and TAG_70's end in a separator with nothing after it. The value
                // always has an empty fourth segment, whatever folioError holds.
                eventParams.put("paso", "emd|cambioinstruccion|p|")
                mTracker.logEvent(errorEvent, eventParams)
            }
            ON_MM_IAP_TAG_70 -> {
                eventParams.put("categoria", "inversion")
                eventParams.put("paso", "emd|cancelarprog|p|")
                mTracker.logEvent(errorEvent, eventParams)
            }
            else -> {}
        }
    }

    // Maps the post-investment instruction key to its analytics code
    fun postInvestmentCode(key: String): String {
        // Matching is exact and case sensitive. "rci" or an empty string falls to the else branch
        // and yields "visc"; only the two listed keys give other codes.
        return when (key) {
            "RCI" -> "vici"
            "PTCI" -> "rdci"
            else -> "visc"
        }
    }

    // Every call logs the given AppsFlyer event with flow type INVERSION and origin PARA_TI.
    // Nothing from track's map is sent with it.
    fun trackAppsFlyerEvent(eventAppsFlyer: EventoAppsFlyer) {
        mTracker.logAppsFlyerEvent(
            TipoFlujo.INVERSION,
            OrigenFlujo.PARA_TI,
            eventAppsFlyer
        )
    }
}
