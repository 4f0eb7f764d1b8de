package ObmeVia.payments;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Does not extend BaseRequest or BaseResponse; it has only the fields declared here.
 */
public class OperationHeader{

    @SerializedName("cu")
    @SerializationFlags
    private String cuCode;
    @SerializedName("canal")
    @SerializationFlags
    private String channel;
    /**
     * An int, so a missing "codigoOperacion" reads as 0.
     */
    @SerializedName("codigoOperacion")
    @SerializationFlags
    private int operationCode;
    @SerializedName("descripcion")
    @SerializationFlags
    private String description;
    @SerializedName("folio")
    @SerializationFlags
    private String folio;
    @SerializedName("pais")
    @SerializationFlags
    private String country;
    /**
     * The JSON key is "tokenCode" while the field is named token.
     */
    @SerializedName("tokenCode")
    @SerializationFlags
    private String token;
    @SerializedName("folioCu")
    @SerializationFlags
    private String cuFolio;
    @SerializedName("sucursal")
    @SerializationFlags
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
