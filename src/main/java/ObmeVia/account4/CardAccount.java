package ObmeVia.account4;

import ObmeVia.crypto.AesBase64Cipher;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.adapters.MoneyFormatter;

import io.realm.RealmObject;
import io.realm.c2;
import io.realm.internal.RealmObjectProxy;

/**
 * Informacion de tarjeta
 */
public class CardAccount extends RealmObject implements c2 {

    @SerializedName("cuenta")
    @Expose
    private String accountNumber;

    @SerializedName("saldoDisponible")
    @Expose
    private String availableBalance;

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
     * Primitive booleans, so missing JSON keys read as false.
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
        return e();
    }

    public boolean isPayrollQualifier() {
        return o6();
    }

    public String getAccountNumber() {
        return a1();
    }

    public String getClabeAccount() {
        return t();
    }

    public String getDescription() {
        return h();
    }

    public String getProduct() {
        return F1();
    }

    /**
     * The available balance is stored encrypted and decoded with AesBase64Cipher, a different
     * cipher than ContractReport uses; swapping them would break decoding.
     */
    public String getFormattedAvailableBalance() {
        String value = AesBase64Cipher.decryptTrimmed(g());
        return MoneyFormatter.formatAmount(value);
    }

    public String getSubProduct() {
        return n2();
    }

    public String getAccountFilter() {
        return p8();
    }

    public String getCardNumber() {
        return n();
    }

    @Override
    public String toString() {
        // Prints the available and retained balances as stored, meaning encrypted, and leaves out
        // the product, payroll flags and account filter.
        return "Tarjeta{" +
                "tarjeta='" + n() + '\'' +
                ", cuenta='" + a1() + '\'' +
                ", saldoDisponible='" + g() + '\'' +
                ", saldoRetenido='" + v2() + '\'' +
                ", descripcion='" + h() + '\'' +
                ", alias='" + e() + '\'' +
                ", cuentaClabe='" + t() + '\'' +
                '}';
    }

    @Override
    public void A8(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public String F1() {
        return product;
    }

    @Override
    public void G0(String product) {
        this.product = product;
    }

    @Override
    public boolean L8() {
        return allowsPayrollRelease;
    }

    @Override
    public void M(String clabeAccount) {
        this.clabeAccount = clabeAccount;
    }

    @Override
    public void Q0(String retainedBalance) {
        this.retainedBalance = retainedBalance;
    }

    @Override
    public void S2(boolean allowsPayrollRelease) {
        this.allowsPayrollRelease = allowsPayrollRelease;
    }

    @Override
    public void T0(String subProduct) {
        this.subProduct = subProduct;
    }

    @Override
    public String a1() {
        return accountNumber;
    }

    @Override
    public void a4(boolean payrollQualifier) {
        this.payrollQualifier = payrollQualifier;
    }

    @Override
    public String e() {
        return alias;
    }

    @Override
    public void f(String alias) {
        this.alias = alias;
    }

    @Override
    public String g() {
        return availableBalance;
    }

    @Override
    public String h() {
        return description;
    }

    @Override
    public String n() {
        return cardNumber;
    }

    @Override
    public String n2() {
        return subProduct;
    }

    @Override
    public void i5(String accountFilter) {
        this.accountFilter = accountFilter;
    }

    @Override
    public void k(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    @Override
    public void l(String description) {
        this.description = description;
    }

    @Override
    public boolean o6() {
        return payrollQualifier;
    }

    @Override
    public void p(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public String p8() {
        return accountFilter;
    }

    @Override
    public String t() {
        return clabeAccount;
    }

    @Override
    public String v2() {
        return retainedBalance;
    }
}
