package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Transaction result; only commission and VAT have getters.
 */
public class TransactionResult {

    @SerializedName("codigo")
    @SerializationFlags
    private String code;

    @SerializedName("mensaje")
    @SerializationFlags
    private String message;

    @SerializedName("error")
    @SerializationFlags
    private Boolean error;
    @SerializedName("warning")
    @SerializationFlags
    private Boolean warning;



    @SerializedName("montoTransaccion")
    @SerializationFlags
    private Double transactionAmount;

    @SerializedName("montoComision")
    @SerializationFlags
    private Double commission;

    @SerializedName("montoIVA")
    @SerializationFlags
    private Double vat;

    @SerializedName("requestString")
    @SerializationFlags
    private String requestString;

    @SerializedName("porcentaje")
    @SerializationFlags
    private Double percentage;




    /**
     * Returns null, not zero, when the service omits the commission.
     */
    public Double getCommission() {
        return commission;
    }

    public Double getVat() {
        return vat;
    }



}
