/*
 * Gson model for one account movement. It holds ids, date and time, descriptions, status, amount,
 * type and several reference fields, all as strings, plus an integer clarifiable flag. Plain
 * getters return the stored values. getAmount runs the stored amount through
 * AesBase64Cipher.decryptTrimmed on each call. setDate and setTime let a caller overwrite the
 * received date and time. The alias getters at the end return the same fields under other names.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.crypto.AesBase64Cipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MovementRecord {
    @SerializedName("idOperacion")
    @Expose
    private String operationId;

    @SerializedName("fecha")
    @Expose
    private String date;
    @SerializedName("hora")
    @Expose
    private String time;
    @SerializedName("descripcion")
    @Expose
    private String description;

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Kept in its received form; getAmount decodes it on every call.
     */
    @SerializedName("importe")
    @Expose
    private String amount;
    @SerializedName("tipoMovimiento")
    @Expose
    private String movementType;

    /**
     * The key must match the JSON exactly as written, or Gson leaves the field null.
     */
    @SerializedName("noMovimento")
    @Expose
    private String movementNumber;

    @SerializedName("conceptoOperacion")
    @Expose
    private String operationConcept;

    @SerializedName("descripcionOperacion")
    @Expose
    private String operationDescription;

    @SerializedName("cuentaRetorno")
    @Expose
    private String returnAccount;

    @SerializedName("foto")
    @Expose
    private String photo;

    @SerializedName("folio")
    @Expose
    private String folio;

    @SerializedName("operacionCODI")
    @Expose
    private String codiOperation;

    @SerializedName("idLibreMovimiento")
    @Expose
    private String freeMovementId;

    @SerializedName("nombreOrigen")
    @Expose
    private String originName;

    /**
     * A primitive int, so it reads 0 when the key is missing; 0 cannot be told apart from an
     * explicit 0 sent by the server.
     */
    @SerializedName("aclarable")
    @Expose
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
     * Uses AesBase64Cipher, not the AesStringCipher that InvestmentRecord uses, so the two
     * records' amounts go through different decoders.
     */
    public String getAmount() {        return AesBase64Cipher.decryptTrimmed(amount);    }



    public String getMovementNumber() {        return movementNumber;    }

    public String getOriginName() {        return originName;    }

    public String getCodiOperation() {        return codiOperation;    }

    /**
     * Overwrites the received date in place, so later reads through getDate see the new value.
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

    // The names the movements presenter (MovementsPresenter3) reads. It builds its movements
    // through the same Movement constructor as MovementRepositoryImpl, which passes, slot for
    // slot: movement number, operation concept, time, operation id, folio, CoDi operation,
    // origin name, return account, clarifiable flag and free movement id.
    public String getSequence() { return movementNumber; }
    public String getConcept() { return operationConcept; }
    /**
     * Returns the same time string as getTime, including any value written through setTime.
     */
    public String getHour() { return time; }
    public String getAuthorization() { return operationId; }
    public String getChannel() { return folio; }
    public String getOriginAccount() { return codiOperation; }
    public String getDestinationAccount() { return originName; }
    public String getCategory() { return returnAccount; }
    /**
     * Despite its name, this returns the clarifiable flag: a record read with "aclarable": 1 gives
     * 1 here, and 0 when the key is missing.
     */
    public int getBalance() { return clarifiable; }
    public String getReference() { return freeMovementId; }

}
