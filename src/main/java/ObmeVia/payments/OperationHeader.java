/*
 * Gson-mapped header of nine string and int fields such as "codigoOperacion", "descripcion" and
 * "folio"; only the operation code, cu code and description are readable through getters.
 */
package ObmeVia.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperationHeader{

    @SerializedName("cu")
    @Expose
    private String cuCode;
    @SerializedName("canal")
    @Expose
    private String channel;
    /**
     * Primitive int, so a missing "codigoOperacion" reads as 0 rather than null.
     */
    @SerializedName("codigoOperacion")
    @Expose
    private int operationCode;
    @SerializedName("descripcion")
    @Expose
    private String description;
    @SerializedName("folio")
    @Expose
    private String folio;
    @SerializedName("pais")
    @Expose
    private String country;
    @SerializedName("tokenCode")
    @Expose
    private String token;
    @SerializedName("folioCu")
    @Expose
    private String cuFolio;
    @SerializedName("sucursal")
    @Expose
    private String branch;

    public int getOperationCode() {
        return operationCode;
    }

    public String getCuCode() {
        return cuCode;
    }

    public String getDescription() {
        return description;
    }
}
