package ObmeVia.qr;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * Resultado de operación
 */
public class OperationResult {
    @a_2
    @c("codigoOperacion")
    private int operationCode;

    @a_2
    @c("descripcion")
    private String description;

    @a_2
    @c("folio")
    private String folio;

    @a_2
    @c("tokenCode")
    private String tokenCode;

    /**
     * This is an Integer, so it can be null. operationCode is a primitive and defaults to 0.
     */
    @a_2
    @c("statusCode")
    private Integer statusCode;

    @a_2
    @c("message")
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
