/*
 * Maps one card's JSON record into string fields: its number, description, fees, ATM and
 * point-of-sale limits, credit limit, type, validity and contract. The replacement fee is a nested
 * ReplacementFee object. Several getters read the same field under different names, so the type,
 * the feest value, the card number and numContrato each have more than one accessor.
 */
package mx.com.dradatro.bancadigital.configuration.data.model.consultcards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardDetail {
    @Expose
    @SerializedName("numCdr")
    private String cardNumber;

    @Expose
    @SerializedName("desCrd")
    private String cardDescription;

    @Expose
    @SerializedName("feest")
    private String annualFee;

    @Expose
    @SerializedName("feestDigi")
    private String digitalAnnualFee;

    /**
     * Every amount and limit stays the raw string from the JSON, and is null when its key is
     * absent. Callers that compute with these values must parse them.
     */
    @Expose
    @SerializedName("cshDlim")
    private String cashWithdrawalLimit;

    @Expose
    @SerializedName("davaAtm")
    private String atmLimit;

    @Expose
    @SerializedName("comDlim")
    private String purchaseLimit;

    @Expose
    @SerializedName("davaPos")
    private String posLimit;

    @Expose
    @SerializedName("crelim")
    private String creditLimit;

    @Expose
    @SerializedName("tipo")
    private String type;

    @Expose
    @SerializedName("virtual")
    private String virtualFlag;

    @Expose
    @SerializedName("comisionReposicion")
    private ReplacementFee replacementCommission;

    @Expose
    @SerializedName("participacion")
    private String participation;

    @Expose
    @SerializedName("mownatm")
    private String monthlyOwnAtm;

    @Expose
    @SerializedName("mownpos")
    private String monthlyOwnPos;

    @Expose
    @SerializedName("ownatm")
    private String ownAtm;

    @Expose
    @SerializedName("ownpos")
    private String ownPos;

    @Expose
    @SerializedName("setctfs")
    private String cardSetup;

    @Expose
    @SerializedName("prvyyiv")
    private String previousYearTax;

    @Expose
    @SerializedName("fechVig")
    private String validityDate;

    /**
     * Two contract fields coexist. This one comes from "numContrato" and is returned by
     * getContractNumber and getContract. contractId comes from "numcon" and is returned by
     * getContractId.
     */
    @Expose
    @SerializedName("numContrato")
    private String contractNumber;

    @SerializedName("numcon")
    private String contractId;

    public ReplacementFee getReplacementCommission() {
        return replacementCommission;
    }

    public String getCreditLimit() {
        return creditLimit;
    }

    public String getAtmLimit() {
        return atmLimit;
    }

    public String getPosLimit() {
        return posLimit;
    }

    public String getCardDescription() {
        return cardDescription;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public String getAnnualFee() {
        return annualFee;
    }

    public String getDigitalAnnualFee() {
        return digitalAnnualFee;
    }

    public String getMonthlyOwnAtm() {
        return monthlyOwnAtm;
    }

    public String getMonthlyOwnPos() {
        return monthlyOwnPos;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public String getOwnAtm() {
        return ownAtm;
    }

    public String getOwnPos() {
        return ownPos;
    }

    public String getParticipation() {
        return participation;
    }

    public String getPreviousYearTax() {
        return previousYearTax;
    }

    public String getCardSetup() {
        return cardSetup;
    }

    public String getType() {
        return type;
    }

    /** The card's product code ("tipo"), e.g. TG or T1. */
    public String getProductType() {
        // Reads the same field as getType, so the two always return the same value.
        return type;
    }

    public String getVirtualFlag() {
        return virtualFlag;
    }

    // Accessors under the JSON names the screens read.
    public String getFeest() {
        // Reads the same field as getAnnualFee and getStatus.
        return annualFee;
    }

    public ReplacementFee getComisionReposicion() {
        // Returns the same ReplacementFee reference as getReplacementCommission.
        return replacementCommission;
    }

    /** The card number (numCdr) as it arrives, encrypted; the movements presenter decrypts it. */
    public String getEncryptedNumber() {
        // Reads the same field as getCardNumber.
        return cardNumber;
    }

    /** The card's status text (feest, e.g. BLOQUEADA), which the card screens read from the annual-fee field. */
    public String getStatus() {
        // Shares the feest field with getAnnualFee and getFeest, so all three always agree.
        return annualFee;
    }

    /** The contract number (numContrato), as the movements presenter tracks it. */
    public String getContract() {
        return contractNumber;
    }
}
