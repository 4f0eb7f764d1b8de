/*
 * Builds string-keyed analytics parameter maps for the steps of a personal-credit flow and passes
 * each one, with an event name, to the inherited mTracker.trackEvent. Each public method takes a
 * CreditPersonalEvent and some caller strings, then calls loadCustomerType. That call resets the
 * shared params map and refreshes customerType from the login observable. The method then reads an
 * integer from its own table in CreditPersonalEventSwitchMap at the event's ordinal. The matching
 * branch fills the map with fixed category and step strings plus the caller's values, and sends
 * it. trackOptions, and trackSimple through it, build a local map instead of using the shared
 * field.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.analitics

import android.content.Context
import rx.functions.Action1
import ObmeVia.analytics.AnalyticsTracker
import mx.com.dradatro.bancadigital.login.data.LogIn
import mx.com.dradatro.bancadigital.login.domain.LogInGatewayImpl
import mx.com.dradatro.bancadigital.credit.personalcredit.analitics.CreditPersonalTracker.CreditPersonalEvent

/**
 * Subclasses AnalyticsTracker, which takes the context and supplies the mTracker used by every
 * branch, and implements CreditPersonalTracker. trackPersonalCredit, trackCotSuccess and
 * trackDepositSuccess are overrides of that interface. trackCallEvent, trackVisitScheduled,
 * trackPersonalData, trackAbExperiment, trackSimple and trackOptions are plain public methods of
 * this class. Instances hold mutable state in params and customerType, so calls on one instance
 * from several threads would share that map and value.
 */
class CreditPersonalAnalytics(private val context: Context) : AnalyticsTracker(context),
    CreditPersonalTracker {

    /**
     * Sent as the event name for most non-error steps in trackPersonalCredit and for every branch
     * of trackOptions. Branches 1, 2, 63 to 69, 76 to 81 and 84 to 89 of trackPersonalCredit also
     * write it as the "evento" value in place of the caller's evento argument.
     */
    private val creditEventName = "personal_2"
    /**
     * Read in one place only, the first branch of trackPersonalData, where it becomes the event
     * name while "evento" still carries the caller's string.
     */
    private val successEventName = "exito_personal_2"
    /**
     * Event name for most steps whose "paso" starts with "ecrp". It is also the "evento" value in
     * the validation-error branches 70 to 75, 82, 83, 90 to 93 and 95 to 108.
     */
    private val errorEventName = "errores_personal_2"

    /**
     * Starts as "N2" and changes only inside the loadCustomerType callback. Every branch except
     * those of trackAbExperiment sends it as "tipo_cliente". A branch sends whatever value the
     * field holds when that branch runs.
     */
    private var customerType = "N2"

    /**
     * Every method except trackOptions writes into this one field map. loadCustomerType replaces
     * it with an empty map at the start of each tracking call, so keys from an earlier call do
     * not go out with later events.
     */
    private var params:HashMap<String, String> = HashMap()

    /**
     * Used only by branch 94 of trackPersonalCredit, as both the "evento" value and the event
     * name.
     */
    private val identificationSuccessEvent = "exito_identificacion_2"
    /**
     * This and ineCaptureSuccessEvent are used only by trackAbExperiment, one per branch, each as
     * both the "evento" value and the event name.
     */
    private val ineCaptureStartEvent = "inicio_credito_capturaINE"
    private val ineCaptureSuccessEvent = "exito_credito_capturaINE"

    /**
     * Handles the 118 numbered steps of the main credit flow. The integer from personalCreditMap
     * at event.ordinal picks one branch. Each branch writes at least "categoria", "evento",
     * "paso", "tipo_cliente" and "origen", then calls trackEvent once. codigoError is used as a
     * suffix in some error steps and as a plain value in a few others. emisor is sent only by
     * branch 22. comercio is sent by branches 22 to 32 and 107 to 109.
     */
    override fun trackPersonalCredit(
        event: CreditPersonalEvent,
        evento: String,
        origenFlujo: String,
        codigoError: String,
        emisor: String,
        comercio: String
    ) {
        // Must run before any put. It replaces params with a new empty map, so calling it after
        // the branch had written would discard those keys and send an empty map.
        loadCustomerType()
        // The lookup goes by ordinal, so the table entries must line up with the declaration order
        // of the CreditPersonalEvent constants. The when has no else branch: a table value outside
        // 1 to 118 matches nothing, and the call ends without sending any event.
        when(CreditPersonalEventSwitchMap.personalCreditMap[event.ordinal]) {
            // Branches 1 and 2 ignore the evento argument and write creditEventName as "evento". A
            // caller passing any evento string still gets "personal_2" in both the field and the
            // event name.
            1 -> {
                // with(params) makes each put act on the field map. HashMap keeps no insertion
                // order, so the order of puts does not change what is sent. A key put twice would
                // keep only the last value.
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","crp|referencias|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                // Passes the field map object itself. The next tracking call assigns a new map to
                // params rather than clearing this one, so this class does not alter a map after
                // handing it over.
                mTracker.trackEvent(creditEventName,params)
            }
            2 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","crp|referencias|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // From branch 3 to branch 62, "evento" carries the caller's string while the event
            // name is fixed per branch. For example, evento "x" in branch 3 sends event
            // "personal_2" with "evento" set to "x".
            3 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|ficha|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            4 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|continuar|b")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            5 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|validardatos|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            6 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|validardatos|baceptar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            7 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|buscarsucursal|b")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            8 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|validarenapo|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            9 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|validarenapo|baceptar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            10 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|validarenapobsuc|b")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // codigoError is appended as a fourth "paso" segment. For example, "E01" gives
            // "ecrp|nodisponible|p|E01", sent as "errores_personal_2". An empty codigoError leaves
            // a trailing pipe: "ecrp|nodisponible|p|".
            11 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|nodisponible|p|$codigoError")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            // The value sent under "emisor" in this branch is codigoError, not the emisor
            // argument.
            12 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|datos|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("emisor",codigoError)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            13 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|datos|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            14 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|mapa|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            15 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|mapa|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            16 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|direccion|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            17 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|ingresos|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            18 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|ingresos|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            19 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|datospersonales|baceptar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // Same suffix pattern as branch 11. For example, codigoError "404" gives
            // "ecrp|datospersonales|p|404" under errorEventName.
            20 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|datospersonales|p|$codigoError")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            // The "paso" here starts with "ecrp", but the event name is creditEventName. The name
            // is set per branch and does not follow from the step prefix.
            21 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|datospersonales|breintentar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // This branch reuses codigoError as the amount under "monto", and also sends emisor
            // and comercio.
            22 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|cotizador|p")
                    put("monto",codigoError)
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("emisor",emisor)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // From here to the summary steps, each branch adds "comercio".
            23 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|cotloquiero|b")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            24 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|personalizar|b")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            25 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|personalizarcredito|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // Branches 26 and 27 differ only in the last "paso" segment, "son" against "soff". The
            // caller picks which one fires. Branches 30 and 31 pair the same way.
            26 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|seguro|son")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            27 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|seguro|soff")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            28 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|personalizarcredito|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            29 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|resumen|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            30 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|asesor|son")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            31 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|asesor|soff")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            32 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|resumen|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // Branches 33 to 36 record the security-key screen and its actions under
            // creditEventName. Branches 37 and 38 repeat the token and fingerprint segments with
            // an "ecrp" prefix under errorEventName, with no codigoError suffix.
            33 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|claveseguridad|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            34 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|claveseguridad|brecuperar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            35 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|claveseguridad|ctoken")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            36 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|claveseguridad|chuella")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            37 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|claveseguridad|ctoken")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            38 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|claveseguridad|chuella")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            39 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|exitocotizador|bagendar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // Branches 40 and 41 append codigoError to "paso" as branch 11 does. For example, "E9"
            // in branch 41 gives "ecrp|montoscotizador|p|E9".
            40 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|cotizador|p|$codigoError")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            41 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|montoscotizador|p|$codigoError")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            42 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|disponibilidad|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // Branch 43 is the error form of branch 42's step, with the code appended and sent
            // under errorEventName. Branch 44 is a button step under creditEventName.
            43 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|disponibilidad|p|$codigoError")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            44 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|disponibilidad|bagendar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            45 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|visitaagendada|baceptar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // Branches 46, 49 and 61 follow the same code-suffix layout, each under
            // errorEventName.
            46 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|visitaagendada|p|$codigoError")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            47 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|codigoqr|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            48 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|codigoqr|baceptar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            49 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|codigoqr|p|$codigoError")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            50 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|liberarcredito|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            51 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|liberarcredito|bliberar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            52 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|liberarcredito|botromomento")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // Branches 53 to 58 mirror branches 33 to 38 with the prefix "crps"/"ecrps" in place
            // of "crp"/"ecrp". The first four go to creditEventName and the last two to
            // errorEventName.
            53 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crps|claveseguridad|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            54 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crps|claveseguridad|brecuperar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            55 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crps|claveseguridad|ctoken")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            56 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crps|claveseguridad|chuella")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            57 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrps|claveseguridad|ctoken")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            58 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrps|claveseguridad|chuella")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            59 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|creditodepositado|baceptar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            60 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|creditodepositado|bcompartirs")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            61 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|creditodepositado|p|$codigoError")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            // Unlike branch 21, this "breintentar" step is sent under errorEventName.
            62 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|creditodepositado|breintentar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            // From branch 63 to branch 69, and again in 76 to 81 and 84 to 89, "evento" is set to
            // creditEventName rather than to the evento argument. Field and name therefore both
            // read "personal_2".
            63 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","crp|ife|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // Steps prefixed "re|" (64 to 69, 81, 86, 89) keep "categoria" "credito" and the same
            // event name as the "crp" steps. Only the "paso" string tells them apart.
            64 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","re|claveidentificacion|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            65 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","re|claveidentificacion|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            66 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","re|seccionidentificacion|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            67 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","re|seccionidentificacion|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            68 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","re|numeroidentificacion|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            69 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","re|numeroidentificacion|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // Branches 70 to 75 are field-validation errors. Both "evento" and the event name are
            // errorEventName, and "paso" ends in "m" with no code appended. The pairs differ only
            // in the middle segment, for example "ingresaclave" against "digitosclave".
            70 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|ingresaclave|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            71 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|digitosclave|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            72 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|ingresaemision|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            73 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|digitosemision|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            74 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|ingresafolio|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            75 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|digitosfolio|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            // Branches 76 to 78 and 84 share the "t" tail. Branches 79, 80, 85, 87 and 88 complete
            // the "ife"/"cic" sequences. All of them send creditEventName as both name and
            // "evento".
            76-> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","crp|ife|t")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }

            77-> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","crp|clave|t")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            78-> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","crp|registro|t")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            79->{
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","crp|ife|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            80->{
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","crp|cic|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            81 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","re|cicidentificacion|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // Branches 82 and 83 follow the layout of branches 70 to 75 for the "cic" fields.
            82 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|ingresacic|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            83 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|digitoscic|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            84 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","crp|cic|t")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            85 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","crp|cic|son")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            86 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","re|cicidentificacion|bnec")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            87 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","crp|cic|soff")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            88 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","crp|cic|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            89 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",creditEventName)
                    put("paso","re|cicidentificacion|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            // Branches 90 and 91 send a two-segment "paso" with no code, so any reader splitting
            // on "|" gets two parts here, not three or four.
            90 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|ine_ifenovalida")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            91 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|ine_intentos_fallidos")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            // Branches 92 and 93 append codigoError. For example, "77" gives "ecrp|cic|p|77" and
            // "ecrp|ife|p|77" under errorEventName.
            92 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|cic|p|$codigoError")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            93 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|ife|p|$codigoError")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            // The only branch that uses identificationSuccessEvent. Its "paso" starts with "xcrp",
            // the prefix also used by the success steps of trackCotSuccess, trackDepositSuccess,
            // trackVisitScheduled and trackPersonalData.
            94 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",identificationSuccessEvent)
                    put("paso","xcrp|identificacion|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(identificationSuccessEvent,params)
            }
            // Branches 95 to 108 are more validation errors with errorEventName as both "evento"
            // and name. Branch 95 ends in "pu" and the others end in "m".
            95 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|camposfaltantes|pu")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            96 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|percepcionmensual|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            97 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|percepcionmensualminima|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            98 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|ocupacion|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            99 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|calle|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            100 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|entrecalle1|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            101 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|entrecalle2|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            102 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|numeroexterior|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            103 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|codigopostal|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            104 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|digitoscodigopostal|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            105 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|referencias|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            106 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|colonia|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            // Branches 107 and 108 are the only validation errors that also send "comercio".
            107 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|email|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            108 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",errorEventName)
                    put("paso","ecrp|emailnovalido|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            // "evento" carries the caller's string here, but the event name stays errorEventName.
            109 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|usocredito|m")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(errorEventName,params)
            }
            // From branch 110 to branch 118, the caller's evento is both the "evento" value and
            // the event name. The caller, not this class, decides which name these steps are
            // recorded under.
            110 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|contactar|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            // codigoError is sent under "flujo" in this branch.
            111-> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|contactar|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("flujo",codigoError)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            112-> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|contactar|bagendar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            113-> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|cita|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            114 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|cita|baceptar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            // Branches 115 and 118 build an "ecrp" step with codigoError appended, as the other
            // error branches do. They are sent under the caller's evento, not errorEventName.
            115-> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|cita|p|$codigoError")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            116-> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|cancelada|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            117-> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|cancelada|baceptar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            118 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","ecrp|cancelada|p|$codigoError")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
        }
    }

    /**
     * Tracks call-related steps through callMap, using the same reset, lookup and fill sequence as
     * trackPersonalCredit. All 12 branches use evento as both the "evento" value and the event
     * name, and send the same five keys. codigoError is accepted but not placed in any branch's
     * map.
     */
    fun trackCallEvent(
        event: CreditPersonalEvent,
        evento: String,
        origenFlujo: String,
        codigoError: String
    ) {
        loadCustomerType()
        // As in trackPersonalCredit, a table value outside 1 to 12 matches no branch, so nothing
        // is sent.
        when(CreditPersonalEventSwitchMap.callMap[event.ordinal]) {
            1 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|inbound|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }

            2 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|llamada|bllamar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }

            3 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|llamada|basesor")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }

            4 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|confirmarllamada|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            5 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|confirmarllamada|baceptar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            6 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|alertallamada|pu")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            7 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|alertallamada|bcancelar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            8 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|alertallamada|baceptar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            9 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|esperandollamada|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            10 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|esperandollamada|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            11 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|preferencia|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            12 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|preferencia|baceptar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
        }
    }

    /**
     * Reports the quote-success screen and its two buttons through cotSuccessMap. Branches 1 to 3
     * send the quote values plazo, montos, seguro and asesor as passed, with no parsing or
     * formatting. Every branch uses evento as both field and event name.
     */
    override fun trackCotSuccess(
        event: CreditPersonalEvent,
        evento: String,
        origenFlujo: String,
        plazo: String,
        montos: String,
        seguro: String,
        asesor: String,
        emisor: String,
        comercio: String
    ) {
        loadCustomerType()
        when(CreditPersonalEventSwitchMap.cotSuccessMap[event.ordinal]) {
            // For example, plazo "12" and montos "5000" go out as "plazo" "12" and "montos"
            // "5000". Emisor and comercio are not written in this branch.
            1 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","xcrp|exitocotizador|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("plazo", plazo)
                    put("montos",montos)
                    put("seguro",seguro)
                    put("asesor",asesor)
                }
                mTracker.trackEvent(evento,params)
            }

            // Branches 2 and 3 send identical keys, including emisor and comercio. They differ
            // only in the last "paso" segment, "pinm" against "pmesa".
            2 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","xcrp|exitocotizador|pinm")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("plazo", plazo)
                    put("montos",montos)
                    put("seguro",seguro)
                    put("asesor",asesor)
                    put("emisor",emisor)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(evento,params)
            }

            3 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","xcrp|exitocotizador|pmesa")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("plazo", plazo)
                    put("montos",montos)
                    put("seguro",seguro)
                    put("asesor",asesor)
                    put("emisor",emisor)
                    put("comercio",comercio)
                }
                mTracker.trackEvent(evento,params)
            }

            // The button branches add no quote data.
            4 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|exitocotizador|baceptar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
            5 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|exitocotizador|bnocontactar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(evento,params)
            }
        }
    }

    /**
     * Reports the credit-deposited screen through depositMap. The two branches write the same
     * "paso", "xcrp|creditodepositado|p". A reader tells them apart by "seguro" and by which of
     * "asesor" or "emisor" is present.
     */
    override fun trackDepositSuccess(
        event: CreditPersonalEvent,
        evento: String,
        origenFlujo: String,
        plazo: String,
        montos: String,
        saldoLiquidar: String,
        asesor: String,
        flujo: String,
        emisor: String
    ) {
        loadCustomerType()
        when (CreditPersonalEventSwitchMap.depositMap[event.ordinal]) {
            // "seguro" is fixed to "1" here, whatever the caller passes. This branch sends emisor
            // but not asesor.
            1 -> {
                with(params) {
                    put("categoria", "credito")
                    put("evento", evento)
                    put("paso", "xcrp|creditodepositado|p")
                    put("tipo_cliente", customerType)
                    put("origen", origenFlujo)
                    put("plazo", plazo)
                    put("montos", montos)
                    put("seguro", "1")
                    put("saldo_liquidar",saldoLiquidar)
                    put("flujo",flujo)
                    put("emisor",emisor)
                }
                mTracker.trackEvent(evento, params)
            }
            // "seguro" is fixed to "0". This branch sends asesor but not emisor, the reverse of
            // branch 1.
            2 -> {
                with(params) {
                    put("categoria", "credito")
                    put("evento",evento)
                    put("paso","xcrp|creditodepositado|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("plazo", plazo)
                    put("montos",montos)
                    put("seguro","0")
                    put("asesor",asesor)
                    put("saldo_liquidar",saldoLiquidar)
                    put("flujo",flujo)
                }
                mTracker.trackEvent(evento,params)
            }
        }
    }

    /**
     * One mapped step. hora and fecha are sent as given, so their format is whatever the caller
     * builds. A visitScheduledMap value other than 1 sends nothing.
     */
    fun trackVisitScheduled(
        event: CreditPersonalEvent,
        evento: String,
        origenFlujo: String,
        hora: String,
        fecha: String
    ) {
        loadCustomerType()
        when (CreditPersonalEventSwitchMap.visitScheduledMap[event.ordinal]) {
            1 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","xcrp|visitaagendada|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("hora",hora)
                    put("fecha",fecha)
                }
                mTracker.trackEvent(evento,params)
            }
        }
    }

    /**
     * Reports the personal-data form through personalDataMap. The identifiers and amounts are
     * copied as strings into keys such as "vivienda", "edo_civil" and "ingreso_mensual".
     */
    fun trackPersonalData(
        event: CreditPersonalEvent,
        evento: String,
        origenFlujo: String,
        idVivienda: String,
        tiempoDomicilio: String,
        idEdoCivil: String,
        comprobarIngresos: String,
        idOcupacion: String,
        ingresoMensual: String,
        codigoPostal: String,
        tipoComprobante: String
    ) {
        loadCustomerType()
        when (CreditPersonalEventSwitchMap.personalDataMap[event.ordinal]) {
            // The only branch sent under successEventName, and the only one that adds
            // "forma_ingresos" from tipoComprobante. "evento" still holds the caller's string.
            1 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","xcrp|datospersonales|p")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("vivienda",idVivienda)
                    put("tiempo_domicilio",tiempoDomicilio)
                    put("edo_civil",idEdoCivil)
                    put("comprobar_ingresos",comprobarIngresos)
                    put("ocupacion",idOcupacion)
                    put("ingreso_mensual",ingresoMensual)
                    put("codigo_postal",codigoPostal)
                    put("forma_ingresos",tipoComprobante)
                }
                mTracker.trackEvent(successEventName,params)
            }
            // Sends the same form fields without "forma_ingresos", under the caller's evento. Its
            // "paso" belongs to the address step.
            2 -> {
                with(params) {
                    put("categoria","credito")
                    put("evento",evento)
                    put("paso","crp|direccion|bcontinuar")
                    put("tipo_cliente",customerType)
                    put("origen",origenFlujo)
                    put("vivienda",idVivienda)
                    put("tiempo_domicilio",tiempoDomicilio)
                    put("edo_civil",idEdoCivil)
                    put("comprobar_ingresos",comprobarIngresos)
                    put("ocupacion",idOcupacion)
                    put("ingreso_mensual",ingresoMensual)
                    put("codigo_postal",codigoPostal)
                }
                mTracker.trackEvent(evento,params)
            }
        }
    }

    /**
     * Its branches write only "categoria", "paso" and "evento", so these events carry no
     * "tipo_cliente" or "origen". loadCustomerType still runs first, which empties the shared map
     * so that no keys left from an earlier call are sent with these events.
     */
    fun trackAbExperiment(event: CreditPersonalEvent, evento: String, origenFlujo: String, flujo: String) {
        loadCustomerType()
        when(CreditPersonalEventSwitchMap.abExperimentMap[event.ordinal]) {
            // Branch 1 sends ineCaptureStartEvent and branch 2 sends ineCaptureSuccessEvent, each
            // as both name and "evento". Both use the fixed "ABExperiment" category and step.
            1 -> {
                with(params) {
                    put("categoria","ABExperiment")
                    put("paso","ABExperiment")
                    put("evento",ineCaptureStartEvent)
                }
                mTracker.trackEvent(ineCaptureStartEvent,params)
            }
            2 -> {
                with(params) {
                    put("categoria","ABExperiment")
                    put("paso","ABExperiment")
                    put("evento",ineCaptureSuccessEvent)
                }
                mTracker.trackEvent(ineCaptureSuccessEvent,params)
            }
        }
    }

    /**
     * Delegates to trackOptions with empty strings for the six remaining arguments. It sends
     * exactly what trackOptions would send for the same event and origenFlujo.
     */
    fun trackSimple(
        event: CreditPersonalEvent,
        origenFlujo: String
    ) {
        trackOptions(event,origenFlujo,"","","",
            "","","")
    }

    /**
     * Uses optionsMap, with five branches that all send under creditEventName. Each event carries
     * "categoria", "tipo_cliente", "evento", "paso" and "origen". montos, seguro, plazo, asesor,
     * saldo and idError are not written into the map by any branch.
     */
    fun trackOptions(
        event: CreditPersonalEvent,
        origenFlujo: String,
        montos: String,
        seguro: String,
        plazo: String,
        asesor: String,
        saldo: String,
        idError: String
    ) {
        // Still needed for its effect on customerType, which is read two lines below. It also
        // replaces the field map, which this method does not fill.
        loadCustomerType()

        // This local val shadows the params field, so the branches below write to a new map per
        // call. The field stays empty after loadCustomerType. The two shared keys are set once
        // here rather than in every branch.
        val params: HashMap<String, String> = HashMap<String, String>().apply {
        put("categoria","credito")
        put("tipo_cliente",customerType)
    }
        // A value outside 1 to 5 leaves the local map unsent, and it is then discarded when the
        // method returns.
        when (CreditPersonalEventSwitchMap.optionsMap[event.ordinal]) {
            1 -> {
                with(params) {
                    put("evento",creditEventName)
                    put("paso","cpl|opciones|p")
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            2 -> {
                with(params) {
                    put("evento",creditEventName)
                    put("paso","crp|promocion|b")
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            3 -> {
                with(params) {
                    put("evento",creditEventName)
                    put("paso","crp|sinpromocion|b")
                    put("origen",origenFlujo)
                }
                mTracker.trackEvent(creditEventName,params)
            }
            4 -> {
                with(params) {
                    put("evento", creditEventName)
                    put("paso", "crp|creditodepositado|bcomprobante")
                    put("origen", origenFlujo)
                }
                mTracker.trackEvent(creditEventName, params)
            }

            5 -> {
                with(params) {
                    put("evento", creditEventName)
                    put("paso", "crp|comprobante|p")
                    put("origen", origenFlujo)
                }
                mTracker.trackEvent(creditEventName, params)
            }
        }
    }

    /**
     * Run first by every tracking method. It performs two separate jobs: it gives params a new
     * empty map, and it subscribes to the login observable through a new LogInGatewayImpl. Each
     * call adds another subscription, whose callback updates customerType whenever that observable
     * emits. If the observable emits during subscribe, the caller's branch sees the new value.
     * Otherwise the branch sends the value left from earlier.
     */
    fun loadCustomerType() {
        // A new map, not a clear, so a map already passed to trackEvent is not emptied under the
        // tracker.
        params = HashMap()
        // Updates customerType from the observed login; "N2" when there is no login
        LogInGatewayImpl().observeLogIn().subscribe(object : Action1<LogIn>{
            // Three outcomes. A login with a non-empty tipoCliente sets customerType to it, for
            // example "N1". A login whose tipoCliente is null or empty leaves the previous value,
            // so a first call stays "N2". A null login resets the value to "N2".
            override fun call(logIn: LogIn?) {
                if (logIn != null){
                    val tipoCliente = logIn.tipoCliente
                    if (!tipoCliente.isNullOrEmpty()) customerType = tipoCliente
                }else{
                    customerType = "N2"
                }

            }
        })
    }
}
