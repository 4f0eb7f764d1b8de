/*
 * Turns payment-flow events into analytics calls: trackNewAztecaPayEvent maps each AztecaPayEvent
 * constant to a pipe-separated "paso" string and a section name. It fills a HashMap, created fresh
 * on each call, with those values and some of the caller's strings, then passes the section and
 * the map to the inherited mTracker.trackEvent. The section names come in two families,
 * azteca_pago and pago_sucursal, each with errores_ and exito_ variants. The companion object
 * holds the paso strings that are named as constants, while the rest are written inline. No state
 * outlives a call, so calls need no particular order.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics

import ObmeVia.analytics.AnalyticsTracker
import android.content.Context
import mx.com.dradatro.bancadigital.payments.presentation.services.data.analitics.NewAztecaPayTracker.AztecaPayEvent

/**
 * Implements NewAztecaPayTracker on top of AnalyticsTracker, which receives the context and
 * supplies the mTracker used to send events; the class keeps its own private reference to the same
 * context.
 */
internal class AztecaPayAnalyticsTracker(private val context: Context) : AnalyticsTracker(context), NewAztecaPayTracker {

    /**
     * Builds one analytics event per call. A when expression writes "paso", "origen" and, in some
     * branches, "comercio" or "monto" into the map, and it evaluates to the section name used as
     * the event name. For example, TAG_20 with entrada "home", comercio "x" and montos "150.00"
     * sends "exito_azteca_pago" with categoria "azteca_pago", paso "xazp|pagorealizado|p", origen
     * "home", comercio "x" and monto "150.00". Only the four parameters entrada, comercio,
     * folioError and montos are copied into the map.
     */
    override fun trackNewAztecaPayEvent(
        event: NewAztecaPayTracker.AztecaPayEvent,
        tipoCliente: String,
        entrada: String,
        credito: String,
        comercio: String,
        folioError: String,
        montos: String,
        folio: String
    ) {
        // A new map per call keeps keys from an earlier event, such as "monto", out of later ones.
        val trackingParams = HashMap<String, String>()
        // Every tracked event gets the same categoria, including the pago_sucursal sections,
        // because this line runs before the branch is chosen.
        trackingParams["categoria"] = AZTECA_PAY_CATEGORY_V2
        // Each branch's last expression is the event name passed to trackEvent, so a new branch
        // must end with a section string or the when no longer yields a String.
        val eventSection = when (event) {
            AztecaPayEvent.TAG_1 -> { // ON_AZP_TAG_1
                trackingParams["paso"] = "azp|carrito|p"
                trackingParams["origen"] = entrada
                // The comparison is exact and case-sensitive. For any other value, including a
                // differently cased one, the map has no "comercio" key at all, rather than an
                // empty one.
                if (comercio == "Totalplay") trackingParams["comercio"] = comercio
                "azteca_pago"
            }
            AztecaPayEvent.TAG_3 -> { // ON_AZP_TAG_2
                // Here comercio also selects the paso: the same literal gives
                // "azp|carrito|bcontinuar", and any other value gives "azp|carrito|b".
                trackingParams["paso"] = if (comercio == "Totalplay") AZP_CARRITO_BCONTINUAR else AZP_CARRITO_B
                trackingParams["origen"] = entrada
                if (comercio == "Totalplay") trackingParams["comercio"] = comercio
                "azteca_pago"
            }
            AztecaPayEvent.TAG_9 -> { // ON_AZP_TAG_3
                trackingParams["paso"] = AZP_CUENTAS_P
                trackingParams["origen"] = entrada
                if (comercio == "Totalplay") trackingParams["comercio"] = comercio
                "azteca_pago"
            }
            AztecaPayEvent.TAG_10 -> { // ON_AZP_TAG_4
                trackingParams["paso"] = "azp|resumen|p"
                trackingParams["origen"] = entrada
                if (comercio == "Totalplay") trackingParams["comercio"] = comercio
                "azteca_pago"
            }
            AztecaPayEvent.TAG_12 -> { // ON_AZP_TAG_5
                trackingParams["paso"] = AZP_RESUMEN_BPAGAR
                trackingParams["origen"] = entrada
                if (comercio == "Totalplay") trackingParams["comercio"] = comercio
                "azteca_pago"
            }
            // TAG_28 to TAG_30 report to "errores_azteca_pago" and never add "comercio", even for
            // the literal that the neighbouring branches check.
            AztecaPayEvent.TAG_28 -> { // ON_AZP_TAG_6
                // folioError is joined after a pipe; for example, "E42" gives
                // "eazp|pagorealizado|p|E42".
                trackingParams["paso"] = "$EAZP_PAGOREALIZADO_P|$folioError"
                trackingParams["origen"] = entrada
                "errores_azteca_pago"
            }
            AztecaPayEvent.TAG_29 -> { // ON_AZP_TAG_7
                trackingParams["paso"] = EAZP_PAGOREALIZADO_BREINTENTAR
                trackingParams["origen"] = entrada
                "errores_azteca_pago"
            }
            AztecaPayEvent.TAG_30 -> { // ON_AZP_TAG_8
                trackingParams["paso"] = EAZP_PAGOREALIZADO_BSALIR
                trackingParams["origen"] = entrada
                "errores_azteca_pago"
            }
            AztecaPayEvent.TAG_22 -> { // ON_AZP_TAG_9
                trackingParams["paso"] = AZP_PAGOREALIZADO_BLISTO_V2
                trackingParams["origen"] = entrada
                if (comercio == "Totalplay") trackingParams["comercio"] = comercio
                "azteca_pago"
            }
            // This success branch always adds "comercio" and "monto", whatever their values, and
            // passes montos through unchanged.
            AztecaPayEvent.TAG_20 -> { // ON_AZP_TAG_10
                trackingParams["paso"] = "xazp|pagorealizado|p"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                trackingParams["monto"] = montos
                "exito_azteca_pago"
            }
            // From this branch down, "comercio" is written without any check, so an empty or
            // unexpected value is still sent.
            AztecaPayEvent.TAG_31 -> { // ON_AZP_TAG_11
                trackingParams["paso"] = ALCORRIENTE_P_TAG
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "azteca_pago"
            }
            AztecaPayEvent.TAG_32 -> { // ON_AZP_TAG_12
                trackingParams["paso"] = ALCORRIENTE_BACEPAR_TAG
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "azteca_pago"
            }
            AztecaPayEvent.TAG_33 -> { // ON_AZP_TAG_13
                // The error folio is appended to the paso as in TAG_28; a folioError containing a
                // pipe adds extra pipe-separated segments.
                trackingParams["paso"] = "$ENORELIZADA_P_TAG|$folioError"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_azteca_pago"
            }
            AztecaPayEvent.TAG_34 -> { // ON_AZP_TAG_14
                trackingParams["paso"] = ENORELIZADA_BREINTENTAR_TAG
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_azteca_pago"
            }
            AztecaPayEvent.TAG_35 -> { // ON_AZP_TAG_15
                trackingParams["paso"] = ENORELIZADA_BSALIR_TAG
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_azteca_pago"
            }
            AztecaPayEvent.TAG_36 -> { // ON_AZP_TAG_16
                trackingParams["paso"] = AZP_PAGOREALIZADO_BCOMPARTIR
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "azteca_pago"
            }
            // The leading-zero constants TAG_01 onward send to the "pago_sucursal" sections, yet
            // categoria stays the constant set above.
            AztecaPayEvent.TAG_01 -> { // ON_PAGO_MANUAL_EKT_TAG_1
                trackingParams["paso"] = "epsuc|qryapagado|pu"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_pago_sucursal"
            }
            AztecaPayEvent.TAG_02 -> { // ON_PAGO_MANUAL_EKT_TAG_2
                // Error pasos that carry a folio end in "|p|" plus folioError. The matching button
                // pasos, such as TAG_023's "bsalir", carry none.
                trackingParams["paso"] = "epsuc|pnodisponible|p|$folioError"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_pago_sucursal"
            }
            AztecaPayEvent.TAG_03 -> { // ON_PAGO_MANUAL_EKT_TAG_3
                trackingParams["paso"] = "epsuc|errordetalle|p|$folioError"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_pago_sucursal"
            }
            AztecaPayEvent.TAG_04 -> { // ON_PAGO_MANUAL_EKT_TAG_4
                trackingParams["paso"] = "epsuc|errordetallereint|p|$folioError"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_pago_sucursal"
            }
            AztecaPayEvent.TAG_05 -> { // ON_PAGO_MANUAL_EKT_TAG_5
                trackingParams["paso"] = "epsuc|sinsuficiente|p"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_pago_sucursal"
            }
            AztecaPayEvent.TAG_06 -> { // ON_PAGO_MANUAL_EKT_TAG_6
                // Many pago_sucursal pasos come from companion constants, so editing one constant
                // changes every branch that uses it.
                trackingParams["paso"] = PSUC_MONTO_P
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_07 -> { // ON_PAGO_MANUAL_EKT_TAG_7
                trackingParams["paso"] = PSUC_MONTO_BCONTINUAR
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_08 -> { // ON_PAGO_MANUAL_EKT_TAG_8
                trackingParams["paso"] = PSUC_BANNERCREDITO_B
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_09 -> { // ON_PAGO_MANUAL_EKT_TAG_9
                trackingParams["paso"] = PSUC_BANNERCREDITO_BNOMINA
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_010 -> { // ON_PAGO_MANUAL_EKT_TAG_10
                trackingParams["paso"] = PSUC_CUENTA_P
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_011 -> { // ON_PAGO_MANUAL_EKT_TAG_11
                trackingParams["paso"] = PSUC_CUENTA_BCREDITO
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_012 -> { // ON_PAGO_MANUAL_EKT_TAG_12
                trackingParams["paso"] = PSUC_CUENTA_BCREDITO_NOMINA
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_013 -> { // ON_PAGO_MANUAL_EKT_TAG_13
                trackingParams["paso"] = PSUC_COTIZADOR_P
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_014 -> { // ON_PAGO_MANUAL_EKT_TAG_14
                trackingParams["paso"] = PSUC_COTIZADOR_SLCOTIZADOR
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_015 -> { // ON_PAGO_MANUAL_EKT_TAG_15
                trackingParams["paso"] = PSUC_COTIZADOR_BCONTINUAR
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_016 -> { // ON_PAGO_MANUAL_EKT_TAG_16
                // comercio picks the summary screen's paso. The first two listed values share
                // "psuc|resumense|p", the third gets "psuc|resumench|p", and any other value,
                // including an empty one, falls to PSUC_RESUMEN_P. For example,
                // "credito_sucursales" gives "psuc|resumense|p".
                val paso = when (comercio) {
                    "credito_ekt.com", "credito_sucursales" -> PSUC_RESUMENSE_P
                    "credito_chedraui" -> PSUC_RESUMENCH_P
                    else -> PSUC_RESUMEN_P
                }
                trackingParams["paso"] = paso
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_017 -> { // ON_PAGO_MANUAL_EKT_TAG_17
                // This list mirrors the mapping in TAG_016, with the bpagar constants. When a
                // value is added to one when, it has to be added to the other too, or the view and
                // the pay step report different screens.
                val paso = when (comercio) {
                    "credito_ekt.com", "credito_sucursales" -> PSUC_RESUMENSE_BPAGAR
                    "credito_chedraui" -> PSUC_RESUMENCH_BPAGAR
                    else -> PSUC_RESUMEN_BPAGAR
                }
                trackingParams["paso"] = paso
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_018 -> { // ON_PAGO_MANUAL_EKT_TAG_18
                // "monto" is set only in the exito_ branches and TAG_20. The order of the puts has
                // no effect, because HashMap keeps no insertion order.
                trackingParams["paso"] = "xpsuc|pagorealizadose|p"
                trackingParams["monto"] = montos
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "exito_pago_sucursal"
            }
            AztecaPayEvent.TAG_019 -> { // ON_PAGO_MANUAL_EKT_TAG_19
                trackingParams["paso"] = PSUC_PAGOREALIZADOSE_BLISTO
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_020 -> { // ON_PAGO_MANUAL_EKT_TAG_20
                trackingParams["paso"] = PSUC_CONFIRMACION_P
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_021 -> { // ON_PAGO_MANUAL_EKT_TAG_21
                trackingParams["paso"] = "psuc|confirmacion|bconfirmar"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_022 -> { // ON_PAGO_MANUAL_EKT_TAG_22
                trackingParams["paso"] = "epsuc|errorfincado|p|$folioError"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_pago_sucursal"
            }
            AztecaPayEvent.TAG_023 -> { // ON_PAGO_MANUAL_EKT_TAG_23
                trackingParams["paso"] = "epsuc|errorfincado|bsalir"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_pago_sucursal"
            }
            AztecaPayEvent.TAG_024 -> { // ON_PAGO_MANUAL_EKT_TAG_24
                trackingParams["paso"] = PSUC_CUENTASENG_P
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_025 -> { // ON_PAGO_MANUAL_EKT_TAG_25
                trackingParams["paso"] = PSUC_RESUMENENG_P
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_026 -> { // ON_PAGO_MANUAL_EKT_TAG_26
                trackingParams["paso"] = PSUC_RESUMENENG_BPAGAR
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_027 -> { // ON_PAGO_MANUAL_EKT_TAG_27
                // TAG_027 and TAG_028 send the same pasos as the fallback of TAG_016 and TAG_017.
                // Those events then differ in the event constant passed in, not in the paso
                // string.
                trackingParams["paso"] = PSUC_RESUMEN_P
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_028 -> { // ON_PAGO_MANUAL_EKT_TAG_28
                trackingParams["paso"] = PSUC_RESUMEN_BPAGAR
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_029 -> { // ON_PAGO_MANUAL_EKT_TAG_29
                trackingParams["paso"] = "epsuc|panoprocesado|p|$folioError"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_pago_sucursal"
            }
            AztecaPayEvent.TAG_030 -> { // ON_PAGO_MANUAL_EKT_TAG_30
                trackingParams["paso"] = "epsuc|panoprocesado|breintentar"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_pago_sucursal"
            }
            AztecaPayEvent.TAG_031 -> { // ON_PAGO_MANUAL_EKT_TAG_31
                trackingParams["paso"] = "epsuc|reintentaref|p|$folioError"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_pago_sucursal"
            }
            AztecaPayEvent.TAG_032 -> { // ON_PAGO_MANUAL_EKT_TAG_32
                trackingParams["paso"] = "epsuc|reintentaref|beditar"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_pago_sucursal"
            }
            AztecaPayEvent.TAG_033 -> { // ON_PAGO_MANUAL_EKT_TAG_33
                trackingParams["paso"] = "epsuc|reintentaref2|p|$folioError"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_pago_sucursal"
            }
            AztecaPayEvent.TAG_034 -> { // ON_PAGO_MANUAL_EKT_TAG_34
                trackingParams["paso"] = "xpsuc|pagorealizado|p"
                trackingParams["monto"] = montos
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "exito_pago_sucursal"
            }
            AztecaPayEvent.TAG_035 -> { // ON_PAGO_MANUAL_EKT_TAG_35
                trackingParams["paso"] = "psuc|pagorealizado|blisto"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_036 -> { // ON_PAGO_MANUAL_EKT_TAG_36
                trackingParams["paso"] = "psuc|pagoinicial|p"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_037 -> { // ON_PAGO_MANUAL_EKT_TAG_37
                trackingParams["paso"] = "psuc|pagoinicial|bversuc"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_038 -> { // ON_PAGO_MANUAL_EKT_TAG_38
                trackingParams["paso"] = "psuc|pagoinicial|bsalir"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_039 -> { // ON_PAGO_MANUAL_EKT_TAG_39
                trackingParams["paso"] = "epsuc|sincredito|p"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "errores_pago_sucursal"
            }
            AztecaPayEvent.TAG_040 -> { // ON_PAGO_MANUAL_EKT_TAG_40
                trackingParams["paso"] = "xpsuc|tomatuarticulo|p"
                trackingParams["monto"] = montos
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "exito_pago_sucursal"
            }
            AztecaPayEvent.TAG_041 -> { // ON_PAGO_MANUAL_EKT_TAG_41
                trackingParams["paso"] = "psuc|tomatuarticulo|bcompartir"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_042 -> { // ON_PAGO_MANUAL_EKT_TAG_42
                trackingParams["paso"] = "psuc|tomatuarticulo|blisto"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_043 -> { // ON_PAGO_MANUAL_EKT_TAG_43
                // montos here becomes part of the paso instead of a "monto" key; for example, "12"
                // gives "psuc|cotizador|rsemanas|12".
                trackingParams["paso"] = "$PSUC_COTIZADOR_TARJETA_RSEMANAS|$montos"
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_044 -> { // ON_PAGO_MANUAL_EKT_TAG_44
                trackingParams["paso"] = PSUC_RESUMEN_PUDESCUENTO
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            AztecaPayEvent.TAG_045 -> { // ON_PAGO_MANUAL_EKT_TAG_45
                trackingParams["paso"] = PSUC_RESUMEN_SASESOR
                trackingParams["origen"] = entrada
                trackingParams["comercio"] = comercio
                "pago_sucursal"
            }
            // Any other event is not tracked here
            else -> return
        }
        // Reached only when a branch matched, because the else branch returns before anything is
        // sent. The map is handed over as built and not reused afterwards.
        mTracker.trackEvent(eventSection, trackingParams)
    }

    /**
     * Holds the paso strings that are shared or referenced by name. AZTECA_PAY_CATEGORY_V2 has the
     * same text as the "azteca_pago" section name, but the two are separate: changing the constant
     * does not rename the section.
     */
    companion object {
        private const val AZTECA_PAY_CATEGORY_V2 = "azteca_pago"
        private const val AZP_CARRITO_BCONTINUAR = "azp|carrito|bcontinuar"
        private const val AZP_CARRITO_B = "azp|carrito|b"
        private const val AZP_CUENTAS_P = "azp|cuentas|p"
        private const val AZP_RESUMEN_BPAGAR = "azp|resumen|bpagar"
        private const val AZP_PAGOREALIZADO_BCOMPARTIR = "azp|pagorealizado|bcompartirs"
        private const val AZP_PAGOREALIZADO_BLISTO_V2 = "azp|pagorealizado|blisto"
        private const val EAZP_PAGOREALIZADO_P = "eazp|pagorealizado|p"
        private const val EAZP_PAGOREALIZADO_BREINTENTAR = "eazp|pagorealizado|breintentar"
        private const val EAZP_PAGOREALIZADO_BSALIR = "eazp|pagorealizado|bsalir"
        private const val ALCORRIENTE_P_TAG = "azp|alcorriente|p"
        private const val ALCORRIENTE_BACEPAR_TAG = "azp|alcorriente|baceptar"
        private const val ENORELIZADA_P_TAG = "eazp|norealizada|p"
        private const val ENORELIZADA_BREINTENTAR_TAG = "eazp|norealizada|breintentar"
        private const val ENORELIZADA_BSALIR_TAG = "eazp|norealizada|bsalir"
        private const val PSUC_CUENTA_P = "psuc|cuenta|p"
        private const val PSUC_CUENTA_BCREDITO = "psuc|cuenta|bcredito"
        private const val PSUC_CUENTA_BCREDITO_NOMINA = "psuc|cuenta|bcreditonomina"
        private const val PSUC_MONTO_BCONTINUAR = "psuc|monto|bcontinuar"
        private const val PSUC_MONTO_P = "psuc|monto|p"
        private const val PSUC_RESUMEN_BPAGAR = "psuc|resumen|bpagar"
        private const val PSUC_RESUMEN_P = "psuc|resumen|p"
        private const val PSUC_RESUMENCH_BPAGAR = "psuc|resumench|bpagar"
        private const val PSUC_RESUMENCH_P = "psuc|resumench|p"
        private const val PSUC_RESUMENSE_P = "psuc|resumense|p"
        private const val PSUC_RESUMENSE_BPAGAR = "psuc|resumense|bpagar"
        private const val PSUC_CONFIRMACION_P = "psuc|confirmacion|p"
        private const val PSUC_COTIZADOR_BCONTINUAR = "psuc|cotizador|bcontinuar"
        private const val PSUC_COTIZADOR_P = "psuc|cotizador|p"
        private const val PSUC_COTIZADOR_SLCOTIZADOR = "psuc|cotizador|slcotizador"
        private const val PSUC_COTIZADOR_TARJETA_RSEMANAS = "psuc|cotizador|rsemanas"
        private const val PSUC_PAGOREALIZADOSE_BLISTO = "psuc|pagorealizadose|blisto"
        private const val PSUC_CUENTASENG_P = "psuc|cuentaseng|p"
        private const val PSUC_RESUMENENG_P = "psuc|resumeneng|p"
        private const val PSUC_RESUMENENG_BPAGAR = "psuc|resumeneng|bpagar"
        private const val PSUC_RESUMEN_SASESOR = "psuc|resumen|sasesor"
        private const val PSUC_RESUMEN_PUDESCUENTO = "psuc|resumen|pudescuento"
        private const val PSUC_BANNERCREDITO_B = "psuc|bannercredito|b"
        private const val PSUC_BANNERCREDITO_BNOMINA = "psuc|bannercredito|bnomina"
    }
}
