/*
 * Holds one account record as a Realm model object with eighteen private fields, each accessed
 * only through its own realmGet$/realmSet$ pair from the Realm proxy interface. On a plain
 * instance these accessors simply copy values into and out of the fields. A RealmObjectProxy
 * subclass can override them, and the constructor also sets up its object context. No accessor
 * checks or converts its input, so every value, including null for the reference-typed fields, is
 * stored exactly as given.
 */
package mx.com.dradatro.bancadigital.accounts.data.model.accountData;

import io.realm.RealmObject;
import io.realm.mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AccountRealmObject extends RealmObject implements mx_com_dradatro_bancadigital_accounts_data_model_accountData_AccountRealmObjectRealmProxyInterface {

    /**
     * Boxed Double rather than a primitive, so balance and limit can hold null; unboxing the
     * result of realmGet$balance() or realmGet$limit() into a double throws NullPointerException
     * when the stored value is null.
     */
    private Double balance;
    private String alias;
    private String currency;
    private Double limit;
    /**
     * Primitive fields such as favorite, tagCount, branchCode and the long values default to false
     * or 0 until set, so an unset value can't be told apart from a stored false or zero.
     */
    private boolean favorite;
    private long lastMovement;
    private int tagCount;
    private String owner;
    private String clabe;
    private String branch;
    private int branchCode;
    private String productName;
    private int accountType;
    private String bankName;
    private long updatedAt;
    private boolean active;
    private String description;
    private long timestamp;

    /**
     * A plain new AccountRealmObject() is not a RealmObjectProxy, so the check skips injection and
     * the object stays a standalone holder of field values.
     */
    public AccountRealmObject() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns the field directly, which is null if it was never set or was set to null.
     */
    @Override
    public Double realmGet$balance() {
        return balance;
    }

    /**
     * Stores the reference as is, with no sign, range or null check, so a negative or null balance
     * is kept unchanged.
     */
    @Override
    public void realmSet$balance(Double balance) {
        this.balance = balance;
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
    public String realmGet$currency() {
        return currency;
    }

    @Override
    public void realmSet$currency(String currency) {
        this.currency = currency;
    }

    @Override
    public Double realmGet$limit() {
        return limit;
    }

    @Override
    public void realmSet$limit(Double limit) {
        this.limit = limit;
    }

    @Override
    public boolean realmGet$favorite() {
        return favorite;
    }

    @Override
    public void realmSet$favorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public long realmGet$lastMovement() {
        return lastMovement;
    }

    @Override
    public void realmSet$lastMovement(long lastMovement) {
        this.lastMovement = lastMovement;
    }

    @Override
    public int realmGet$tagCount() {
        return tagCount;
    }

    @Override
    public void realmSet$tagCount(int tagCount) {
        this.tagCount = tagCount;
    }

    @Override
    public String realmGet$owner() {
        return owner;
    }

    @Override
    public void realmSet$owner(String owner) {
        this.owner = owner;
    }

    @Override
    public String realmGet$clabe() {
        return clabe;
    }

    @Override
    public void realmSet$clabe(String clabe) {
        this.clabe = clabe;
    }

    @Override
    public String realmGet$branch() {
        return branch;
    }

    @Override
    public void realmSet$branch(String branch) {
        this.branch = branch;
    }

    @Override
    public int realmGet$branchCode() {
        return branchCode;
    }

    @Override
    public void realmSet$branchCode(int branchCode) {
        this.branchCode = branchCode;
    }

    @Override
    public String realmGet$productName() {
        return productName;
    }

    @Override
    public void realmSet$productName(String productName) {
        this.productName = productName;
    }

    @Override
    public int realmGet$accountType() {
        return accountType;
    }

    @Override
    public void realmSet$accountType(int accountType) {
        this.accountType = accountType;
    }

    @Override
    public String realmGet$bankName() {
        return bankName;
    }

    @Override
    public void realmSet$bankName(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public long realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$updatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public boolean realmGet$active() {
        return active;
    }

    @Override
    public void realmSet$active(boolean active) {
        this.active = active;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    /**
     * timestamp is set independently of updatedAt and lastMovement, and no setter here keeps these
     * three in step.
     */
    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
