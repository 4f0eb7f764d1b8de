/*
 * Maps a loan account summary onto the same fields and JSON keys as LoanAccountStatus: BigDecimal
 * amounts, the String finalDebt and a concepts list. Gson fills it by reflection, and the only
 * public members are getters.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoanAccountSummary {
    /**
     * Each BigDecimal stays null if its key is absent. Totals built with add() must first guard
     * against null.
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
     * finalDebt is kept as text, so a non-numeric value passes through unchecked.
     */
    @SerializedName("deudaFinal")
    @Expose
    private String finalDebt;
    @SerializedName("cargosPeriodo")
    @Expose
    private BigDecimal periodCharges;
    /**
     * Starts as an empty list, which remains when conceptos is missing. An explicit null in the
     * JSON sets the field to null. The elements have no declared type, so Gson yields maps,
     * strings, lists and Doubles.
     */
    @SerializedName("conceptos")
    @Expose
    private List<?> concepts = new ArrayList<>();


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

    /**
     * The stored list is returned directly, so caller changes affect this object.
     */
    public List<?> getConcepts() {
        return concepts;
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
