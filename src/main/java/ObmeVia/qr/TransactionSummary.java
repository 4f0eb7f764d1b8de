/*
 * Holds transaction details parsed from JSON and decrypts most of them on read through
 * DailyKeyCipher. The fields keep the encoded server values. Each getter calls the cipher every
 * time it runs, so nothing decrypted is cached.
 */
package ObmeVia.qr;

import ObmeVia.crypto.DailyKeyCipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionSummary {
    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("apellidoPaterno")
    private String lastName;

    @Expose
    @SerializedName("apellidoMaterno")
    private String secondLastName;

    @Expose
    @SerializedName("cuenta")
    private String account;

    @Expose
    @SerializedName("monto")
    private String amount;

    @Expose
    @SerializedName("concepto")
    private String concept;

    @Expose
    @SerializedName("claveDestino")
    private String destinationKey;

    @Expose
    @SerializedName("referencia")
    private String reference;

    @Expose
    @SerializedName("celular")
    private String cellPhone;

    @Expose
    @SerializedName("banco")
    private String bank;

    public TransactionSummary() {
    }

    /**
     * The name fields, account and amount go through decryptTrimmed, getBank uses decrypt, and
     * concept and reference are returned as stored. Moving a getter from one of these paths to
     * another changes what it returns.
     */
    public String getSecondLastName() {
        return DailyKeyCipher.decryptTrimmed(secondLastName);
    }

    public String getLastName() {
        return DailyKeyCipher.decryptTrimmed(lastName);
    }

    public String getBank() {
        return DailyKeyCipher.decrypt(bank);
    }

    public String getConcept() {
        return concept;
    }

    public String getAccount() {
        return DailyKeyCipher.decryptTrimmed(account);
    }

    /**
     * The amount stays a String after decryption; parsing it as a number is left to callers.
     */
    public String getAmount() {
        return DailyKeyCipher.decryptTrimmed(amount);
    }

    public String getName() {
        return DailyKeyCipher.decryptTrimmed(name);
    }

    public String getReference() {
        return reference;
    }

}
