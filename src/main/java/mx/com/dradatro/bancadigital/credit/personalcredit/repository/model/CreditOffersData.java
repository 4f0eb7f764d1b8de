/*
 * Carries the data of a credit offer: client, amounts, rates, term fields and the list of offers,
 * set one at a time through plain setters and read back through getters. Only offers has an
 * explicit JSON key, listaOfertas; if the object goes through Gson, the other fields map under
 * their own names. Two pairs of methods share state: getOffers and getOffersList return the same
 * list, and setContractId also sets what getIdPlazo returns. No method checks or derives a value,
 * so each getter returns exactly what was stored, or the field's default.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class CreditOffersData {
    private String clientName;
    private int termMonths;
    private int requestedAmount;
    private String frequency;
    private String contractId;
    /**
     * plazo is a String kept apart from the int fields term and termMonths; none of the three is
     * set from another.
     */
    private String plazo;
    private String productCode;
    private int monthlyIncome;
    private int minOffer;
    private int approvedLimit;
    private int rate;
    /**
     * score and pendingCount are private and have getters but no setters, so they stay 0 unless
     * written by reflection, for example by Gson.
     */
    private int score;
    private int pendingCount;
    private int installment;
    private int term;
    private int periods;
    private int payment;
    private int offerCount;
    /**
     * interestRate is the only floating-point rate here; rate and cat are ints.
     */
    private double interestRate;
    private int cat;
    private int tier;
    private ValoramosIngresos incomeValidation;
    /**
     * Starts as an empty list, so getOffers and getOffersList return non-null on a new object;
     * setOffers(null) replaces it with null.
     */
    @SerializedName("listaOfertas")
    private List<Offer> offers = new ArrayList<>();
    /**
     * Package-private and 0 by default; setSelectedOffer stores any int without checking it
     * against the size of offers.
     */
    int selectedOffer = 0;
    /**
     * Package-private and 0 by default; it changes only through setPageIndex or code in the same
     * package.
     */
    int pageIndex = 0;

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setRequestedAmount(int requestedAmount) {
        this.requestedAmount = requestedAmount;
    }

    /**
     * contractId also backs getIdPlazo, so setting it here changes what both getContractId and
     * getIdPlazo return.
     */
    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setApprovedLimit(int approvedLimit) {
        this.approvedLimit = approvedLimit;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public void setOfferCount(int offerCount) {
        this.offerCount = offerCount;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show through getOffers.
     */
    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    public void setSelectedOffer(int selectedOffer) {
        this.selectedOffer = selectedOffer;
    }

    public void setMonthlyIncome(int monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public void setInstallment(int installment) {
        this.installment = installment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public void setMinOffer(int minOffer) {
        this.minOffer = minOffer;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setInterestRate(double interestRate) {
        this.interestRate = interestRate;
    }

    public void setIncomeValidation(ValoramosIngresos incomeValidation){
        this.incomeValidation = incomeValidation;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTermMonths() {
        return termMonths;
    }

    public String getClientName() {
        return clientName;
    }

    public int getRequestedAmount() {
        return requestedAmount;
    }

    public String getContractId() {
        return contractId;
    }

    public int getCat() {
        return cat;
    }

    public int getRate() {
        return rate;
    }

    public int getApprovedLimit() {
        return approvedLimit;
    }

    public int getTier() {
        return tier;
    }

    public int getOfferCount() {
        return offerCount;
    }

    /**
     * Returns the stored list itself, so adding or removing offers through it changes this object.
     */
    public List<Offer> getOffers() {
        return offers;
    }

    public int getSelectedOffer() {
        return selectedOffer;
    }

    public int getMonthlyIncome() {
        return monthlyIncome;
    }

    public int getInstallment() {
        return installment;
    }

    public int getPayment() {
        return payment;
    }

    public int getPendingCount() { return pendingCount;}

    public int getMinOffer() {
        return minOffer;
    }

    public int getTerm() {
        return term;
    }

    public int getPeriods() {
        return periods;
    }

    public int getScore() {
        return score;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getProductCode() {
        return productCode;
    }

    public double getInterestRate() {
        return interestRate;
    }

    public ValoramosIngresos getIncomeValidation() {
        return incomeValidation;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTermMonths(int termMonths) {
        this.termMonths = termMonths;
    }

    /**
     * The same list as getOffers, the offers of this term.
     */
    public List<Offer> getOffersList() {
        return offers;
    }

    public String getPlazo() {
        return plazo;
    }

    public void setPlazo(String plazo) {
        this.plazo = plazo;
    }

    /** The term id: PayCreditPresenter.buildTerm stores the amount's idPlazo in contractId. */
    public String getIdPlazo() {
        return contractId;
    }
}
