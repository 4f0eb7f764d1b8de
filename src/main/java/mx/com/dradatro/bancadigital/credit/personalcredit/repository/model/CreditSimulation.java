package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Simulated credit result: amount, term, payments, insurance price and offers. All money values
 * are ints except digitalPayoff, which is a double.
 */
public class CreditSimulation {

    @ObmeVia.t6.c("idProducto")
    private String productId;
    @ObmeVia.t6.c("monto")
    private int amount;
    @ObmeVia.t6.c("idPeriodicidad")
    private int periodicityId;
    @ObmeVia.t6.c("periodicidad")
    private String periodicity;
    @ObmeVia.t6.c("idPlazo")
    private String termId;
    @ObmeVia.t6.c("plazo")
    private String term;
    @ObmeVia.t6.c("pagoDigital")
    private int digitalPayment;
    @ObmeVia.t6.c("pagoNormal")
    private int normalPayment;
    @ObmeVia.t6.c("pagoPuntual")
    private int punctualPayment;
    @ObmeVia.t6.c("montoTotal")
    private int totalAmount;
    @ObmeVia.t6.c("intereses")
    private int interest;
    @ObmeVia.t6.c("precioSeguro")
    private int insurancePrice;
    @ObmeVia.t6.c("abonoDigital")
    private double digitalPayoff;
    /**
     * paymentDay is a String, so any date format is kept as received.
     */
    @ObmeVia.t6.c("diaDePago")
    private String paymentDay;
    /**
     * Both step lists start empty. ppSteps can be replaced through setPpSteps, but sazSteps has no
     * setter or getter.
     */
    @ObmeVia.t6.c("escalonesPP")
    private List<PaymentStep> ppSteps = new ArrayList<>();
    @ObmeVia.t6.c("escalonesSAZ")
    private List<PaymentStep> sazSteps = new ArrayList<>();
    /**
     * Starts as an empty list. setOffers replaces it with the caller's list, and that list may be
     * null.
     */
    @ObmeVia.t6.c("listaOfertas")
    private List<Offer> offers = new ArrayList<>();

    public double getDigitalPayoff() {
        return digitalPayoff;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Returns the internal list, not a copy.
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
     * Stores the caller's list reference directly, not a copy.
     */
    public void setPpSteps(List<PaymentStep> ppSteps) {
        this.ppSteps = ppSteps;
    }
}
