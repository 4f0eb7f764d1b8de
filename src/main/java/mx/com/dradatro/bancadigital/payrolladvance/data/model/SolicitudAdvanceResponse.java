/*
 * Holds a response whose plazosTermometro list carries Montos entries. The no-argument constructor
 * starts that list empty, and Gson, which runs a no-argument constructor when one exists, replaces
 * the list only if the JSON contains that key. Because Montos is Comparable, sorting the list puts
 * the highest topeMaximoPago first.
 */
package mx.com.dradatro.bancadigital.payrolladvance.data.model;

import ObmeVia.model6.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SolicitudAdvanceResponse extends BaseResponse {
    @SerializedName("idSolicitud")
    @Expose
    private String idSolicitud;
    @SerializedName("idProducto")
    @Expose
    private Integer idProducto;
    @SerializedName("descProducto")
    @Expose
    private String descProducto;
    @SerializedName("iva")
    @Expose
    private String iva;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Here data is a plain String, unlike the object that RendirSolicitudAdvanceResponse maps
     * under the same key.
     */
    @SerializedName("data")
    @Expose
    private String data;
    @SerializedName("idSolicitudTienda")
    @Expose
    private Integer idSolicitudTienda;
    @SerializedName("descProductoEnc")
    @Expose
    private String descProductoEnc;
    @SerializedName("ivaEnc")
    @Expose
    private String ivaEnc;
    @SerializedName("plazosTermometro")
    @Expose
    private List<Montos> plazosTermometro;

    /**
     * Returns the field itself, not a copy, so a caller that sorts or changes the list changes it
     * inside this response too.
     */
    public List<Montos> getPlazosTermometro() {
        return plazosTermometro;
    }

    public SolicitudAdvanceResponse() {
        plazosTermometro = new ArrayList<>();
    }

    public String getIdSolicitud() {
        return idSolicitud;
    }
}
