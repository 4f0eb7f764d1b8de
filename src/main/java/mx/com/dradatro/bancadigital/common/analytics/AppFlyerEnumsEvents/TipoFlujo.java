/*
 * Maps analytics flow types to fixed display labels and resolves a label back to its constant. At
 * class initialization, a static block walks every constant once and builds a read-only
 * label-to-constant index, which get then queries.
 */
package mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum TipoFlujo {

    BOTON_CHAMBEADOR("Boton Chambeador"),
    CARGO_AUTOMATICO("Cargo automatico"),
    CHARGE_QR("Cobro QR"),
    CLIENTE_NUEVO("Cliente nuevo"),
    /**
     * The empty label still gets an entry in the index, so get("") returns EMPTY.
     */
    EMPTY(""),
    ENVIO_SPEI("Envio SPEI"),
    ENVIOS_PROXIMITY("Envio cuentas Proximidad"),
    ENVIOS("Env\u00edo a una Cuenta o celular"),
    INVERSION("Inversion"),
    LOGIN_APP("Inicio de sesion"),
    LOGOUT_APP("Cierre de sesion"),
    PAGO_DE_CREDITO("Pago de cr\u00e9dito"),
    PAGO_DE_SERVCIOS("Pago de servicios"),
    PLAN_DE_PAGOS("Plan de Pagos"),
    RECOMPRA("Recompra"),
    RENOVACION("Renovacion"),
    RESCATE("Rescate"),
    SOLICITUD_TOR_CONVIVENCIA("Solicitud Tor Convivencia"),
    SOLICITUD_TOR_MERCADO_ABIERTO("Solicitud Tor Mercado Abierto"),
    SOLICITUD_TOR_PORTABILIDAD("Solicitud Tor Portabilidad"),
    SOLICITUD_TOR("Solicitud Tor"),
    TRANSFERENCIA_BAZ("Tandferencia cuentas BAZ");

    /**
     * The map is built once and never changed. Each of the labels shown is distinct, so no
     * constant hides another.
     */
    private static final Map<String, TipoFlujo> ENUM_MAP;
    private String name;

    static {
        Map<String, TipoFlujo> map = new ConcurrentHashMap<>();
        for (TipoFlujo instance : TipoFlujo.values()) {
            map.put(instance.getName(), instance);
        }
        // Wrapping the map makes the shared index read-only. Lookups still go to the
        // ConcurrentHashMap, so get(null) throws NullPointerException rather than returning null.
        ENUM_MAP = Collections.unmodifiableMap(map);
    }

    TipoFlujo(String name) {
        this.name = name;
    }

    /**
     * The match is exact and case-sensitive on the label, not the constant name. For example,
     * get("Recompra") gives RECOMPRA, get("RECOMPRA") gives null, and any unknown label gives
     * null.
     */
    public static TipoFlujo get (String name) {
        return ENUM_MAP.get(name);
    }
    public String getName() {
        return name;
    }
}
