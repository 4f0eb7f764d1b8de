package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.crypto.AesBase64Cipher;
import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * One movement entry as sent by the service; field names follow the JSON keys, not the Java names.
 */
public class MovementRecord {
    @SerializedName("idOperacion")
    @SerializationFlags
    private String operationId;

    @SerializedName("fecha")
    @SerializationFlags
    private String date;
    @SerializedName("hora")
    @SerializationFlags
    private String time;
    @SerializedName("descripcion")
    @SerializationFlags
    private String description;

    @SerializedName("status")
    @SerializationFlags
    private String status;
    @SerializedName("importe")
    @SerializationFlags
    private String amount;
    @SerializedName("tipoMovimiento")
    @SerializationFlags
    private String movementType;

    /**
     * The key is spelled as the service sends it; correcting it would stop the field from being
     * read.
     */
    @SerializedName("noMovimento")
    @SerializationFlags
    private String movementNumber;

    @SerializedName("conceptoOperacion")
    @SerializationFlags
    private String operationConcept;

    @SerializedName("descripcionOperacion")
    @SerializationFlags
    private String operationDescription;

    @SerializedName("cuentaRetorno")
    @SerializationFlags
    private String returnAccount;

    @SerializedName("foto")
    @SerializationFlags
    private String photo;

    @SerializedName("folio")
    @SerializationFlags
    private String folio;

    @SerializedName("operacionCODI")
    @SerializationFlags
    private String codiOperation;

    @SerializedName("idLibreMovimiento")
    @SerializationFlags
    private String freeMovementId;

    @SerializedName("nombreOrigen")
    @SerializationFlags
    private String originName;

    /**
     * Primitive int, so a missing key deserializes as 0 rather than null.
     */
    @SerializedName("aclarable")
    @SerializationFlags
    private int clarifiable;


    public int getClarifiable() {
        return clarifiable;
    }

    public String getOperationConcept() {
        return operationConcept;
    }

    public String getReturnAccount() {
        return returnAccount;
    }

    public String getDescription() {            return description;        }

    public String getOperationDescription() {        return operationDescription;    }

    public String getDate() {        return date;    }

    public String getFolio() {
        return folio;
    }

    public String getTime() {        return time;    }

    public String getFreeMovementId() {        return freeMovementId;    }

    public String getOperationId() {        return operationId;    }

    /**
     * The stored value is ciphertext; this getter decrypts on every call, so callers get plain
     * text while the field never holds it.
     */
    public String getAmount() {        return AesBase64Cipher.decryptTrimmed(amount);    }



    public String getMovementNumber() {        return movementNumber;    }

    public String getOriginName() {        return originName;    }

    public String getCodiOperation() {        return codiOperation;    }

    /**
     * Date and time are settable so callers can reformat them after parsing.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMovementType() {
        return movementType;
    }

}
