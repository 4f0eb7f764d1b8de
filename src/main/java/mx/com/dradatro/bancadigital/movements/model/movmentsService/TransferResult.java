/*
 * Maps a transfer result: an outcome code and message, error and warning flags, the amount, the
 * commission, application date and time, account and reference. Gson fills the object. The setters
 * then let code overwrite the amount, commission, dates and reference afterwards, while the
 * remaining fields keep what was parsed.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferResult {

    @SerializedName("codigo")
    @Expose
    private String code;
    @SerializedName("mensaje")
    @Expose
    private String message;
    /**
     * Boxed Booleans stay null when the key is missing, so unboxing them directly can throw.
     */
    @SerializedName("error")
    @Expose
    private Boolean error;
    @SerializedName("warning")
    @Expose
    private Boolean warning;
    @SerializedName("requestString")
    @Expose
    private String requestString;
    /**
     * The amount and commission are Strings, so they are neither parsed nor checked as numbers.
     */
    @SerializedName("monto")
    @Expose
    private String amount;
    @SerializedName("comision")
    @Expose
    private String commission;
    @SerializedName("fechaAplicacion")
    @Expose
    private String applicationDate;
    @SerializedName("horaAplicacion")
    @Expose
    private String applicationTime;
    @SerializedName("cuenta")
    @Expose
    private String account;
    @SerializedName("referencia")
    @Expose
    private String reference;
    @SerializedName("campoLibre1")
    @Expose
    private String freeField1;
    @SerializedName("campoLibre2")
    @Expose
    private String freeField2;
    /**
     * These are primitive ints: a missing key leaves 0, and a fractional JSON number makes Gson
     * fail.
     */
    @SerializedName("libreNum1")
    @Expose
    private int freeNumber1;
    @SerializedName("libreNum2")
    @Expose
    private int freeNumber2;

    public String getCommission() {
        return commission;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Replaces the parsed commission. A later read through getCommission sees the new value.
     */
    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
