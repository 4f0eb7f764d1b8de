/*
 * Gson model of a release reply with an operation code, description, folio, token code and a list
 * of result strings under resultadoliberacion.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReleaseResponse {
    @SerializedName("codigoOperacion") @Expose private String codigoOperacion;
    @SerializedName("descripcion") @Expose private String descripcion;
    @SerializedName("folio") @Expose private String folio;
    @SerializedName("tokenCode") @Expose private String tokenCode;
    /**
     * Because the field is typed as ArrayList, Gson builds an ArrayList here. The getter returns
     * that same mutable list, so any change a caller makes also changes this object.
     */
    @SerializedName("resultadoliberacion") @Expose private ArrayList<String> resultadoliberacion;

    public String getCodigoOperacion() {
        return codigoOperacion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFolio() {
        return folio;
    }

    public ArrayList<String> getResultadoliberacion() {
        return resultadoliberacion;
    }

    public String getTokenCode() {
        return tokenCode;
    }
}
