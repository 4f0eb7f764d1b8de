/*
 * Defines the analytics event catalogue for the vaquita savings flows and the single method that
 * reports one event. Each enum entry bundles a step path, an event name and a category. track
 * takes an entry plus an origin, an optional step suffix and optional extra attributes. Entries
 * are grouped by flow: product sheet, dashboard, creation, deposit, withdrawal, collection,
 * deletion, then errors.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.analitics

import java.util.HashMap

interface VaquitaTracker {

  /**
   * step is a pipe-separated path. event defaults to "vaquita" and category to "captacion", and no
   * entry overrides category, so every entry reports "captacion". Only entries whose step starts
   * with xva or eva, plus SN_DELETE_SUCCESS_BACEPTAR, pass their own event name.
   */
  enum class VaquitaEvent(val step: String, val event:String = "vaquita", val category:String = "captacion") {

    /**
     * Screen entries end their step with "p" and button entries with a segment starting with "b".
     * All entries of one screen share the middle segment, here "ficha".
     */
    SN_FICHA_PRODUCT ("va|ficha|p"),
    SN_FICHA_PRODUCT_BCONTINUAR ("va|ficha|bcontinuar"),

    SN_DASHBOARD_VAQ ("va|misvaquitas|p"),
    SN_DASHBOARD_VAQ_BCREAR ("va|misvaquitas|bcrear"),

    SN_NEW_VAQ_CUENTA ("va|cuenta|p"),

    SN_NEW_VAQ_NAME ("va|nombre|p"),
    SN_NEW_VAQ_NAME_TXT ("va|nombre|cnombre"),
    SN_NEW_VAQ_NAME_ERROR_TXT ("va|nombre|mnombre"),
    SN_NEW_VAQ_NAME_BCONTINUAR ("va|nombre|bcontinuar"),

    SN_NEW_VAQ_AMOUNT_SWITCHON ("va|montometa|son"),
    SN_NEW_VAQ_AMOUNT_SWITCHOFF ("va|montometa|soff"),
    SN_NEW_VAQ_AMOUNT_TXT ("va|nombre|cmontometa"),
    SN_NEW_VAQ_AMOUNT_ERROR_TXT ("va|nombre|mmontometa"),

    SN_NEW_VAQ_FREC ("va|cuantotiempo|p"),
    SN_NEW_VAQ_FREC_FREC ("va|cuantotiempo|cfrecuencia"),
    SN_NEW_VAQ_FREC_FINICIO ("va|cuantotiempo|cinicio"),
    SN_NEW_VAQ_FREC_FFIN ("va|cuantotiempo|cffins"),
    SN_NEW_VAQ_FREC_DURATION ("va|cuantotiempo|cduracion"),
    SN_NEW_VAQ_FREC_BCONTINUAR ("va|cuantotiempo|bcontinuar"),

    SN_NEW_VAQ_RESUME ("va|resumen|p"),
    SN_NEW_VAQ_RESUME_BENAME ("va|resumen|beditar"),
    SN_NEW_VAQ_RESUME_BECUENTA ("va|resumen|beditarc"),
    SN_NEW_VAQ_RESUME_BEMONTO ("va|resumen|beditarm"),
    SN_NEW_VAQ_RESUME_BEFREC ("va|resumen|beditarf"),
    SN_NEW_VAQ_RESUME_BCREAR ("va|resumen|bcrear"),

    /**
     * Success screens switch the prefix from va to xva and carry their own event name, so
     * creation, deposit, withdrawal and deletion each report a distinct success event.
     */
    SN_NEW_VAQ_SUCCESS ("xva|creada|p", event = "exito_vaquita"),
    SN_NEW_VAQ_SUCCESS_BCONTINUAR ("va|creada|bcontinuar"),

    /**
     * SN_NEW_VAQ_TICKET_BDONE has the same step, event and category as
     * SN_NEW_VAQ_SUCCESS_BCONTINUAR, so both yield identical attributes unless the caller adds an
     * extraValue or map.
     */
    SN_NEW_VAQ_TICKET_BCOMPARTIR ("va|creada|bcompartir"),
    SN_NEW_VAQ_TICKET_BDONE ("va|creada|bcontinuar"),

    SN_DETAIL_VAQ ("va|detalle|p"),
    SN_DETAIL_BDEPOSITAR ("va|detalle|bdepositar"),

    SN_DEPOSIT_AMOUNT ("va|cuantodepositas|p"),
    /**
     * The account-selection popup and its accept button add a fourth step segment.
     */
    SN_DEPOSIT_POP ("va|cuantodepositas|pucuentasel"),
    SN_DEPOSIT_POP_BACEPTAR ("va|cuantodepositas|pucuentasel|baceptar"),
    SN_DEPOSIT_AMOUNT_BCONTINUAR ("va|cuantodepositas|bcontinuar"),

    SN_DEPOSIT_RESUME ("va|depositaresumen|p"),
    SN_DEPOSIT_RESUME_BEAMOUNT ("va|depositaresumen|beditar"),
    SN_DEPOSIT_RESUME_BCONTINUAR ("va|depositaresumen|bcontinuar"),

    SN_TICKET_DEPOSIT ("xva|depositorealizado|p", event = "exito_deposito_vaquita"),
    SN_TICKET_DEPOSIT_BSHARE ("va|depositorealizado|bcompartir"),
    SN_TICKET_DEPOSIT_BLISTO ("va|depositorealizado|blisto"),

    SN_DETAIL_BRETIRO ("va|detalle|bretirar"),

    SN_WITHDRAWAL_AMOUNT ("va|cuantoretiras|p"),
    SN_WITHDRAWAL_POP ("va|cuantoretiras|pucuentasel"),
    SN_WITHDRAWAL_POP_BACEPTAR ("va|cuantoretiras|pucuentasel|baceptar"),
    SN_WITHDRAWAL_AMOUNT_BCONTINUAR ("va|cuantoretiras|bcontinuar"),

    SN_WITHDRAWAL_RESUME ("va|retiraresumen|p"),
    SN_WITHDRAWAL_RESUME_BEAMOUNT("va|retiraresumen|beditar"),
    SN_WITHDRAWAL_RESUME_BNEXT ("va|retiraresumen|bcontinuar"),

    SN_TICKET_WITHDRAWAL ("xva|retirorealizado|p", event = "exito_retiro_vaquita"),
    SN_TICKET_WITHDRAWAL_BSHARE ("va|retirorealizado|bcompartir"),
    SN_TICKET_WITHDRAWAL_BLISTO ("va|retirorealizado|blisto"),

    SN_DETAIL_BCOBRAR ("va|detalle|bcobrar"),

    SN_COLLECT_VAQ ("va|informacion|p"),
    SN_COLLECT_BSHARE ("va|informacion|bcompartir"),
    SN_COLLECT_BTERMINAR ("va|informacion|bcontinuar"),
    SN_COLLECT_BACTIVAR ("va|informacion|bactivarcodi"),

    SN_DETAIL_BDELETE("va|detalle|bdeliminar"),

    SN_DELETE_PU("va|eliminar|pu"),
    SN_DELETE_PU_BACEPTAR("va|eliminar|pu|baceptar"),
    SN_DELETE_PU_BCANCELAR("va|eliminar|pu|bcancelar"),

    SN_DELETE_SUCCESS("xva|eliminada|p", event = "exito_eliminar_vaquita"),
    /**
     * Unlike other button entries, this one reports under the deletion success event rather than
     * the default.
     */
    SN_DELETE_SUCCESS_BACEPTAR("va|eliminada|baceptar", event = "exito_eliminar_vaquita"),

    /**
     * Error entries use the eva prefix. errores_vaquita covers the product sheet, dashboard and
     * creation, while deposit, withdrawal and deletion each get their own error event.
     */
    ERROR_SCREEN_FICHA_PRODUCT("eva|inicio|p|", event = "errores_vaquita"),
    ERROR_BUTTON_FICHA_PRODUCT("eva|inicio|bcontinuar", event = "errores_vaquita"),

    SN_DASHBOARD_SALDO_PU("eva|misvaquitas|saldo|pu", event = "errores_vaquita"),
    SN_DASHBOARD_SALDO_PU_BACEPTAR("eva|misvaquitas|saldo|baceptar", event = "errores_vaquita"),

    SN_DASHBOARD_LIMITE_PU("eva|misvaquitas|limite|pu", event = "errores_vaquita"),
    SN_DASHBOARD_LIMITE_PU_BACEPTAR("eva|misvaquitas|limite|baceptar", event = "errores_vaquita"),

    SN_CREAR_VAQ_ERROR_ALTA("eva|creada|p", event = "errores_vaquita"),
    SN_CREAR_VAQ_ERROR_ALTA_BNEXT("eva|creada|baceptar", event = "errores_vaquita"),

    SN_DEPOSIT_AMOUNT_ALERT_AMOUNT_ZERO("eva|cuantodepositas|mingresamonto", event = "errores_deposito_vaquita"),
    SN_DEPOSIT_AMOUNT_ALERT_AMOUNT("eva|cuantodepositas|msaldo", event = "errores_deposito_vaquita"),
    SN_DEPOSIT_ERROR_SERV("eva|depositorealizado|p", event = "errores_deposito_vaquita"),
    SN_DEPOSIT_ERROR_SERV_BNEXT("eva|depositorealizado|baceptar", event = "errores_deposito_vaquita"),

    SN_WITHDRAWAL_AMOUNT_ALERT_AMOUNT_ZERO("eva|cuantodepositas|mingresamonto", event = "errores_retiro_vaquita"),
    SN_WITHDRAWAL_AMOUNT_ALERT_AMOUNT("eva|cuantodepositas|msaldo", event = "errores_retiro_vaquita"),
    SN_WITHDRAWAL_ERROR_SERV("eva|depositorealizado|p", event = "errores_retiro_vaquita"),
    SN_WITHDRAWAL_ERROR_SERV_BNEXT("eva|depositorealizado|baceptar", event = "errores_retiro_vaquita"),

    SN_DELETE_ERROR_SERV("eva|eliminada|p", event = "errores_eliminar_vaquita"),
    SN_DELETE_ERROR_SERV_BNEXT("eva|eliminada|baceptar", event = "errores_eliminar_vaquita")

  }

  /**
   * origin and extraValue default to empty and map to null, so callers may pass only event. In
   * VaquitaTrackerImpl a blank extraValue leaves the step as is; otherwise it is appended after a
   * pipe.
   */
  fun track(origin: String = "", event: VaquitaEvent, extraValue: String = "", map: HashMap<String, String>? = null)
}
