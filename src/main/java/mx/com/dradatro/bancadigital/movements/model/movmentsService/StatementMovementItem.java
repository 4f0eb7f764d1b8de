/*
 * Gson model for one statement movement: date, time, concept, type, reference, numeric amount and
 * status. Getters return the stored values. The date and time setters let a caller overwrite what
 * was received.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatementMovementItem {
    @SerializedName("fechaMovimiento")
    @Expose
    private String movementDate;

    @SerializedName("horaMovimiento")
    @Expose
    private String movementTime;

    @SerializedName("descripcionConcepto")
    @Expose
    private String conceptDescription;

    @SerializedName("tipoMovto")
    @Expose
    private String movementType;

    @SerializedName("referencia")
    @Expose
    private String reference;

    /**
     * A boxed Double, unlike the string amounts elsewhere in this package, so getAmount returns
     * null when the key is absent and needs a check before unboxing.
     */
    @SerializedName("monto")
    @Expose
    private Double amount;

    @SerializedName("statusMovimiento")
    @Expose
    private String movementStatus;



    public String getConceptDescription() {
        return conceptDescription;
    }

    /**
     * Reflects any value written through setMovementDate, not only what was received.
     */
    public String getMovementDate() {
        return movementDate;
    }

    public String getMovementTime() {
        return movementTime;
    }

    public Double getAmount() {
        return amount;
    }

    public String getReference() {
        return reference;
    }

    public String getMovementStatus() {
        return movementStatus;
    }

    public String getMovementType() {
        return movementType;
    }

    /**
     * Overwrites the stored date in place; nothing here checks its format.
     */
    public void setMovementDate(String movementDate) {
        this.movementDate = movementDate;
    }

    public void setMovementTime(String movementTime) {
        this.movementTime = movementTime;
    }
}
