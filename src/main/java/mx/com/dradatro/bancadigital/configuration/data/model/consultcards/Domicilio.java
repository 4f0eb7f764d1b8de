/*
 * Holds one address read from JSON with snake-case keys, including its record id under
 * "id_direccion". Getters cover calle, the exterior and interior numbers, colonia, codigo_postal,
 * estado and poblacion. The coordinates, pais and tipo are parsed but have no accessor.
 */
package mx.com.dradatro.bancadigital.configuration.data.model.consultcards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Domicilio implements Serializable {
    @Expose
    @SerializedName("calle")
    private String calle;

    @Expose
    @SerializedName("codigo_postal")
    private String codigoPostal;

    @Expose
    @SerializedName("colonia")
    private String colonia;

    @Expose
    @SerializedName("estado")
    private String estado;

    /**
     * These are primitive doubles, so a body without latitud or longitud leaves them at 0.0, the
     * same value as a real zero coordinate.
     */
    @Expose
    @SerializedName("latitud")
    private double latitud;

    @Expose
    @SerializedName("longitud")
    private double longitud;

    @Expose
    @SerializedName("numero_exterior")
    private String numero_exterior;

    @Expose
    @SerializedName("numero_interior")
    private String numero_interior;

    @Expose
    @SerializedName("pais")
    private String pais;

    /**
     * Both getPoblacion and getMunicipio return this field, so they always agree.
     */
    @Expose
    @SerializedName("poblacion")
    private String poblacion;

    @Expose
    @SerializedName("tipo")
    private String tipo;

    public String getCalle() {
        return calle;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public String getColonia() {
        return colonia;
    }

    public String getEstado() {
        return estado;
    }

    public String getNumeroExterior() {
        return numero_exterior;
    }

    public String getNumeroInterior() {
        return numero_interior;
    }

    public String getPoblacion() {
        return poblacion;
    }

    /** The id of this address on record, which a beneficiary reusing it carries. */
    @Expose
    @SerializedName("id_direccion")
    private String direccionId;

    /**
     * Null when the address JSON has no id_direccion key.
     */
    public String getDireccionId() {
        return direccionId;
    }

    /** The municipality, which this block sends as poblacion. */
    public String getMunicipio() {
        return poblacion;
    }
}
