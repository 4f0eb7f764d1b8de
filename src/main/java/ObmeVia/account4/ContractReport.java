package ObmeVia.account4;

import ObmeVia.crypto.AesStringCipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.adapters.MoneyFormatter;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ObmeVia_account4_ContractReportRealmProxyInterface;

/**
 * Informacion de contrato de reporto
 */

public class ContractReport extends RealmObject implements ObmeVia_account4_ContractReportRealmProxyInterface {

    /**
     * The contract number is stored and returned as received; only the balance goes through
     * decryption.
     */
    @SerializedName("contrato")
    @Expose
    private String contract;

    @SerializedName("monto")
    @Expose
    private String accumulatedBalance;

    public ContractReport() {
        // binds the Realm object context when created as a proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getContract() {
        return realmGet$contract();
    }

    /**
     * The stored balance is ciphertext, so it is decrypted with AesStringCipher before formatting;
     * formatting the raw field would show the encrypted text.
     */
    public String getFormattedBalance() {
        String value = AesStringCipher.decryptTrimmed(realmGet$accumulatedBalance());
        return MoneyFormatter.formatAmount(value);
    }

    @Override
    public String toString() {
        // Logs the balance still encrypted, because it reads realmGet$accumulatedBalance() directly instead of the
        // decrypted value.
        return "Reportos{" +
                "contrato='" + realmGet$contract() + '\'' +
                ", saldoAcumulado='" + realmGet$accumulatedBalance() + '\'' +
                '}';
    }

    @Override
    public void realmSet$contract(String contract) {
        this.contract = contract;
    }

    @Override
    public String realmGet$accumulatedBalance() {
        return accumulatedBalance;
    }

    @Override
    public void realmSet$accumulatedBalance(String accumulatedBalance) {
        this.accumulatedBalance = accumulatedBalance;
    }

    @Override
    public String realmGet$contract() {
        return contract;
    }

    /** The accumulated balance as stored (ciphertext; {@link #getFormattedBalance} decrypts it). */
    public String getBalance() {
        return realmGet$accumulatedBalance();
    }
}
