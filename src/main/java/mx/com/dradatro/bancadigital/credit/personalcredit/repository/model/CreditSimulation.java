/*
 * Gson model of one credit simulation: product, amount, periodicity and term, digital, normal and
 * punctual payments, totals, interest, insurance price, payment day, two lists of payment steps
 * and the offers. Instances are filled by deserializing a response or through the setters, and are
 * read through getters. The term has two accessor pairs, getTerm/setTerm and getPlazo/setPlazo,
 * over one field serialized under plazo.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

import java.util.ArrayList;
import java.util.List;

public class CreditSimulation {

    @com.google.gson.annotations.SerializedName("idProducto")
    private String productId;
    @com.google.gson.annotations.SerializedName("monto")
    private int amount;
    @com.google.gson.annotations.SerializedName("idPeriodicidad")
    private int periodicityId;
    @com.google.gson.annotations.SerializedName("periodicidad")
    private String periodicity;
    @com.google.gson.annotations.SerializedName("idPlazo")
    private String termId;
    @com.google.gson.annotations.SerializedName("plazo")
    private String term;
    @com.google.gson.annotations.SerializedName("pagoDigital")
    private int digitalPayment;
    @com.google.gson.annotations.SerializedName("pagoNormal")
    private int normalPayment;
    @com.google.gson.annotations.SerializedName("pagoPuntual")
    private int punctualPayment;
    @com.google.gson.annotations.SerializedName("montoTotal")
    private int totalAmount;
    @com.google.gson.annotations.SerializedName("intereses")
    private int interest;
    @com.google.gson.annotations.SerializedName("precioSeguro")
    private int insurancePrice;
    /**
     * digitalPayoff is a double read from abonoDigital, while digitalPayment above is an int from
     * pagoDigital; they are separate values.
     */
    @com.google.gson.annotations.SerializedName("abonoDigital")
    private double digitalPayoff;
    @com.google.gson.annotations.SerializedName("diaDePago")
    private String paymentDay;
    /**
     * Both step lists and the offer list start empty, so a response missing escalonesPP,
     * escalonesSAZ or listaOfertas leaves empty lists rather than null.
     */
    @com.google.gson.annotations.SerializedName("escalonesPP")
    private List<PaymentStep> ppSteps = new ArrayList<>();
    @com.google.gson.annotations.SerializedName("escalonesSAZ")
    private List<PaymentStep> sazSteps = new ArrayList<>();
    @com.google.gson.annotations.SerializedName("listaOfertas")
    private List<Offer> offers = new ArrayList<>();

    public double getDigitalPayoff() {
        return digitalPayoff;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Returns the stored list itself; callers that add to it change this simulation's offers.
     */
    public List<Offer> getOffers() {
        return offers;
    }

    public int getDigitalPayment() {
        return digitalPayment;
    }

    public int getNormalPayment() {
        return normalPayment;
    }

    public String getTerm() {
        return term;
    }

    public int getInsurancePrice() {
        return insurancePrice;
    }

    /**
     * The term, "plazo" in the service's answer; the same field as getTerm.
     */
    public String getPlazo() {
        return term;
    }

    /**
     * Writes the same field as setTerm, so whichever of the two runs last decides what getTerm and
     * getPlazo both return.
     */
    public void setPlazo(String plazo) {
        this.term = plazo;
    }

    /**
     * The payment day stays the raw string from diaDePago; no date parsing happens here.
     */
    public String getPaymentDay() {
        return paymentDay;
    }

    public String getProductId() {
        return productId;
    }

    public int getInterest() {
        return interest;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getPunctualPayment() {
        return punctualPayment;
    }

    public String getPeriodicity() {
        return periodicity;
    }

    public void setDigitalPayoff(double digitalPayoff) {
        this.digitalPayoff = digitalPayoff;
    }

    public void setPaymentDay(String paymentDay) {
        this.paymentDay = paymentDay;
    }

    public void setPeriodicityId(int periodicityId) {
        this.periodicityId = periodicityId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    public void setDigitalPayment(int digitalPayment) {
        this.digitalPayment = digitalPayment;
    }

    public void setNormalPayment(int normalPayment) {
        this.normalPayment = normalPayment;
    }

    public void setPunctualPayment(int punctualPayment) {
        this.punctualPayment = punctualPayment;
    }

    public void setPeriodicity(String periodicity) {
        this.periodicity = periodicity;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setInsurancePrice(int insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    /**
     * Replaces the whole list, so passing null leaves ppSteps null rather than empty.
     */
    public void setPpSteps(List<PaymentStep> ppSteps) {
        this.ppSteps = ppSteps;
    }
}
