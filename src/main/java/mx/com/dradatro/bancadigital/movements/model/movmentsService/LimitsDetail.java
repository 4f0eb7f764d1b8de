/*
 * Gson model for a limits check: error and warning flags plus transaction, maximum, commission and
 * VAT amounts. Only the transaction amount has a getter.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LimitsDetail {
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("warning")
    @Expose
    private Boolean warning;

    /**
     * A boxed Double, so getTransactionAmount returns null when the key is absent, and unboxing it
     * without a check would throw.
     */
    @SerializedName("montoTransaccion")
    @Expose
    private Double transactionAmount;
    @SerializedName("montoMaximo")
    @Expose
    private Double maxAmount;

    @SerializedName("montoComision")
    @Expose
    private Double commission;
    @SerializedName("montoIVA")
    @Expose
    private Double vat;


    public Double getTransactionAmount() {
        return transactionAmount;
    }
}
