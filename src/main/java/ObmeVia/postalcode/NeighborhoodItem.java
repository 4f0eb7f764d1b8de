package ObmeVia.postalcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One neighborhood (colonia) of a postal code in the postal-code catalog, with the state, country,
 * municipality and town it belongs to and their ids. Fields the server omits stay null.
 */
public class NeighborhoodItem {

    @SerializedName("cp")
    @Expose
    private String cp;

    @SerializedName("descColonia")
    @Expose
    private String colonia;

    @SerializedName("descEdo")
    @Expose
    private String estado;

    @SerializedName("descPais")
    @Expose
    private String pais;

    @SerializedName("descMunicipio")
    @Expose
    private String municipio;

    @SerializedName("descPoblacion")
    @Expose
    private String poblacion;

    @SerializedName("edoID")
    @Expose
    private String edoID;

    @SerializedName("poblacionID")
    @Expose
    private String poblacionID;

    public String getCp() {
        return cp;
    }

    public String getColonia() {
        return colonia;
    }

    public String getEstado() {
        return estado;
    }

    public String getPais() {
        return pais;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getPoblacion() {
        return poblacion;
    }

    public String getEdoID() {
        return edoID;
    }

    public String getPoblacionID() {
        return poblacionID;
    }

    /** The fields under their reply names ("descColonia", "descEdo", "descPais", "descPoblacion"). */
    public String getDescColonia() {
        return colonia;
    }

    public String getDescEdo() {
        return estado;
    }

    public String getDescPais() {
        return pais;
    }

    public String getDescPoblacion() {
        return poblacion;
    }

    /**
     * The state, under the name the delivery address form's presenter reads it: the form's
     * setInteriorNumber writes its city field, where the state is entered.
     */
    public String getInteriorNumber() {
        return estado;
    }

    /**
     * The municipality, under the name the delivery address form's presenter reads it: the form's
     * setReceiverName writes its municipality field.
     */
    public String getReceiverName() {
        return municipio;
    }
}
