package mx.com.dradatro.bancadigital.accounts.data.model.accountData;

import io.realm.RealmObject;
import io.realm.d1;
import io.realm.internal.RealmObjectProxy;

/**
 * Persisted Realm model. Code should read and write through the interface accessors, not the
 * fields. A managed instance is a Realm proxy whose overridden accessors go to the database, so
 * its own fields are not kept current.
 */
public class AccountRealmObject extends RealmObject implements d1 {

    /**
     * Boxed so that a missing amount stays null rather than reading as 0.0. Callers must
     * null-check before unboxing.
     */
    private Double balance;
    private String alias;
    private String currency;
    /**
     * Boxed like the balance, so an absent limit is null and not zero.
     */
    private Double limit;
    /**
     * Primitive flags and counters default to false or 0 when the source gives no value, so
     * "unset" cannot be told apart from a real false or 0.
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

    public AccountRealmObject() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each accessor pair only reads or assigns its field. On a managed object, a write must happen
     * inside a Realm write transaction.
     */
    @Override
    public Double sd() {
        return balance;
    }

    @Override
    public void H6(Double balance) {
        this.balance = balance;
    }

    @Override
    public String v() {
        return alias;
    }

    @Override
    public void L(String alias) {
        this.alias = alias;
    }

    @Override
    public String F9() {
        return currency;
    }

    @Override
    public void F8(String currency) {
        this.currency = currency;
    }

    @Override
    public Double e0() {
        return limit;
    }

    @Override
    public void P1(Double limit) {
        this.limit = limit;
    }

    @Override
    public boolean N2() {
        return favorite;
    }

    @Override
    public void Q2(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public long t2() {
        return lastMovement;
    }

    @Override
    public void P5(long lastMovement) {
        this.lastMovement = lastMovement;
    }

    @Override
    public int A0() {
        return tagCount;
    }

    @Override
    public void l2(int tagCount) {
        this.tagCount = tagCount;
    }

    @Override
    public String n() {
        return owner;
    }

    @Override
    public void p(String owner) {
        this.owner = owner;
    }

    @Override
    public String C2() {
        return clabe;
    }

    @Override
    public void g0(String clabe) {
        this.clabe = clabe;
    }

    @Override
    public String o() {
        return branch;
    }

    @Override
    public void r(String branch) {
        this.branch = branch;
    }

    @Override
    public int z() {
        return branchCode;
    }

    @Override
    public void N(int branchCode) {
        this.branchCode = branchCode;
    }

    @Override
    public String S3() {
        return productName;
    }

    @Override
    public void d6(String productName) {
        this.productName = productName;
    }

    @Override
    public int t0() {
        return accountType;
    }

    @Override
    public void T(int accountType) {
        this.accountType = accountType;
    }

    @Override
    public String L5() {
        return bankName;
    }

    @Override
    public void b3(String bankName) {
        this.bankName = bankName;
    }

    @Override
    public long T1() {
        return updatedAt;
    }

    @Override
    public void g3(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public boolean P0() {
        return active;
    }

    @Override
    public void d0(boolean active) {
        this.active = active;
    }

    @Override
    public String e() {
        return description;
    }

    @Override
    public void f(String description) {
        this.description = description;
    }

    @Override
    public long a() {
        return timestamp;
    }

    @Override
    public void b(long timestamp) {
        this.timestamp = timestamp;
    }
}
