package ObmeVia.qr;

import ObmeVia.crypto.DailyKeyCipher;
import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * Most fields arrive encrypted and are decrypted every time their getter is called. The concept
 * and reference fields are returned as received.
 */
public class TransactionSummary {
    @a_2
    @c("nombre")
    private String name;

    @a_2
    @c("apellidoPaterno")
    private String lastName;

    @a_2
    @c("apellidoMaterno")
    private String secondLastName;

    @a_2
    @c("cuenta")
    private String account;

    @a_2
    @c("monto")
    private String amount;

    @a_2
    @c("concepto")
    private String concept;

    @a_2
    @c("claveDestino")
    private String destinationKey;

    @a_2
    @c("referencia")
    private String reference;

    @a_2
    @c("celular")
    private String cellPhone;

    @a_2
    @c("banco")
    private String bank;

    public TransactionSummary() {
    }

    public String getSecondLastName() {
        return DailyKeyCipher.decryptTrimmed(secondLastName);
    }

    public String getLastName() {
        return DailyKeyCipher.decryptTrimmed(lastName);
    }

    public String getBank() {
        // Unlike the other decrypted fields, the bank value is not trimmed.
        return DailyKeyCipher.decrypt(bank);
    }

    /**
     * Returned without decryption.
     */
    public String getConcept() {
        return concept;
    }

    public String getAccount() {
        return DailyKeyCipher.decryptTrimmed(account);
    }

    public String getAmount() {
        return DailyKeyCipher.decryptTrimmed(amount);
    }

    public String getName() {
        return DailyKeyCipher.decryptTrimmed(name);
    }

    /**
     * Returned without decryption.
     */
    public String getReference() {
        return reference;
    }

}
