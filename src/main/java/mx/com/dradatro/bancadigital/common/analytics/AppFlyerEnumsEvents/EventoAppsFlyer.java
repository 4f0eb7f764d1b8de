/*
 * Ties each analytics event constant to a fixed event string and finds the constant again from
 * that string. Most strings have the form "flow|screen|action", and the flow part may carry
 * ":"-separated subflows, as in "CP:renovacion:pagosLigeros|oferta|pageView". A few, such as
 * "loginApp" and "logout", are single words. All constants are built first; then the static block
 * copies each one into a lookup map keyed by its string, and get reads only that map. Several
 * constants share a string, and for each such string the lookup gives the constant declared last.
 */
package mx.com.dradatro.bancadigital.common.analytics.AppFlyerEnumsEvents;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum EventoAppsFlyer {

    /**
     * The last part of each string is the action: either "pageView" or a button label such as
     * "botonAbrir" or "botonContinuar".
     */
    GUARDADITO_DIGITAL_1("GD|ficha|pageView"),
    GUARDADITO_DIGITAL_2("GD|ficha|botonAbrir"),
    GUARDADITO_DIGITAL_3("GD|cuentaCreada|pageView"),

    REGISTRO_N2_1("EG|inicio|pageView"),
    /**
     * DONT_GO_STORE_4, declared later, holds the same string, so get with this string returns
     * DONT_GO_STORE_4 and never this constant. Code that needs REGISTRO_N2_2 must name it directly
     * rather than look it up.
     */
    REGISTRO_N2_2("EG|cuentaCreada|pageView"),
    REGISTRO_N2_3("EG|numeroCelular|pageView"),
    REGISTRO_N2_4("EG|curp|pageView"),
    REGISTRO_N2_5("EG|datosPersonales|pageView"),
    /**
     * DONT_GO_STORE_2 holds this same string, so get resolves it to DONT_GO_STORE_2, not to
     * REGISTRO_N2_6.
     */
    REGISTRO_N2_6("EG|direccion|pageView"),
    REGISTRO_N2_7("EG|configuraTuCuenta|pageView"),
    REGISTRO_N2_8("EG|contrasena|pageView"),

    DONT_GO_STORE_1("EG:aDistancia|inicio|pageView"),
    DONT_GO_STORE_2("EG|direccion|pageView"),
    DONT_GO_STORE_3("EG:aDistancia|direccion|pageView"),
    DONT_GO_STORE_4("EG|cuentaCreada|pageView"),
    /**
     * The string has no trailing space, so get finds this constant by the plain string. The same
     * applies to CONSUMO_MERCANCIAS_4 and 5 and to CONSUMO_ITALIKA_4 and 5.
     */
    DONT_GO_STORE_5("EG:aDistancia|exito|pageView"),

    REMESAS_ENVIAR_1("RE|enviar|pageView"),
    REMESAS_ENVIAR_2("RE|envioRealizado|pageView"),

    REMESAS_COBRAR_1("RE|cobrar|pageView"),
    REMESAS_COBRAR_2("RE|dineroRecibido|pageView"),
    REMESAS_COBRAR_3("RE|dineroEnCamino|pageView"),

    RULETA_1("RA|apertura|pageView"),
    RULETA_2("RA|inversionRealizada|pageView"),

    REGISTRO_N4_1("EG|loginPreactivacion|pageView"),
    REGISTRO_N4_2("EG|cuentaCreadaN4|pageView"),

    /**
     * The CP flow puts the credit variant after the colon (nuevo, recompra, renovacion,
     * nuevoInmediato, nuevoMesaControl). The constant identifiers and their numbers do not follow
     * the order of the strings, so find a constant by its string and not by its suffix.
     */
    CREDITO("CP:nuevo|solicitud|pageView"),
    CREDIT19("CP:nuevo|solicitud|botonContinuar"),
    CREDITO0("CP:nuevo|cotizador|pageView"),
    CREDITO01("CP:recompra|cotizador|pageView"),
    CREDITO1("CP:renovacion|cotizador|pageView"),
    CREDITO01_1("CP:recompra|cotizador|botonContinuar"),
    CREDITO1_1("CP:renovacion|cotizador|botonContinuar"),
    CREDITO_1("CP:nuevo|cotizador|botonContinuar"),
    CREDITO15("CP:renovacion|cotizadorEditable|pageView"),
    CREDITO2("CP:nuevo|creditoDepositado|pageView"),
    CREDITO3("CP:recompra|creditoDepositado|pageView"),
    CREDITO4("CP:renovacion|creditoDepositado|pageView"),
    CREDITO5("CP:nuevo|evaluacion|pageView"),
    CREDITO6("CP:nuevo|visitaAgendada|pageView"),
    CREDITO7("CP:nuevo|agendarVisita|pageView"),
    CREDITO8("CP:renovacion|resumen|pageView"),
    CREDITO8_1("CP:renovacion|resumen|botonContinuar"),
    CREDITO8_1_1("CP:renovacion|error|pageView"),
    CREDITO10("CP:nuevo|creditoAprobado|pageView"),
    CREDITO11("CP:nuevo|resumenCotizador|pageView"),
    CREDITO11_1("CP:nuevo|resumen|botonContinuar"),
    CREDITO11_1_1("CP:nuevo|error|pageView"),
    CREDITO12("CP:recompra|resumen|pageView"),
    CREDITO12_1("CP:recompra|resumen|botonContinuar"),
    CREDITO12_1_1("CP:recompra|error|pageView"),
    CREDITO13("CP:nuevo|direccion|pageView"),
    CREDITO13_1("CP:nuevo|direccion|botonContinuar"),
    CREDITO14("CP:nuevo|datosPersonales|pageView"),
    CREDITO14_1("CP:nuevo|datosPersonales|botonContinuar"),
    CREDITO16("CP:nuevoInmediato|creditoAprobado|pageView"),
    CREDITO17("CP:nuevoMesaControl|llamadaAsesor|pageView"),
    CREDITO18("CP:nuevoInmediato|creditoDepositado|pageView"),
    CREDITO20("CP:nuevo|cicIdentificacion|pageView"),
    CREDITO20_1("CP:nuevo|cicIdentificacion|botonContinuar"),
    CREDITO21("CP:nuevo|ingresos|pageView"),
    CREDITO21_1("CP:nuevo|ingresos|botonContinuar"),

    TOR1("TOR|solicitud|pageView"),
    TOR2("TOR|aprobada|pageView"),
    TOR3("TOR|felicidadesTarjetaEnviada|pageView"),
    TOR4("TOR|domicilio|pageView"),
    TOR5("TOR|resumen|pageView"),
    TOR6("TOR|entrega|pageView"),
    TOR7("TOR|resumen|botonContinuar"),
    TOR8("TOR|error|pageView"),

    TOR_PORTABILIDAD1("TOR:portabilidad|solicitud|pageView"),
    TOR_PORTABILIDAD2("TOR:portabilidad|resumen|pageView"),
    TOR_PORTABILIDAD3("TOR:portabilidad|felicidadesTarjetaEnviada|pageView"),
    TOR_PORTABILIDAD4("TOR:portabilidad|felicidadesTarjetaEnviadaSinPortabilidad|pageView"),
    TOR_PORTABILIDAD5("TOR:portabilidad|felicidadesTarjetaEnviadaConPortabilidad|pageView"),

    TOR_MERCADO_ABIERTO1("TOR:mercadoAbierto|solicitud|pageView"),
    TOR_MERCADO_ABIERTO2("TOR:mercadoAbierto|evaluacion|pageView"),
    TOR_MERCADO_ABIERTO3("TOR:mercadoAbierto|llamada|pageView"),
    TOR_MERCADO_ABIERTO4("TOR:mercadoAbierto|tarjetaEnCamino|pageView"),
    TOR_MERCADO_ABIERTO5("TOR:mercadoAbierto|solicitud|botonContinuar"),
    TOR_MERCADO_ABIERTO6("TOR:mercadoAbierto|cic|pageView"),
    TOR_MERCADO_ABIERTO7("TOR:mercadoAbierto|cic|botonContinuar"),
    TOR_MERCADO_ABIERTO8("TOR:mercadoAbierto|datosInfo|pageView"),
    TOR_MERCADO_ABIERTO9("TOR:mercadoAbierto|datosInfo|botonContinuar"),
    TOR_MERCADO_ABIERTO10("TOR:mercadoAbierto|datosDireccion|pageView"),
    TOR_MERCADO_ABIERTO11("TOR:mercadoAbierto|datosDireccion|botonContinuar"),
    /**
     * TOR_MERCADO_ABIERTO18 repeats this exact string, so get returns TOR_MERCADO_ABIERTO18 for
     * it.
     */
    TOR_MERCADO_ABIERTO12("TOR:mercadoAbierto|error|pageView"),
    TOR_MERCADO_ABIERTO13("TOR:mercadoAbierto|oferta|pageView"),
    TOR_MERCADO_ABIERTO14("TOR:mercadoAbierto|oferta|botonContinuar"),
    TOR_MERCADO_ABIERTO15("TOR:mercadoAbierto|resumen|pageView"),
    TOR_MERCADO_ABIERTO16("TOR:mercadoAbierto|resumen|botonContinuar"),
    TOR_MERCADO_ABIERTO17("TOR:mercadoAbierto|claveSeguridad|pageView"),
    TOR_MERCADO_ABIERTO18("TOR:mercadoAbierto|error|pageView"),

    TOR_CONVIVENCIA1("TOR:convivencia|solicitud|pageView"),
    TOR_CONVIVENCIA2("TOR:convivencia|tarjetaEnCamino|pageView"),

    CONSUMO_ONE_CLICK_1("CC|usaTuCredito|pageView"),
    CONSUMO_ONE_CLICK_2("CC|miCredito|pageView"),
    CONSUMO_ONE_CLICK_3("CC|miCredito|botonContinuar"),
    CONSUMO_ONE_CLICK_4("CC|cotizador|pageView"),
    CONSUMO_ONE_CLICK_5("CC|formulario|pageView"),
    CONSUMO_ONE_CLICK_6("CC|formulario|botonContinuar"),
    CONSUMO_ONE_CLICK_7("CC|resumen|pageView"),
    CONSUMO_ONE_CLICK_8("CC|resumen|botonContinuar"),
    CONSUMO_ONE_CLICK_9("CC|claveSeguridad|pageView"),
    CONSUMO_ONE_CLICK_10("CC|felicidades|pageView"),
    CONSUMO_ONE_CLICK_ERROR("CC|error|pageView"),

    CONSUMO_MERCANCIAS_1("CC:mercancias|usaTuCredito|pageView"),
    CONSUMO_MERCANCIAS_2("CC:mercancias|miCredito|pageView"),
    CONSUMO_MERCANCIAS_3("CC:mercancias|miCredito|botonContinuar"),
    CONSUMO_MERCANCIAS_4("CC:mercancias|cotizador|pageView"),
    CONSUMO_MERCANCIAS_5("CC:mercancias|formulario|pageView"),
    CONSUMO_MERCANCIAS_6("CC:mercancias|formulario|botonContinuar"),
    CONSUMO_MERCANCIAS_7("CC:mercancias|resumen|pageView"),
    CONSUMO_MERCANCIAS_8("CC:mercancias|resumen|botonContinuar"),
    CONSUMO_MERCANCIAS_9("CC:mercancias|claveSeguridad|pageView"),
    CONSUMO_MERCANCIAS_10("CC:mercancias|felicidades|pageView"),
    CONSUMO_MERCANCIAS_ERROR("CC:mercancias|error|pageView"),

    CONSUMO_ITALIKA_1("CC:italika|usaTuCredito|pageView"),
    CONSUMO_ITALIKA_2("CC:italika|miCredito|pageView"),
    CONSUMO_ITALIKA_3("CC:italika|miCredito|botonContinuar"),
    CONSUMO_ITALIKA_4("CC:italika|cotizador|pageView"),
    CONSUMO_ITALIKA_5("CC:italika|formulario|pageView"),
    CONSUMO_ITALIKA_6("CC:italika|formulario|botonContinuar"),
    CONSUMO_ITALIKA_7("CC:italika|resumen|pageView"),
    CONSUMO_ITALIKA_8("CC:italika|resumen|botonContinuar"),
    CONSUMO_ITALIKA_9("CC:italika|claveSeguridad|pageView"),
    CONSUMO_ITALIKA_10("CC:italika|felicidades|pageView"),
    CONSUMO_ITALIKA_ERROR("CC:italika|error|pageView"),


    CREDITO_NOMINA1("CN|solicitud|pageView"),
    CREDITO_NOMINA2("CN|felicidadesCreditoDepositado|pageView"),
    CREDITO_NOMINA3("CN|montoPlazo|pageView"),
    /**
     * Lookup is exact and case-sensitive. This string ends in "PageView" with a capital P, so
     * get("CN|resumen|pageView") returns null, while get("CN|resumen|PageView") returns this
     * constant.
     */
    CREDITO_NOMINA4("CN|resumen|PageView"),

    ADELANTO_NOMINA1("CNA|solicitud|pageView"),
    ADELANTO_NOMINA2("CNA|felicidadesAdelantoDepositado|pageView"),

    CREDITO_PORTABILIDAD_NOMINA1("CNP|solicitud|pageView"),
    CREDITO_PORTABILIDAD_NOMINA2("CNP|felicidades|pageView"),

    PORTABILIDAD_NOMINA1("PRN|solicitud|pageView"),
    PORTABILIDAD_NOMINA2("PRN|exito|pageView"),

    PORTABILIDAD_NOMINA1_INMEDIATA("PRN:inmediata|solicitud|pageView"),
    PORTABILIDAD_NOMINA2_INMEDIATA("PRN:inmediata|exito|pageView"),

    CREDITO_PORTABILIDAD_NOMINA1_INMEDIATA("CNP:inmediata|solicitud|pageView"),
    CREDITO_PORTABILIDAD_NOMINA2_INMEDIATA("CNP:inmediata|felicidades|pageView"),

    INVERSION_AZTECA_PLAZO_1("IN:plazo|solicitud|pageView"),
    INVERSION_AZTECA_PLAZO_2("IN:plazo|felicidades|pageView"),
    INVERSION_AZTECA_PLAZO_3("IN:plazo|desdeQueCuenta|pageView"),
    INVERSION_AZTECA_PLAZO_4("IN:plazo|montoPlazo|pageView"),
    INVERSION_AZTECA_PLAZO_5("IN:plazo|alTerminarPlazo|pageView"),
    INVERSION_AZTECA_PLAZO_6("IN:plazo|resumen|pageView"),
    INVERSION_AZTECA_PLAZO("IN:plazo|solicitud|botonContinuar"),

    INVERSION_SOCIO_1("IN:socio|solicitud|pageView"),
    INVERSION_SOCIO_2("IN:socio|felicidades|pageView"),

    INVERSION_AZTECA_TRADICIONAL_1("IN:tradicional|solicitud|pageView"),
    INVERSION_AZTECA_TRADICIONAL_2("IN:tradicional|felicidades|pageView"),
    INVERSION_AZTECA_TRADICIONAL_3("IN:tradicional|desdeQueCuenta|pageView"),
    INVERSION_AZTECA_TRADICIONAL_4("IN:tradicional|montoPlazo|pageView"),
    INVERSION_AZTECA_TRADICIONAL_5("IN:tradicional|resumen|pageView"),
    INVERSION_AZTECA_TRADICIONAL("IN:tradicional|solicitud|botonContinuar"),

    /**
     * These two strings contain no "|". Splitting them on "|" yields a single element rather than
     * flow, screen and action.
     */
    LOGIN_APP("loginApp"),
    LOGOUT_APP("logout"),

    INVERSION_AZTECA_MAS_1("IN:mercadoDeDinero|inicio|pageView"),
    INVERSION_AZTECA_MAS_2("IN:mercadoDeDinero|exito|pageView"),

    CARGO_AUTOMATICO_1("CP:cargoAutomatico|solicitud|pageView"),
    CARGO_AUTOMATICO_2("CP:cargoAutomatico|desdeQueCuenta|pageView"),
    CARGO_AUTOMATICO_3("CP:cargoAutomatico|porCuantoTiempo|pageView"),
    CARGO_AUTOMATICO_4("CP:cargoAutomatico|resumen|pageView"),
    CARGO_AUTOMATICO_5("CP:cargoAutomatico|activasteCargo|pageView"),

    ESTAMOS_A_MANO_1("CP:renovacion:pagosLigeros|oferta|pageView"),
    ESTAMOS_A_MANO_2("CP:renovacion:pagosLigeros|cotizadorInicial|pageView"),
    ESTAMOS_A_MANO_3("CP:renovacion:pagosLigeros|cotizador|pageView"),
    ESTAMOS_A_MANO_4("CP:renovacion:pagosLigeros|resumen|pageView"),
    ESTAMOS_A_MANO_5("CP:renovacion:pagosLigeros|creditoDepositado|pageView"),
    ESTAMOS_A_MANO_6("CP:recompra:pagosLigeros|oferta|pageView"),
    ESTAMOS_A_MANO_7("CP:recompra:pagosLigeros|cotizadorInicial|pageView"),
    ESTAMOS_A_MANO_8("CP:recompra:pagosLigeros|cotizador|pageView"),
    ESTAMOS_A_MANO_9("CP:recompra:pagosLigeros|resumen|pageView"),
    ESTAMOS_A_MANO_10("CP:recompra:pagosLigeros|creditoDepositado|pageView"),

    N4_REMOTA_1("EG:n4Remota|inicio|pageView"),
    N4_REMOTA_2("EG:n4Remota|felicidades|pageView"),

    PLAN_DE_PAGOS_1("CP:planDePagos|solicitud|pageView"),
    PLAN_DE_PAGOS_2("CP:planDePagos|eligePlan|pageView"),
    PLAN_DE_PAGOS_3("CP:planDePagos|desdeQueCuenta|pageView"),
    PLAN_DE_PAGOS_4("CP:planDePagos|resumen|pageView"),
    PLAN_DE_PAGOS_5("CP:planDePagos|planActivado|pageView"),

    /**
     * PAGO_DE_CREDITO_1 and PAGO_DE_CREDITO_4 share their strings with PAGO_DE_CREDITO_GENERIC_3
     * and TICKET_GENERIC_3 below. get therefore resolves those two strings to the later constants.
     */
    PAGO_DE_CREDITO_1("CP:pago|desdeQueCuenta|pageView"),
    PAGO_DE_CREDITO_2("CP:pago|queCredito|pageView"),
    PAGO_DE_CREDITO_3("CP:pago|resumen|pageView"),
    PAGO_DE_CREDITO_4("CP:pago|pagoRealizado|pageView"),

    BOTON_CHAMBEADOR("CH|accesoDirectoLogin|boton"),

    /**
     * These five strings differ only in the flow part before the first "|"; the screen and the
     * action are the same in all of them.
     */
    PAGO_DE_CREDITO_GENERIC_1("PTA|desdeQueCuenta|pageView"),
    PAGO_DE_CREDITO_GENERIC_2("PTO|desdeQueCuenta|pageView"),
    PAGO_DE_CREDITO_GENERIC_3("CP:pago|desdeQueCuenta|pageView"),
    PAGO_DE_CREDITO_GENERIC_4("CC:pago|desdeQueCuenta|pageView"),
    PAGO_DE_CREDITO_GENERIC_5("GEN:pago|desdeQueCuenta|pageView"),

    TICKET_GENERIC_1("PTA|pagoRealizado|pageView"),
    TICKET_GENERIC_2("PTO|pagoRealizado|pageView"),
    TICKET_GENERIC_3("CP:pago|pagoRealizado|pageView"),
    TICKET_GENERIC_4("CC:pago|pagoRealizado|pageView"),
    TICKET_GENERIC_5("GEN:pago|pagoRealizado|pageView"),

    /**
     * RETIRO_QR_TA_MOVEMENTS_TDIGITAL_TDBAZ_5 repeats this string, so
     * get("CMC|movimientos|pageView") returns that constant instead of MOVEMENTS_GENERIC_1.
     */
    MOVEMENTS_GENERIC_1("CMC|movimientos|pageView"),


    ESCANEA_CODIGO_QR("PA:pagarQr|escaneaCodigo|pageView"),
    CUANTO_PAGAS_QR("PA:pagarQr|cuantoPagas|pageView"),
    RESUMEN_PAGO_QR("PA:pagarQr|resumen|pageView"),
    PAGO_REALIZADO_QR("PA:pagarQr|pagoRealizado|pageView"),

    CUANTO_COBRAR_QR("PA:cobrarQr|cuantoCobrar|pageView"),
    DATOS_COBRO_QR("PA:cobrarQr|datosCobro|pageView"),
    RESUMEN_COBRO_QR("PA:cobrarQr|resumen|pageView"),
    COBRO_QR("PA:cobrarQr|qrCobro|pageView"),
    /**
     * This holds the same string as CUANTO_COBRAR_QR. Because this constant is put into the map
     * later, get("PA:cobrarQr|cuantoCobrar|pageView") returns COBRO_QR_AMOUNT.
     */
    COBRO_QR_AMOUNT("PA:cobrarQr|cuantoCobrar|pageView"),

    ENVIO_CELULAR("EN:celular|aQuienEnvias|pageView"),
    ENVIO_CELULAR_TICKET("EN:celular|envioRealizado|pageView"),

    ENVIO_SPEI_DESDE_CUENTA("EN:spei|aQueCuenta|pageView"),
    ENVIO_SPEI_REALIZADO("EN:spei|envioRealizado|pageView"),

    TRANFERENCIA_BAZ_DESDE_CUENTA("EN:baz|aQueCuenta|pageView"),
    TRANFERENCIA_BAZ_REALIZADO("EN:baz|envioRealizado|pageView"),

    PAGO_SERVICIO_DESDE_CUENTA("PA:servicios|desdeQueCuenta|pageView"),
    PAGO_SERVICIO_REALIZADO("PA:servicios|pagoRealizado|pageView"),

    RECIBIR_REMESAS_1("RE|monto|pageView"),
    RECIBIR_REMESAS_2("RE|aQueCuenta|pageView"),
    RECIBIR_REMESAS_3("RE|datoSeguridad|pageView"),
    RECIBIR_REMESAS_4("RE|resumen|pageView"),

    ENVIO_NACIONAL_1("RE:nacional|enviar|pageView"),
    ENVIO_NACIONAL_2("RE:nacional|envioRealizado|pageView"),

    ALCANCIA_1("AL|solicitud|pageView"),
    ALCANCIA_2("AL|desdeQueCuenta|pageView"),
    ALCANCIA_3("AL|exito|pageView"),

    TARJETA_DIGITAL_1("TD|configuracion|pageView"),
    TARJETA_DIGITAL_2("TD|codigoSeguridad|pageView"),
    TARJETA_DIGITAL_3("TD|originacionTD|pageView"),

    RETIRO_QR_TA_MOVEMENTS_TDIGITAL_TDBAZ_1("RPM|desdeQueCuenta|pageView"),
    RETIRO_QR_TA_MOVEMENTS_TDIGITAL_TDBAZ_2("RPM|retiroRealizado|pageView"),
    RETIRO_QR_TA_MOVEMENTS_TDIGITAL_TDBAZ_3("RTA|desdeQueCuenta|pageView"),
    RETIRO_QR_TA_MOVEMENTS_TDIGITAL_TDBAZ_4("RTA|recargaRealizada|pageView"),
    RETIRO_QR_TA_MOVEMENTS_TDIGITAL_TDBAZ_5("CMC|movimientos|pageView"),

    CASHDOLLAR_1("CD|desdeQueCuenta|pageView"),
    CASHDOLLAR_2("CD|pagoRealizado|pageView"),

    BUTTON_SUPER_APP("SA|superAppHome|boton"),

    ENVIOS_SCREEN_EDIT_AMOUNT("EN:prox|monto|pageView"),
    ENVIOS_SCREEN_SUCCESSFUL_SENDING("EN:prox|envioRealizado|pageView"),

    //Compras a diferir
    TAZ_COMPRAS_A_DIFERIR("PTA:diferirCompra|diferir|boton"),
    /**
     * The button constant above and this screen constant share the flow "PTA:diferirCompra" and
     * differ in screen and action.
     */
    TAZ_COMPRAS_A_DIFERIR_PANTALLA("PTA:diferirCompra|compraDiferida|pageView"),

    //Semanas sin intereses
    TAZ_COMPRAS_A_SSI("PTA:semanasSinInt|pagar|boton"),
    /**
     * The semicolon closes the constant list, so new constants go before it. If a new string
     * equals an existing one, get returns whichever of the two is declared later.
     */
    TAZ_COMPRAS_A_SSI_PANTALLA("PTA:semanasSinInt|realizado|pageView");



    /**
     * Keyed by getName(), not by the constant identifier. It is read-only once the class is
     * initialized, because the static block stores only an unmodifiable view and keeps no other
     * reference to the filled map.
     */
    private static final Map<String, EventoAppsFlyer> ENUM_MAP;

    /**
     * This is the event string and is distinct from the built-in name(). For REMESAS_ENVIAR_1,
     * name() returns "REMESAS_ENVIAR_1" while getName() returns "RE|enviar|pageView". It is
     * assigned only in the constructor.
     */
    private String name;

    /**
     * The constructor cannot register the constant in ENUM_MAP. Enum constants are created before
     * the static block runs, and Java does not allow an enum constructor to refer to its
     * non-constant static fields, so registration happens in the static block.
     */
    EventoAppsFlyer(String name) {
        this.name = name;
    }

    static {
        // Each put replaces any earlier entry with the same key, so of two constants that share a
        // string, the one later in values() (declaration order) wins. For example, REGISTRO_N2_6
        // and then DONT_GO_STORE_2 both put "EG|direccion|pageView", which leaves DONT_GO_STORE_2
        // in the map. ConcurrentHashMap rejects null keys, so every constant needs a non-null
        // string or class initialization fails.
        Map<String, EventoAppsFlyer> map = new ConcurrentHashMap<>();
        for (EventoAppsFlyer instance : EventoAppsFlyer.values()) {
            map.put(instance.getName(), instance);
        }
        ENUM_MAP = Collections.unmodifiableMap(map);
    }

    /**
     * Returns null for a string that matches no constant. A null argument throws
     * NullPointerException, because the backing ConcurrentHashMap rejects null lookups. Matching
     * is exact, with no trimming or case folding.
     */
    public static EventoAppsFlyer get (String name) {
        return ENUM_MAP.get(name);
    }


    /**
     * Returns the string given to the constructor. For constants that share a string,
     * get(x.getName()) can return a constant other than x.
     */
    public String getName() {
        return name;
    }
}
