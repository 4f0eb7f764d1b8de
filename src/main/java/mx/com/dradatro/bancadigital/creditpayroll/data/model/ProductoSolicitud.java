/*
 * Response that Gson parses, describing the product on a solicitud: ids, description, iva, email,
 * several Enc string copies, top-up values and a list of terms, with the status fields of
 * BaseResponse. Only five getters exist, so most fields are filled but not read through this
 * class.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.model;

import java.util.ArrayList;
import java.util.List;

import ObmeVia.model6.BaseResponse;

public class ProductoSolicitud extends BaseResponse {
    @com.google.gson.annotations.SerializedName("idSolicitud")
    @com.google.gson.annotations.Expose
    private String idSolicitud;
    @com.google.gson.annotations.SerializedName("idProducto")
    @com.google.gson.annotations.Expose
    private Integer idProducto;
    @com.google.gson.annotations.SerializedName("descProducto")
    @com.google.gson.annotations.Expose
    private String descProducto;
    @com.google.gson.annotations.SerializedName("iva")
    @com.google.gson.annotations.Expose
    private String iva;
    @com.google.gson.annotations.SerializedName("email")
    @com.google.gson.annotations.Expose
    private String email;
    @com.google.gson.annotations.SerializedName("data")
    @com.google.gson.annotations.Expose
    private String data;
    @com.google.gson.annotations.SerializedName("idSolicitudTienda")
    @com.google.gson.annotations.Expose
    private Integer idSolicitudTienda;
    @com.google.gson.annotations.SerializedName("descProductoEnc")
    @com.google.gson.annotations.Expose
    private String descProductoEnc;
    @com.google.gson.annotations.SerializedName("ivaEnc")
    @com.google.gson.annotations.Expose
    private String ivaEnc;
    @com.google.gson.annotations.SerializedName("aplicaParaTopUpEnc")
    @com.google.gson.annotations.Expose
    private String aplicaParaTopUpEnc;
    @com.google.gson.annotations.SerializedName("saldoALiquidarTopUp")
    @com.google.gson.annotations.Expose
    private String saldoALiquidarTopUp;
    @com.google.gson.annotations.SerializedName("banderaRescate")
    private Integer banderaRescate;
    /**
     * Starts as an empty list, which survives a missing key because Gson uses the implicit no-arg
     * constructor; an explicit "plazosTermometro": null replaces it with null, so
     * getPlazosTermometro can still return null.
     */
    @com.google.gson.annotations.SerializedName("plazosTermometro")
    @com.google.gson.annotations.Expose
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
