/*
 * Holds one operation as Gson reads it from JSON, keeping every exposed value except currency as
 * the raw string that was sent. The date field stands apart: it is not mapped from JSON and is
 * filled only through setDate with a Date object.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class OperationRecord {

    @Expose
    @SerializedName("fechaOperacion")
    private String operationDate;
    @Expose
    @SerializedName("horaOperacion")
    private String operationTime;
    @Expose
    @SerializedName("numeroOperacion")
    private String operationNumber;
    @Expose
    @SerializedName("fechaContable")
    private String accountingDate;
    @Expose
    @SerializedName("importe")
    private String amount;
    @Expose
    @SerializedName("numAutorizacion")
    private String authorizationNumber;
    /**
     * Typed Object, so Gson keeps whatever JSON value arrives here in its generic form: a string
     * stays a String, a number becomes a Double, and an object or array becomes a map or list.
     */
    @Expose
    @SerializedName("moneda")
    private Object currency;
    @Expose
    @SerializedName("tipoOperacion")
    private String operationType;
    @Expose
    @SerializedName("numReferencia")
    private String referenceNumber;
    @Expose
    @SerializedName("comercio")
    private String merchant;
    @Expose
    @SerializedName("numComercio")
    private String merchantNumber;
    @Expose
    @SerializedName("actividad")
    private String activity;
    @Expose
    @SerializedName("tarjetaPrincipal")
    private String primaryCard;
    @Expose
    @SerializedName("participe")
    private String participant;
    private Date date;


    public String getMerchant() {
        return merchant;
    }

    public Date getDate() {
        return date;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getOperationNumber() {
        return operationNumber;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
