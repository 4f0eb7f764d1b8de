/*
 * Gson model for one investment movement, with every value kept as the string received. Most
 * getters return the field unchanged. Account, interest, amount, deduction and amount2 are instead
 * passed through AesStringCipher.decryptTrimmed on every call. All but the account then go through
 * MoneyFormatter.formatAmount. The fields therefore hold the wire form, and each read repeats the
 * decoding work.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.adapters.MoneyFormatter;
import ObmeVia.crypto.AesStringCipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvestmentRecord {
    @SerializedName("cuenta")
    @Expose
    private String account;
    @SerializedName("folio")
    @Expose
    private String folio;
    @SerializedName("fecha")
    @Expose
    private String date;


    /**
     * Kept in its received, undecoded form; getAmount runs the decode-and-format chain on each
     * call.
     */
    @SerializedName("monto")
    @Expose
    private String amount;
    @SerializedName("plazo")
    @Expose
    private String term;


    @SerializedName("descripcion")
    @Expose
    private String description;


    @SerializedName("reinversion")
    @Expose
    private String reinvestment;

    @SerializedName("reinversionLabel")
    @Expose
    private String reinvestmentLabel;


    @SerializedName("fechaVen")
    @Expose
    private String dueDate;



    @SerializedName("interes")
    @Expose
    private String interest;




    @SerializedName("cargoAbono")
    @Expose
    private String chargeOrCredit;
    @SerializedName("tipo")
    @Expose
    private String type;

    /**
     * A second amount in the same wire form; getAmount2 runs it through the same chain as amount.
     */
    @SerializedName("monto2")
    @Expose
    private String amount2;
    @SerializedName("tasa")
    @Expose
    private String rate;
    @SerializedName("deduccion")
    @Expose
    private String deduction;


    public String getChargeOrCredit() {        return chargeOrCredit;    }



    /**
     * Only decoded, not formatted, because an account is an identifier rather than a sum of money.
     */
    public String getAccount() {        return AesStringCipher.decryptTrimmed(account);    }

    public String getDescription() {        return description;    }

    public String getDate() {        return date;    }

    public String getDueDate() {        return dueDate;    }

    public String getFolio() {        return folio;    }



    /**
     * The decode runs first so that formatAmount receives the decoded text; swapping the two calls
     * would format the wire value instead.
     */
    public String getInterest() {        return MoneyFormatter.formatAmount(AesStringCipher.decryptTrimmed(interest));    }



    public String getAmount() {        return MoneyFormatter.formatAmount(AesStringCipher.decryptTrimmed(amount));    }


    public String getTerm() {
        return term;
    }

    /**
     * Unlike the money fields, the rate is returned raw, with no decoding or formatting.
     */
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
     * Deduction uses the same decode-then-format chain as interest and amount.
     */
    public String getDeduction() {        return MoneyFormatter.formatAmount(AesStringCipher.decryptTrimmed(deduction));    }

    public String getType() {        return type;    }

    public String getAmount2() {        return MoneyFormatter.formatAmount(AesStringCipher.decryptTrimmed(amount2));    }


}
