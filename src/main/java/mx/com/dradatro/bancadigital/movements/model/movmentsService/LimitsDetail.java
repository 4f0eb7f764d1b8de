package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Limit check result; only the transaction amount has a getter.
 */
public class LimitsDetail {
    @SerializedName("error")
    @SerializationFlags
    private Boolean error;
    @SerializedName("warning")
    @SerializationFlags
    private Boolean warning;

    /**
     * Boxed Doubles may be null when the service omits a value.
     */
    @SerializedName("montoTransaccion")
    @SerializationFlags
    private Double transactionAmount;
    @SerializedName("montoMaximo")
    @SerializationFlags
    private Double maxAmount;

    @SerializedName("montoComision")
    @SerializationFlags
    private Double commission;
    @SerializedName("montoIVA")
    @SerializationFlags
    private Double vat;


    public Double getTransactionAmount() {
        return transactionAmount;
    }
}
