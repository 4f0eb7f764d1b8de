/*
 * Ties each flow-origin constant to a text and finds the constant again from that text, through a
 * map filled once in the static block.
 */
package mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum  OrigenFlujo {
    HOME("Home"),
    NOTIFICACIONES("Notificaciones"),
    PRODUCTOS_DISPONIBLES("Productos disponibles"),
    PARA_TI("Para ti"),
    ORIGEN_VACIO(""),
    DEEPLINK("DeepLink");

    private static final Map<String, OrigenFlujo> ENUM_MAP;

    private String name;

    OrigenFlujo(String name) {
        this.name= name;
    }

    static {
        Map<String, OrigenFlujo> map = new ConcurrentHashMap<String, OrigenFlujo>();
        for (OrigenFlujo instance : OrigenFlujo.values()) {
            map.put(instance.getName(), instance);
        }
        ENUM_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * Matching is exact, including spaces and case: "Productos disponibles" finds
     * PRODUCTOS_DISPONIBLES, while "productos disponibles" returns null. A null argument throws
     * NullPointerException.
     */
    public static OrigenFlujo get (String name) {
        return ENUM_MAP.get(name);
    }

    public String getName() {
        return name;
    }
}
