package mx.com.dradatro.bancadigital.creditpayroll.data.model;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.base.BaseResponse;

/**
 * Response describing the requested product; only a few fields have getters, so the rest can only
 * be read through serialization.
 */
public class ProductoSolicitud extends BaseResponse {
    @ObmeVia.t6.c("idSolicitud")
    @ObmeVia.t6.a_2
    private String idSolicitud;
    @ObmeVia.t6.c("idProducto")
    @ObmeVia.t6.a_2
    private Integer idProducto;
    @ObmeVia.t6.c("descProducto")
    @ObmeVia.t6.a_2
    private String descProducto;
    @ObmeVia.t6.c("iva")
    @ObmeVia.t6.a_2
    private String iva;
    @ObmeVia.t6.c("email")
    @ObmeVia.t6.a_2
    private String email;
    @ObmeVia.t6.c("data")
    @ObmeVia.t6.a_2
    private String data;
    @ObmeVia.t6.c("idSolicitudTienda")
    @ObmeVia.t6.a_2
    private Integer idSolicitudTienda;
    @ObmeVia.t6.c("descProductoEnc")
    @ObmeVia.t6.a_2
    private String descProductoEnc;
    @ObmeVia.t6.c("ivaEnc")
    @ObmeVia.t6.a_2
    private String ivaEnc;
    @ObmeVia.t6.c("aplicaParaTopUpEnc")
    @ObmeVia.t6.a_2
    private String aplicaParaTopUpEnc;
    @ObmeVia.t6.c("saldoALiquidarTopUp")
    @ObmeVia.t6.a_2
    private String saldoALiquidarTopUp;
    /**
     * Unlike the other fields, this one carries only the key annotation and not the second
     * annotation, so it may be handled differently when serialized or deserialized.
     */
    @ObmeVia.t6.c("banderaRescate")
    private Integer banderaRescate;
    /**
     * Starts as an empty list, so a caller sees an empty list rather than null when the object is
     * built without this key being filled; the getter returns this same list, not a copy.
     */
    @ObmeVia.t6.c("plazosTermometro")
    @ObmeVia.t6.a_2
    private List<Plazos> plazosTermometro = new ArrayList<>();

    public String getAplicaParaTopUpEnc() {
        return aplicaParaTopUpEnc;
    }

    public List<Plazos> getPlazosTermometro() {
        return plazosTermometro;
    }

    public Integer getBanderaRescate() {
        return banderaRescate;
    }

    public String getIdSolicitud() {
        return idSolicitud;
    }

    public String getSaldoALiquidarTopUp() {
        return saldoALiquidarTopUp;
    }
}
