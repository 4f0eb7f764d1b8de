package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.adapters.MoneyFormatter;
import ObmeVia.crypto.AesStringCipher;
import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * Investment movement whose account and money fields arrive encrypted and are decrypted and
 * formatted only in their getters.
 */
public class InvestmentRecord {
    @SerializedName("cuenta")
    @SerializationFlags
    private String account;
    @SerializedName("folio")
    @SerializationFlags
    private String folio;
    @SerializedName("fecha")
    @SerializationFlags
    private String date;


    @SerializedName("monto")
    @SerializationFlags
    private String amount;
    @SerializedName("plazo")
    @SerializationFlags
    private String term;


    @SerializedName("descripcion")
    @SerializationFlags
    private String description;


    @SerializedName("reinversion")
    @SerializationFlags
    private String reinvestment;

    @SerializedName("reinversionLabel")
    @SerializationFlags
    private String reinvestmentLabel;


    @SerializedName("fechaVen")
    @SerializationFlags
    private String dueDate;



    @SerializedName("interes")
    @SerializationFlags
    private String interest;




    @SerializedName("cargoAbono")
    @SerializationFlags
    private String chargeOrCredit;
    @SerializedName("tipo")
    @SerializationFlags
    private String type;

    @SerializedName("monto2")
    @SerializationFlags
    private String amount2;
    @SerializedName("tasa")
    @SerializationFlags
    private String rate;
    @SerializedName("deduccion")
    @SerializationFlags
    private String deduction;


    public String getChargeOrCredit() {        return chargeOrCredit;    }



    /**
     * Decrypts on each read; the raw field keeps the ciphertext.
     */
    public String getAccount() {        return AesStringCipher.decryptTrimmed(account);    }

    public String getDescription() {        return description;    }

    public String getDate() {        return date;    }

    public String getDueDate() {        return dueDate;    }

    public String getFolio() {        return folio;    }



    /**
     * Decryption runs before formatting, because the formatter expects the plain amount string.
     */
    public String getInterest() {        return MoneyFormatter.formatAmount(AesStringCipher.decryptTrimmed(interest));    }



    /**
     * Same decrypt-then-format order as the interest getter.
     */
    public String getAmount() {        return MoneyFormatter.formatAmount(AesStringCipher.decryptTrimmed(amount));    }


    public String getTerm() {
        return term;
    }

    public String getRate() {
        return rate;
    }

    public String getReinvestment() {
        return reinvestment;
    }

    public String getReinvestmentLabel() {
        return reinvestmentLabel;
    }

    /**
     * Deduction is decrypted and formatted like the other money fields.
     */
    public String getDeduction() {        return MoneyFormatter.formatAmount(AesStringCipher.decryptTrimmed(deduction));    }

    public String getType() {        return type;    }

    /**
     * Decrypted and formatted like the main amount.
     */
    public String getAmount2() {        return MoneyFormatter.formatAmount(AesStringCipher.decryptTrimmed(amount2));    }


}
