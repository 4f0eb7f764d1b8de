/*
 * Turns each DollarsEvent constant into one fixed three-string call on mTracker, a field this
 * class inherits from AnalyticsTracker. A caller builds an instance from an Android Context and
 * then calls trackDollarsEvent once per event. The class keeps no state of its own, so the calls
 * need no set order. Going by the strings sent, the ON_DOLLARS_TAG constants cover the buy-dollars
 * flow and the SELL_DOLLAR_TAG constants cover the sell flow.
 */
package mx.com.dradatro.bancadigital.sendmoney.guardaditogo.data.analitics;

import ObmeVia.analytics.AnalyticsTracker;

import android.content.Context;

public class DollarsTracker extends AnalyticsTracker {

    /**
     * The constants carry no data. Their strings exist only in the switch of trackDollarsEvent, so
     * a new constant needs its own case there, or it falls to the default and sends nothing.
     */
    public enum DollarsEvent {
        ON_DOLLARS_TAG,
        ON_DOLLARS_TAG_1,
        ON_DOLLARS_TAG_2,
        ON_DOLLARS_TAG_3,
        ON_DOLLARS_TAG_4,
        ON_DOLLARS_TAG_5,
        ON_DOLLARS_TAG_6,
        ON_DOLLARS_TAG_7,
        ON_DOLLARS_TAG_8,
        ON_DOLLARS_TAG_9,
        ON_DOLLARS_TAG_10,
        ON_DOLLARS_TAG_11,
        ON_DOLLARS_TAG_12,
        ON_DOLLARS_TAG_13,
        ON_DOLLARS_TAG_14,
        ON_DOLLARS_TAG_15,
        ON_DOLLARS_TAG_16,
        ON_DOLLARS_TAG_17,
        ON_DOLLARS_TAG_18,
        ON_DOLLARS_TAG_19,
        ON_DOLLARS_TAG_20,
        ON_DOLLARS_TAG_21,
        ON_DOLLARS_TAG_22,
        ON_DOLLARS_TAG_23,
        ON_DOLLARS_TAG_24,
        ON_DOLLARS_TAG_25,
        ON_DOLLARS_TAG_26,
        ON_DOLLARS_TAG_27,
        ON_DOLLARS_TAG_28,
        ON_DOLLARS_TAG_29,
        SELL_DOLLAR_TAG_1,
        SELL_DOLLAR_TAG_2,
        SELL_DOLLAR_TAG_3,
        SELL_DOLLAR_TAG_4,
        SELL_DOLLAR_TAG_5,
        SELL_DOLLAR_TAG_6,
        SELL_DOLLAR_TAG_7,
        SELL_DOLLAR_TAG_8,
        SELL_DOLLAR_TAG_9,
        SELL_DOLLAR_TAG_10,
        SELL_DOLLAR_TAG_11,
        SELL_DOLLAR_TAG_12,
        SELL_DOLLAR_TAG_13,
        SELL_DOLLAR_TAG_14,
        SELL_DOLLAR_TAG_15,
        SELL_DOLLAR_TAG_16
    }

    /**
     * Passes the context unchanged to the AnalyticsTracker constructor and sets no state here.
     */
    public DollarsTracker(Context context) {
        super(context);
    }

    /**
     * Sends at most one event per call, chosen only by which constant is passed. There is no
     * return value, and the method adds no checks of its own.
     */
    public void trackDollarsEvent (DollarsEvent simpleEvent) {

        // Switching on an enum reference throws NullPointerException when simpleEvent is null, so
        // a null argument never reaches the default branch.
        switch (simpleEvent) {
            // This case and SELL_DOLLAR_TAG_1 are the only ones whose first argument is "general"
            // rather than "guardadito_go", and both send "home_2" as the third argument.
            case ON_DOLLARS_TAG:
                mTracker.trackEvent("general", "cuentas_y_tarjetas_boton", "home_2");
                break;
            // This sends exactly the same triple as SELL_DOLLAR_TAG_2, so the two events look the
            // same to whatever receives them.
            case ON_DOLLARS_TAG_1:
                mTracker.trackEvent("guardadito_go", "guardadito_go_pantalla", "dolares_2");
                break;
            case ON_DOLLARS_TAG_2:
                mTracker.trackEvent("guardadito_go", "guardadito_go_configuracion", "dolares_2");
                break;
            case ON_DOLLARS_TAG_3:
                mTracker.trackEvent("guardadito_go", "guardadito_go_configuracion_pantalla", "dolares_2");
                break;
            case ON_DOLLARS_TAG_4:
                mTracker.trackEvent("guardadito_go", "comprar_dolares", "dolares_2");
                break;
            case ON_DOLLARS_TAG_5:
                mTracker.trackEvent("guardadito_go", "ocultar_tarjeta_switch_on", "dolares_2");
                break;
            case ON_DOLLARS_TAG_6:
                mTracker.trackEvent("guardadito_go", "ocultar_tarjeta_switch_off", "dolares_2");
                break;
            case ON_DOLLARS_TAG_7:
                mTracker.trackEvent("guardadito_go", "apagar_tarjeta_switch_on", "dolares_2");
                break;
            case ON_DOLLARS_TAG_8:
                mTracker.trackEvent("guardadito_go", "apagar_tarjeta_switch_off", "dolares_2");
                break;
            case ON_DOLLARS_TAG_9:
                mTracker.trackEvent("guardadito_go", "reportar_tarjeta_switch_on", "dolares_2");
                break;
            case ON_DOLLARS_TAG_10:
                mTracker.trackEvent("guardadito_go", "reportar_tarjeta_switch_off", "dolares_2");
                break;
            // From here to ON_DOLLARS_TAG_27, the third argument switches from "dolares_2" to
            // "compra_dol_2", which groups these events under the purchase screens.
            case ON_DOLLARS_TAG_11:
                mTracker.trackEvent("guardadito_go", "comprar_dolares_pantalla", "compra_dol_2");
                break;
            case ON_DOLLARS_TAG_12:
                mTracker.trackEvent("guardadito_go", "cuenta_boton", "compra_dol_2");
                break;
            case ON_DOLLARS_TAG_13:
                mTracker.trackEvent("guardadito_go", "comprar_dolares_continuar", "compra_dol_2");
                break;
            case ON_DOLLARS_TAG_14:
                mTracker.trackEvent("guardadito_go", "comprar_dolares_resumen", "compra_dol_2");
                break;
            case ON_DOLLARS_TAG_15:
                mTracker.trackEvent("guardadito_go", "comprar_dolares_resumen_comprar", "compra_dol_2");
                break;
            // SELL_DOLLAR_TAG_8 shares this second argument, and only the third argument
            // ("compra_dol_2" here, "vender_dol_2" there) tells the two apart. The same holds for
            // the other clave_de_seguridad pairs.
            case ON_DOLLARS_TAG_16:
                mTracker.trackEvent("guardadito_go", "pantalla_clave_de_seguridad", "compra_dol_2");
                break;
            case ON_DOLLARS_TAG_17:
                mTracker.trackEvent("guardadito_go", "clave_de_seguridad_recuperar", "compra_dol_2");
                break;
            case ON_DOLLARS_TAG_18:
                mTracker.trackEvent("guardadito_go", "clave_de_seguridad_token", "compra_dol_2");
                break;
            case ON_DOLLARS_TAG_19:
                mTracker.trackEvent("guardadito_go", "clave_de_seguridad_huella", "compra_dol_2");
                break;
            // On the sell side, the matching token and fingerprint error events
            // (SELL_DOLLAR_TAG_12 and 13) send "errores_vender_dol_2" as the third argument. Here
            // the third argument stays "compra_dol_2".
            case ON_DOLLARS_TAG_20:
                mTracker.trackEvent("guardadito_go", "clave_de_seguridad_token_error", "compra_dol_2");
                break;
            case ON_DOLLARS_TAG_21:
                mTracker.trackEvent("guardadito_go", "clave_de_seguridad_huella_error", "compra_dol_2");
                break;
            case ON_DOLLARS_TAG_22:
                mTracker.trackEvent("guardadito_go", "comprar_dolares_exito", "compra_dol_2");
                break;
            case ON_DOLLARS_TAG_23:
                mTracker.trackEvent("guardadito_go", "comprar_dolares_exito_compartir", "compra_dol_2");
                break;
            case ON_DOLLARS_TAG_24:
                mTracker.trackEvent("guardadito_go", "comprar_dolares_exito_listo", "compra_dol_2");
                break;
            // ON_DOLLARS_TAG_25 through 27 each send an empty second argument with identical other
            // strings, so these three calls produce the same triple.
            case ON_DOLLARS_TAG_25:
                mTracker.trackEvent("guardadito_go", "", "compra_dol_2");
                break;
            case ON_DOLLARS_TAG_26:
                mTracker.trackEvent("guardadito_go", "", "compra_dol_2");
                break;
            case ON_DOLLARS_TAG_27:
                mTracker.trackEvent("guardadito_go", "", "compra_dol_2");
                break;
            case SELL_DOLLAR_TAG_1:
                mTracker.trackEvent("general", "otros_boton", "home_2");
                break;
            // From here to SELL_DOLLAR_TAG_16, every case uses "guardadito_go" as the first
            // argument. The third argument is "dolares_2" up to SELL_DOLLAR_TAG_3 and
            // "vender_dol_2" after it, apart from the two error cases.
            case SELL_DOLLAR_TAG_2:
                mTracker.trackEvent("guardadito_go", "guardadito_go_pantalla", "dolares_2");
                break;
            case SELL_DOLLAR_TAG_3:
                mTracker.trackEvent("guardadito_go", "vender_dolares", "dolares_2");
                break;
            case SELL_DOLLAR_TAG_4:
                mTracker.trackEvent("guardadito_go", "vender_dolares_pantalla", "vender_dol_2");
                break;
            case SELL_DOLLAR_TAG_5:
                mTracker.trackEvent("guardadito_go", "vender_dolares_continuar", "vender_dol_2");
                break;
            case SELL_DOLLAR_TAG_6:
                mTracker.trackEvent("guardadito_go", "vender_dolares_resumen", "vender_dol_2");
                break;
            case SELL_DOLLAR_TAG_7:
                mTracker.trackEvent("guardadito_go", "vender_dolares_resumen_comprar", "vender_dol_2");
                break;
            case SELL_DOLLAR_TAG_8:
                mTracker.trackEvent("guardadito_go", "pantalla_clave_de_seguridad", "vender_dol_2");
                break;
            case SELL_DOLLAR_TAG_9:
                mTracker.trackEvent("guardadito_go", "clave_de_seguridad_recuperar", "vender_dol_2");
                break;
            case SELL_DOLLAR_TAG_10:
                mTracker.trackEvent("guardadito_go", "clave_de_seguridad_token", "vender_dol_2");
                break;
            case SELL_DOLLAR_TAG_11:
                mTracker.trackEvent("guardadito_go", "clave_de_seguridad_huella", "vender_dol_2");
                break;
            // For example, passing SELL_DOLLAR_TAG_12 calls trackEvent("guardadito_go",
            // "clave_de_seguridad_token_error", "errores_vender_dol_2").
            case SELL_DOLLAR_TAG_12:
                mTracker.trackEvent("guardadito_go", "clave_de_seguridad_token_error", "errores_vender_dol_2");
                break;
            case SELL_DOLLAR_TAG_13:
                mTracker.trackEvent("guardadito_go", "clave_de_seguridad_huella_error", "errores_vender_dol_2");
                break;
            case SELL_DOLLAR_TAG_14:
                mTracker.trackEvent("guardadito_go", "vender_dolares_exito", "vender_dol_2");
                break;
            case SELL_DOLLAR_TAG_15:
                mTracker.trackEvent("guardadito_go", "vender_dolares_exito_compartir", "vender_dol_2");
                break;
            case SELL_DOLLAR_TAG_16:
                mTracker.trackEvent("guardadito_go", "vender_dolares_exito_listo", "vender_dol_2");
                break;
            // Any constant without a case above ends here and returns without calling mTracker.
            default:
                break;
        }
    }
}
