/*
 * Fixed analytics labels. Each MovementsEvent gives MovementsAnalytics a category, action and
 * event for trackEvent, and each NewMovementsEvent fills the evento, categoria and paso keys of
 * its data map.
 */
package mx.com.dradatro.bancadigital.movements.model.analitics

class MovementsTracker {

    // Eventos de movimientos para Analytics
    enum class MovementsEvent(val category:String, val action:String, val event:String) {
        ON_MOVEMENT_TAG( "general", "cuentas_y_tarjetas_boton", "home_2"),
        /**
         * Shares category and event with ON_MOVEMENT_TAG_2; only the action differs.
         */
        ON_MOVEMENT_TAG_1( "movimiento", "detalle_de_movimiento_pantalla", "detalle_2"),
        ON_MOVEMENT_TAG_2( "movimiento", "detalle_de_movimiento_compartir", "detalle_2")
    }

    /*
    * Enumerado para metodo nuevo de tracking Analytics con evento, categoria y paso
    * */
    enum class NewMovementsEvent(val event: String, val category:String, val step:String) {
        /**
         * All seven share event and category, so only the pipe-separated step tells them apart in
         * the sent data.
         */
        ON_MOVEMENT_TAG1_BTN_CANCEL_RETENTION("envios_dinero","transaccion","ed|detalle|bcancelarret"),
        ON_MOVEMENT_TAG2_POPUP_CANCEL_RETENTION("envios_dinero","transaccion","ed|cancelarret|pu"),
        ON_MOVEMENT_TAG3_POPUP_BTN_CANCEL_RETENTION("envios_dinero","transaccion","ed|cancelarret|bcancelar"),
        ON_MOVEMENT_TAG4_POPUP_BTN_ACEPTAR_RETENTION("envios_dinero","transaccion","ed|cancelarret|baceptar"),
        ON_MOVEMENT_TAG5_SCREEN_ERROR_RETENTION("envios_dinero","transaccion","eed|dineroenviado|p"),
        ON_MOVEMENT_TAG6_SCREEN_ERROR_RETENTION("envios_dinero","transaccion","eed|conexion|p"),
        ON_MOVEMENT_TAG7_SCREEN_SUCCESS_RETENTION("envios_dinero","transaccion","ed|retrealizada|p");
    }
}
