/*
 * Maps a debt balance breakdown onto BigDecimal fields, so money values are read exactly, without
 * binary floating-point rounding. Gson parses each one from the JSON. A value that is not a valid
 * number makes deserialization fail instead of yielding a partial object. finalDebt is the one
 * String among the amounts, so it cannot be added to the others without parsing first.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import java.math.BigDecimal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DebtBalance {
    /**
     * A key missing from the response leaves its BigDecimal null, so code that sums these, for
     * example capitalPayment.add(interestPayment), needs a null check first.
     */
    @SerializedName("acumTaz")
    @Expose
    private BigDecimal accumulatedTaz;
    @SerializedName("acumDispEfectivo")
    @Expose
    private BigDecimal accumulatedCashAvailable;
    @SerializedName("acumPersonales")
    @Expose
    private BigDecimal accumulatedPersonal;
    @SerializedName("acumConsumo")
    @Expose
    private BigDecimal accumulatedConsumer;
    @SerializedName("interesPeriodo")
    @Expose
    private BigDecimal periodInterest;
    @SerializedName("interesMora")
    @Expose
    private BigDecimal lateInterest;
    @SerializedName("pagoCapital")
    @Expose
    private BigDecimal capitalPayment;
    @SerializedName("pagoInteres")
    @Expose
    private BigDecimal interestPayment;
    @SerializedName("pagoMoratorios")
    @Expose
    private BigDecimal latePayment;
    /**
     * This field is a String, unlike the other amounts, so it is not validated as a number during
     * deserialization.
     */
    @SerializedName("deudaFinal")
    @Expose
    private String finalDebt;
    @SerializedName("cargosPeriodo")
    @Expose
    private BigDecimal periodCharges;


    public BigDecimal getAccumulatedConsumer() {
        return accumulatedConsumer;
    }

    public BigDecimal getAccumulatedCashAvailable() {
        return accumulatedCashAvailable;
    }

    public BigDecimal getAccumulatedPersonal() {
        return accumulatedPersonal;
    }

    public BigDecimal getAccumulatedTaz() {
        return accumulatedTaz;
    }

    public BigDecimal getPeriodCharges() {
        return periodCharges;
    }

    public String getFinalDebt() {
        return finalDebt;
    }

    public BigDecimal getLateInterest() {
        return lateInterest;
    }

    public BigDecimal getPeriodInterest() {
        return periodInterest;
    }

    public BigDecimal getCapitalPayment() {
        return capitalPayment;
    }

    public BigDecimal getInterestPayment() {
        return interestPayment;
    }

    public BigDecimal getLatePayment() {
        return latePayment;
    }
}
