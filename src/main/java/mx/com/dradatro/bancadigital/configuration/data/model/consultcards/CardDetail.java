package mx.com.dradatro.bancadigital.configuration.data.model.consultcards;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Card detail as received. Every amount, limit and flag is kept as a string, so numeric or boolean
 * meaning is interpreted by the caller.
 */
public class CardDetail {
    @SerializationFlags
    @SerializedName("numCdr")
    private String cardNumber;

    @SerializationFlags
    @SerializedName("desCrd")
    private String cardDescription;

    /**
     * Both "feest" and "feestDigi" are kept as separate values. Each has its own getter.
     */
    @SerializationFlags
    @SerializedName("feest")
    private String annualFee;

    @SerializationFlags
    @SerializedName("feestDigi")
    private String digitalAnnualFee;

    @SerializationFlags
    @SerializedName("cshDlim")
    private String cashWithdrawalLimit;

    @SerializationFlags
    @SerializedName("davaAtm")
    private String atmLimit;

    @SerializationFlags
    @SerializedName("comDlim")
    private String purchaseLimit;

    @SerializationFlags
    @SerializedName("davaPos")
    private String posLimit;

    @SerializationFlags
    @SerializedName("crelim")
    private String creditLimit;

    @SerializationFlags
    @SerializedName("tipo")
    private String type;

    /**
     * The virtual marker is a string, not a boolean, so comparisons must match the exact text
     * sent.
     */
    @SerializationFlags
    @SerializedName("virtual")
    private String virtualFlag;

    @SerializationFlags
    @SerializedName("comisionReposicion")
    private ReplacementFee replacementCommission;

    @SerializationFlags
    @SerializedName("participacion")
    private String participation;

    @SerializationFlags
    @SerializedName("mownatm")
    private String monthlyOwnAtm;

    @SerializationFlags
    @SerializedName("mownpos")
    private String monthlyOwnPos;

    @SerializationFlags
    @SerializedName("ownatm")
    private String ownAtm;

    @SerializationFlags
    @SerializedName("ownpos")
    private String ownPos;

    @SerializationFlags
    @SerializedName("setctfs")
    private String cardSetup;

    @SerializationFlags
    @SerializedName("prvyyiv")
    private String previousYearTax;

    @SerializationFlags
    @SerializedName("fechVig")
    private String validityDate;

    /**
     * Two contract fields come from different keys, "numContrato" and "numcon". They are
     * independent and either may be absent.
     */
    @SerializationFlags
    @SerializedName("numContrato")
    private String contractNumber;

    @SerializedName("numcon")
    private String contractId;

    /**
     * May be null when the response has no "comisionReposicion" object.
     */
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

    public String getVirtualFlag() {
        return virtualFlag;
    }
}
