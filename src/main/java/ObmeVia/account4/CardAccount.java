/*
 * Holds one card and its linked account, as Gson parses it from a response and as Realm stores it.
 * Gson fills the fields from the Spanish JSON keys named in @SerializedName. The public getters
 * read through the realmGet$ accessors rather than the fields, so on a Realm-managed instance the
 * generated proxy, which overrides those accessors, answers from the database. The available
 * balance is kept exactly as received and is decrypted and money-formatted only when
 * getFormattedAvailableBalance is called.
 */
package ObmeVia.account4;

import ObmeVia.crypto.AesBase64Cipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.adapters.MoneyFormatter;

import io.realm.RealmObject;
import io.realm.ObmeVia_account4_CardAccountRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Informacion de tarjeta
 */
public class CardAccount extends RealmObject implements ObmeVia_account4_CardAccountRealmProxyInterface {

    @SerializedName("cuenta")
    @Expose
    private String accountNumber;

    /**
     * Stored as received. getFormattedAvailableBalance runs it through
     * AesBase64Cipher.decryptTrimmed before formatting, while toString prints it as stored.
     */
    @SerializedName("saldoDisponible")
    @Expose
    private String availableBalance;

    /**
     * Only the Realm accessors and toString read this value, and toString prints it as stored,
     * with no decryption or formatting.
     */
    @SerializedName("saldoRetenido")
    @Expose
    private String retainedBalance;

    @SerializedName("descripcion")
    @Expose
    private String description;

    @SerializedName("alias")
    @Expose
    private String alias;

    @SerializedName("cuentaClabe")
    @Expose
    private String clabeAccount;

    @SerializedName("producto")
    @Expose
    private String product;

    @SerializedName("subProducto")
    @Expose
    private String subProduct;

    /**
     * Primitive flag. Gson builds the object through the no-arg constructor, so a response without
     * this key leaves it false rather than null. The same holds for payrollQualifier.
     */
    @SerializedName("permiteLiberarNomina")
    @Expose
    private boolean allowsPayrollRelease;

    @SerializedName("calificadorNomina")
    @Expose
    private boolean payrollQualifier;

    @SerializedName("filtradoCuentas")
    @Expose
    private String accountFilter;

    /**
     * Card number, separate from accountNumber. toString shows both.
     */
    @SerializedName("tarjeta")
    @Expose
    private String cardNumber;

    public CardAccount() {
        // binds the Realm object context when created as a proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getAlias() {
        // Like every getter below, this goes through realmGet$ so that a managed proxy returns the
        // persisted value instead of the Java field.
        return realmGet$alias();
    }

    public boolean isPayrollQualifier() {
        return realmGet$payrollQualifier();
    }

    public String getAccountNumber() {
        return realmGet$accountNumber();
    }

    public String getClabeAccount() {
        return realmGet$clabeAccount();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getProduct() {
        return realmGet$product();
    }

    public String getFormattedAvailableBalance() {
        // Decryption comes first, so formatAmount receives the plaintext returned by
        // decryptTrimmed and never the stored string itself.
        String value = AesBase64Cipher.decryptTrimmed(realmGet$availableBalance());
        return MoneyFormatter.formatAmount(value);
    }

    public String getSubProduct() {
        return realmGet$subProduct();
    }

    public String getAccountFilter() {
        return realmGet$accountFilter();
    }

    public String getCardNumber() {
        return realmGet$cardNumber();
    }

    @Override
    public String toString() {
        // Lists the card, the account, both balances as stored, the description, the alias and the
        // CLABE account. Product, subproduct, filter and the two payroll flags are left out.
        return "Tarjeta{" +
                "tarjeta='" + realmGet$cardNumber() + '\'' +
                ", cuenta='" + realmGet$accountNumber() + '\'' +
                ", saldoDisponible='" + realmGet$availableBalance() + '\'' +
                ", saldoRetenido='" + realmGet$retainedBalance() + '\'' +
                ", descripcion='" + realmGet$description() + '\'' +
                ", alias='" + realmGet$alias() + '\'' +
                ", cuentaClabe='" + realmGet$clabeAccount() + '\'' +
                '}';
    }

    /**
     * The realmGet$/realmSet$ pairs from here on only read or write the field. They act on
     * unmanaged instances; on a managed one the proxy overrides them, and its setters need an open
     * Realm write transaction.
     */
    @Override
    public void realmSet$accountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public String realmGet$product() {
        return product;
    }

    @Override
    public void realmSet$product(String product) {
        this.product = product;
    }

    @Override
    public boolean realmGet$allowsPayrollRelease() {
        return allowsPayrollRelease;
    }

    @Override
    public void realmSet$clabeAccount(String clabeAccount) {
        this.clabeAccount = clabeAccount;
    }

    @Override
    public void realmSet$retainedBalance(String retainedBalance) {
        this.retainedBalance = retainedBalance;
    }

    @Override
    public void realmSet$allowsPayrollRelease(boolean allowsPayrollRelease) {
        this.allowsPayrollRelease = allowsPayrollRelease;
    }

    @Override
    public void realmSet$subProduct(String subProduct) {
        this.subProduct = subProduct;
    }

    @Override
    public String realmGet$accountNumber() {
        return accountNumber;
    }

    @Override
    public void realmSet$payrollQualifier(boolean payrollQualifier) {
        this.payrollQualifier = payrollQualifier;
    }

    @Override
    public String realmGet$alias() {
        return alias;
    }

    @Override
    public void realmSet$alias(String alias) {
        this.alias = alias;
    }

    @Override
    public String realmGet$availableBalance() {
        return availableBalance;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$cardNumber() {
        return cardNumber;
    }

    @Override
    public String realmGet$subProduct() {
        return subProduct;
    }

    @Override
    public void realmSet$accountFilter(String accountFilter) {
        this.accountFilter = accountFilter;
    }

    @Override
    public void realmSet$availableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public boolean realmGet$payrollQualifier() {
        return payrollQualifier;
    }

    @Override
    public void realmSet$cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public String realmGet$accountFilter() {
        return accountFilter;
    }

    @Override
    public String realmGet$clabeAccount() {
        return clabeAccount;
    }

    @Override
    public String realmGet$retainedBalance() {
        return retainedBalance;
    }
}
