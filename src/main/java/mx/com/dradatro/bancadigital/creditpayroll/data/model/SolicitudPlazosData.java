package mx.com.dradatro.bancadigital.creditpayroll.data.model;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.base.BaseResponse;

/**
 * Response with the payment terms for an application; only the term list and two encoded values
 * have getters.
 */
public class SolicitudPlazosData extends BaseResponse {

    @ObmeVia.t6.c("idSolicitud")
    @ObmeVia.t6.a_2
    private String idSolicitud;
    /**
     * The key is spelled "perioricidad" and must match the server's key exactly.
     */
    @ObmeVia.t6.c("perioricidad")
    @ObmeVia.t6.a_2
    private String perioricidad;
    @ObmeVia.t6.c("montoSolicitado")
    @ObmeVia.t6.a_2
    private Integer montoSolicitado;
    @ObmeVia.t6.c("perioricidadEnc")
    @ObmeVia.t6.a_2
    private String perioricidadEnc;
    @ObmeVia.t6.c("montoSolicitadoEnc")
    @ObmeVia.t6.a_2
    private String montoSolicitadoEnc;
    @ObmeVia.t6.c("montoADepositarEnc")
    @ObmeVia.t6.a_2
    private String montoADepositarEnc;
    /**
     * Starts as an empty list, so getPlazos gives an empty list rather than null when the object
     * is built without this key being filled.
     */
    @ObmeVia.t6.c("plazos")
    @ObmeVia.t6.a_2
    private List<Cuotas> plazos = new ArrayList<>();

    public List<Cuotas> getPlazos() {
        return plazos;
    }

    public String getMontoADepositarEnc() {
        return montoADepositarEnc;
    }

    public String getPerioricidadEnc() {
        return perioricidadEnc;
    }
}
