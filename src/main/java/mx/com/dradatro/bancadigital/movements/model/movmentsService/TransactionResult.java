/*
 * Gson model for a transaction outcome: code, message, error and warning flags, amount,
 * commission, VAT, a request string and a percentage. Only commission and VAT have getters.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionResult {

    @SerializedName("codigo")
    @Expose
    private String code;

    @SerializedName("mensaje")
    @Expose
    private String message;

    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("warning")
    @Expose
    private Boolean warning;



    @SerializedName("montoTransaccion")
    @Expose
    private Double transactionAmount;

    @SerializedName("montoComision")
    @Expose
    private Double commission;

    @SerializedName("montoIVA")
    @Expose
    private Double vat;

    @SerializedName("requestString")
    @Expose
    private String requestString;

    /**
     * A boxed Double, so it is null when the key is absent.
     */
    @SerializedName("porcentaje")
    @Expose
    private Double percentage;




    /**
     * Null when "montoComision" is missing, so callers must check before doing arithmetic with it.
     */
    public Double getCommission() {
        return commission;
    }

    public Double getVat() {
        return vat;
    }



}
