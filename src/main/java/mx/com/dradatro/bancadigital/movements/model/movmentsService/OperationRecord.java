package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

import java.util.Date;

/**
 * One card or account operation as sent by the service. Every field is text except currency, which
 * is left untyped.
 */
public class OperationRecord {

    @SerializationFlags
    @SerializedName("fechaOperacion")
    private String operationDate;
    @SerializationFlags
    @SerializedName("horaOperacion")
    private String operationTime;
    @SerializationFlags
    @SerializedName("numeroOperacion")
    private String operationNumber;
    @SerializationFlags
    @SerializedName("fechaContable")
    private String accountingDate;
    @SerializationFlags
    @SerializedName("importe")
    private String amount;
    @SerializationFlags
    @SerializedName("numAutorizacion")
    private String authorizationNumber;
    /**
     * Typed as Object, so callers have to check the runtime type before using it.
     */
    @SerializationFlags
    @SerializedName("moneda")
    private Object currency;
    @SerializationFlags
    @SerializedName("tipoOperacion")
    private String operationType;
    @SerializationFlags
    @SerializedName("numReferencia")
    private String referenceNumber;
    @SerializationFlags
    @SerializedName("comercio")
    private String merchant;
    @SerializationFlags
    @SerializedName("numComercio")
    private String merchantNumber;
    @SerializationFlags
    @SerializedName("actividad")
    private String activity;
    @SerializationFlags
    @SerializedName("tarjetaPrincipal")
    private String primaryCard;
    @SerializationFlags
    @SerializedName("participe")
    private String participant;
    /**
     * Carries no key annotation, so parsing never fills it. It stays null until setDate is called.
     */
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

    /**
     * The only setter here, used to attach a parsed Date alongside the raw operationDate string.
     */
    public void setDate(Date date) {
        this.date = date;
    }
}
