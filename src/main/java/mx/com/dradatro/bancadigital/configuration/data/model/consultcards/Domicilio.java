package mx.com.dradatro.bancadigital.configuration.data.model.consultcards;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

import java.io.Serializable;

/**
 * Address block bound to snake_case JSON keys. Only some fields have getters, and there are no
 * setters, so values come from deserialization alone.
 */
public class Domicilio implements Serializable {
    @SerializationFlags
    @SerializedName("calle")
    private String calle;

    @SerializationFlags
    @SerializedName("codigo_postal")
    private String codigoPostal;

    @SerializationFlags
    @SerializedName("colonia")
    private String colonia;

    @SerializationFlags
    @SerializedName("estado")
    private String estado;

    /**
     * Latitude and longitude are primitive doubles, so an absent key yields 0.0 rather than null.
     * Neither has a getter here.
     */
    @SerializationFlags
    @SerializedName("latitud")
    private double latitud;

    @SerializationFlags
    @SerializedName("longitud")
    private double longitud;

    /**
     * The field names keep the underscore from the JSON key, but the getters below use camel case.
     */
    @SerializationFlags
    @SerializedName("numero_exterior")
    private String numero_exterior;

    @SerializationFlags
    @SerializedName("numero_interior")
    private String numero_interior;

    @SerializationFlags
    @SerializedName("pais")
    private String pais;

    @SerializationFlags
    @SerializedName("poblacion")
    private String poblacion;

    @SerializationFlags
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
}
