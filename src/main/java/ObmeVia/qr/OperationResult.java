/*
 * Holds the outcome of a server operation, which Gson fills from JSON. Callers read the operation
 * code, description, message and status code through getters.
 */
package ObmeVia.qr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Resultado de operación
 */
public class OperationResult {
    @Expose
    @SerializedName("codigoOperacion")
    private int operationCode;

    @Expose
    @SerializedName("descripcion")
    private String description;

    @Expose
    @SerializedName("folio")
    private String folio;

    @Expose
    @SerializedName("tokenCode")
    private String tokenCode;

    /**
     * Declared as Integer, so an absent statusCode reads as null, while the primitive
     * operationCode reads as 0.
     */
    @Expose
    @SerializedName("statusCode")
    private Integer statusCode;

    @Expose
    @SerializedName("message")
    private String message;

    public int getOperationCode() {
        return operationCode;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

}
