/*
 * Turns each CashDollarTracker.CashDollarEvent into one analytics call. trackCashDollarEvent
 * builds a fresh string map on each call and picks a "paso" value and an event name from the enum
 * value. It copies in only the arguments that branch reads, then hands the name and map to the
 * inherited mTracker.trackEvent. The when has a branch for all 63 enum values, so every call sends
 * exactly one event. trackTicketEvent only forwards to it. No state is kept between calls, because
 * the map is local, so repeated calls never see each other's parameters.
 */
package mx.com.dradatro.bancadigital.sendmoney.cashdollar.data.analitics

import android.content.Context
import ObmeVia.analytics.AnalyticsTracker

/**
 * Implements CashDollarTracker on top of AnalyticsTracker, which is built with the same context.
 * mTracker, used by every branch below, is not declared here, so it comes from the
 * AnalyticsTracker base.
 */
class CashDollarAnalyticsTracker(private val context: Context) : AnalyticsTracker(context),
    CashDollarTracker {
    /** The receipt step's event, with every field of the operation. */
    fun trackTicketEvent(
        event: CashDollarTracker.CashDollarEvent,
        emisor: String,
        folioError: String,
        tipoCambio: String,
        montos: String,
        termino: String,
        fecha: String,
        flujo: String
    ) = trackCashDollarEvent(event, emisor, folioError, tipoCambio, montos, termino, fecha, flujo)

    /**
     * Parameters that a branch does not read are ignored. Those it does read are sent exactly as
     * given, including the empty strings that CashDollarTracker supplies as defaults. The
     * CASH_DOLLAR_TAG_ values report to venta_dolares, errores_venta_dolares or
     * exito_venta_dolares. CSL_DOLLAR_TAG_ values and SDL_CASHDOLLAR_TAG_1 to 3 report to
     * consulta_dolares. SDL_CASHDOLLAR_TAG_4 to 23 report to seguimiento_dolares or
     * exito_seguimiento_dolares.
     */
    override fun trackCashDollarEvent(
        event: CashDollarTracker.CashDollarEvent,
        emisor: String,
        folioError: String,
        tipoCambio: String,
        montos: String,
        termino: String,
        fecha: String,
        flujo: String
    ) {
        // Common parameters; some events overwrite "emisor" with the given value
        var map = HashMap<String, String>()
        // Every event carries categoria "sipa". Keys are added with put, so a later put of the
        // same key replaces the value instead of adding a second entry.
        map.put("categoria", "sipa")
        // Kept for the branches that never set emisor: CASH_DOLLAR_TAG_1 to 8, 10, 13, 14 and 20,
        // CASH_DOLLAR_TAG_26 to 28, and CSL_DOLLAR_TAG_1, 3 and 12. They always send "V_DOLARES",
        // whatever emisor the caller passes.
        map.put("emisor", "V_DOLARES")
        // Each branch sets its own paso and makes exactly one trackEvent call, so the map is sent
        // once and only after all of its keys are in place.
        when (event) {

            // In this group the first segment of paso matches the event name: "vdl" goes with
            // venta_dolares, "evdl" with errores_venta_dolares and "xvdl" with
            // exito_venta_dolares.
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_1 -> {
                map.put("paso", "vdl|menu|bdolares")
                mTracker.trackEvent("venta_dolares", map)
            }
            // CASH_DOLLAR_TAG_2 to 8 all report to errores_venta_dolares. Except for TAG_7, they
            // read no argument at all.
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_2 -> {
                map.put("paso", "evdl|cotizacion|p")
                mTracker.trackEvent("errores_venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_3 -> {
                map.put("paso", "evdl|cotizacion|bmovimientos")
                mTracker.trackEvent("errores_venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_4 -> {
                map.put("paso", "evdl|cotizacion|bsalir")
                mTracker.trackEvent("errores_venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_5 -> {
                map.put("paso", "evdl|limite|p")
                mTracker.trackEvent("errores_venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_6 -> {
                map.put("paso", "evdl|limite|bsalir")
                mTracker.trackEvent("errores_venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_7 -> {
                // folioError is appended after a trailing pipe. For example, folioError "E01"
                // gives "evdl|ficha|p|E01", while the default "" leaves "evdl|ficha|p|" ending in
                // a bare pipe.
                map.put("paso", "evdl|ficha|p|" + folioError)
                mTracker.trackEvent("errores_venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_8 -> {
                map.put("paso", "evdl|ficha|bsalir")
                mTracker.trackEvent("errores_venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_9 -> {
                // Here emisor replaces "V_DOLARES". If the caller omits it, the interface default
                // makes the sent emisor an empty string rather than "V_DOLARES".
                map.put("paso", "vdl|ficha|p")
                map.put("emisor", emisor)
                mTracker.trackEvent("venta_dolares", map)

            }
            // Reads no argument, so it reports emisor "V_DOLARES" even though the ficha and
            // terminos events around it send the caller's emisor.
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_10 -> {
                map.put("paso", "vdl|ficha|bcontinuar")
                mTracker.trackEvent("venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_11 -> {
                map.put("paso", "vdl|terminos|pu")
                map.put("emisor", emisor)
                mTracker.trackEvent("venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_12 -> {
                map.put("paso", "vdl|terminos|baceptar")
                map.put("emisor", emisor)
                mTracker.trackEvent("venta_dolares", map)
            }
            // TAG_13 and TAG_14 read no argument, report to errores_venta_dolares and keep the
            // default emisor.
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_13 -> {
                map.put("paso", "evdl|n2|p")
                mTracker.trackEvent("errores_venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_14 -> {
                map.put("paso", "evdl|n2|bsalir")
                mTracker.trackEvent("errores_venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_15 -> {
                // TAG_15 to 19 each send the caller's emisor with a venta_dolares event, so calls
                // for these steps need it passed.
                map.put("paso", "vdl|desdequecuenta|p")
                map.put("emisor", emisor)
                mTracker.trackEvent("venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_16 -> {
                map.put("paso", "vdl|cuantosdolares|p")
                map.put("emisor", emisor)
                mTracker.trackEvent("venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_17 -> {
                map.put("paso", "vdl|cuantosdolares|bcontinuar")
                map.put("emisor", emisor)
                mTracker.trackEvent("venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_18 -> {
                map.put("paso", "vdl|resumen|p")
                map.put("emisor", emisor)
                mTracker.trackEvent("venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_19 -> {
                map.put("paso", "vdl|resumen|bcontinuar")
                map.put("emisor", emisor)
                mTracker.trackEvent("venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_20 -> {
                // Same trailing-pipe rule as TAG_7: paso is "evdl|pagorealizado|p|" followed by
                // folioError unchanged, and emisor stays "V_DOLARES".
                map.put("paso", "evdl|pagorealizado|p|"+folioError)
                mTracker.trackEvent("errores_venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_21 -> {
                // The only branch that reads montos, termino and fecha. flujo is sent under the
                // key "origen", not "flujo". The map ends with eight keys: categoria, emisor,
                // paso, tipo_cambio, montos, termino, fecha and origen.
                map.put("paso", "xvdl|pagorealizado|p")
                map.put("tipo_cambio", tipoCambio)
                map.put("montos", montos)
                map.put("termino", termino)
                map.put("fecha", fecha)
                map.put("emisor", emisor)
                map.put("origen", flujo)
                mTracker.trackEvent("exito_venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_22 -> {
                // TAG_22 to 25 differ only in paso; each sends the caller's emisor to
                // venta_dolares.
                map.put("paso", "vdl|pagorealizado|bvercodigo")
                map.put("emisor", emisor)
                mTracker.trackEvent("venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_23 -> {
                map.put("paso", "vdl|pagorealizado|bsalir")
                map.put("emisor", emisor)
                mTracker.trackEvent("venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_24 -> {
                map.put("paso", "vdl|pagorealizado|m")
                map.put("emisor", emisor)
                mTracker.trackEvent("venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_25 -> {
                map.put("paso", "vdl|codigoqr|p")
                map.put("emisor", emisor)
                mTracker.trackEvent("venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_26 -> {
                // TAG_26 to 28 read no argument and keep the default emisor. TAG_26 goes to
                // venta_dolares, and TAG_27 and 28 go to errores_venta_dolares.
                map.put("paso", "vdl|operaciones|bdolares")
                mTracker.trackEvent("venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_27 -> {
                map.put("paso", "evdl|nodisponible|p")
                mTracker.trackEvent("errores_venta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CASH_DOLLAR_TAG_28 -> {
                map.put("paso", "evdl|nodisponible|bsalir")
                mTracker.trackEvent("errores_venta_dolares", map)
            }



            // Every CSL_DOLLAR_TAG_ branch reports to consulta_dolares with a paso starting "cdl".
            // Only TAG_1, 3 and 12 leave emisor at its default.
            CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_1 -> {
                map.put("paso", "cdl|historico|p")
                mTracker.trackEvent("consulta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_2 -> {
                map.put("paso", "cdl|historico|bmovimientos")
                map.put("emisor", emisor)
                mTracker.trackEvent("consulta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_3 -> {
                map.put("paso", "cdl|detalle|p")
                mTracker.trackEvent("consulta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_4 -> {
                map.put("paso", "cdl|detalle|bqr")
                map.put("emisor", emisor)
                mTracker.trackEvent("consulta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_5 -> {
                map.put("paso", "cdl|detalle|b")
                map.put("emisor", emisor)
                mTracker.trackEvent("consulta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_6 -> {
                map.put("paso", "cdl|detalle|bcancelar")
                map.put("emisor", emisor)
                mTracker.trackEvent("consulta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_7 -> {
                map.put("paso", "cdl|cancelarcompra|pu")
                map.put("emisor", emisor)
                mTracker.trackEvent("consulta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_8 -> {
                map.put("paso", "cdl|cancelarcompra|baceptar")
                map.put("emisor", emisor)
                mTracker.trackEvent("consulta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_9 -> {
                map.put("paso", "cdl|cancelarcompra|bcancelar")
                map.put("emisor", emisor)
                mTracker.trackEvent("consulta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_10 -> {
                map.put("paso", "cdl|operacioncancelada|p")
                map.put("emisor", emisor)
                mTracker.trackEvent("consulta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_11 -> {
                map.put("paso", "cdl|operacioncancelada|baceptar")
                map.put("emisor", emisor)
                mTracker.trackEvent("consulta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.CSL_DOLLAR_TAG_12 -> {
                map.put("paso", "cdl|codigoqr|p")
                mTracker.trackEvent("consulta_dolares", map)
            }

            // SDL_CASHDOLLAR_TAG_1 to 3 still report to consulta_dolares with a "cdl" paso. Here
            // flujo goes under the key "flujo", whereas CASH_DOLLAR_TAG_21 sends it as "origen".
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_1 -> {
                map.put("paso", "cdl|seguimiento|b")
                map.put("emisor", emisor)
                map.put("flujo", flujo)
                mTracker.trackEvent("consulta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_2 -> {
                map.put("paso", "cdl|seguimiento|bficha")
                map.put("emisor", emisor)
                mTracker.trackEvent("consulta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_3 -> {
                map.put("paso", "cdl|seguimiento|slcambio")
                map.put("emisor", emisor)
                mTracker.trackEvent("consulta_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_4 -> {
                // There is no separator between "b" and folioError, and a pipe comes before
                // tipoCambio. folioError "X" with tipoCambio "Y" gives "cdl|seguimiento|bX|Y", and
                // both defaults give "cdl|seguimiento|b|". It is the only seguimiento_dolares
                // event whose paso starts with "cdl".
                map.put("paso", "cdl|seguimiento|b"+folioError+"|"+tipoCambio)
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_5 -> {
                // From here on every paso starts with "sdl" or "xsdl", and every branch sends the
                // caller's emisor.
                map.put("paso", "sdl|ficha|p")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_6 -> {
                // For TAG_6 and TAG_7 the "flujo" key is filled from the folioError argument, not
                // from flujo. A caller that passes only flujo= to these events sends an empty
                // "flujo".
                map.put("paso", "xsdl|seguimientolisto|p")
                map.put("emisor", emisor)
                map.put("flujo", folioError)
                mTracker.trackEvent("exito_seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_7 -> {
                // Same keys and values as TAG_6, but sent to seguimiento_dolares, with paso
                // starting "sdl" instead of "xsdl".
                map.put("paso", "sdl|seguimientolisto|baceptar")
                map.put("emisor", emisor)
                map.put("flujo", folioError)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_8 -> {
                // TAG_8 to 23 differ only in paso. Each reads just emisor and reports to
                // seguimiento_dolares.
                map.put("paso", "sdl|salir|pu")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_9 -> {
                map.put("paso", "sdl|salir|baceptar")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }

            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_10 -> {
                map.put("paso", "sdl|salir|bcancelar")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_11 -> {
                map.put("paso", "sdl|sencurso|pu")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_12 -> {
                map.put("paso", "sdl|sencurso|baceptar")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_13 -> {
                map.put("paso", "sdl|sencurso|bcancelar")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_14 -> {
                map.put("paso", "sdl|cancelar|pu")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_15 -> {
                map.put("paso", "sdl|cancelar|baceptar")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_16 -> {
                map.put("paso", "sdl|cancelar|bcancelar")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_17 -> {
                map.put("paso", "sdl|cancelado|p")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_18 -> {
                map.put("paso", "sdl|cancelado|baceptar")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_19 -> {
                map.put("paso", "sdl|progseguimiento|pu")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_20 -> {
                map.put("paso", "sdl|progseguimiento|baceptar")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_21 -> {
                map.put("paso", "sdl|progseguimiento|bcancelar")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_22 -> {
                // TAG_22 and TAG_23 are the last two enum values, so with this branch every
                // CashDollarEvent has a case.
                map.put("paso", "sdl|tcambiolisto|pu")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }
            CashDollarTracker.CashDollarEvent.SDL_CASHDOLLAR_TAG_23 -> {
                map.put("paso", "sdl|tcambiolisto|baceptar")
                map.put("emisor", emisor)
                mTracker.trackEvent("seguimiento_dolares", map)
            }


        }
    }
}
