/*
 * Holds a customer's active pawn loan tickets and their total balance, parsed by Gson and
 * persisted by Realm. The ticket list starts empty in the constructor, and getActiveTickets and
 * getContracts both return that same list. getTotalBalance and getTotalDebt return the total as
 * stored, with no decryption in this class.
 */
package ObmeVia.account4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ObmeVia_account4_PawnLoanBalancesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Información para boletas de prestamo
 */

public class PawnLoanBalances extends RealmObject implements ObmeVia_account4_PawnLoanBalancesRealmProxyInterface {

    @SerializedName("boletasActivas")
    @Expose
    private RealmList<PaymentReceipt> activeTickets;

    @SerializedName("saldoTotal")
    @Expose
    private String totalBalance;

    public PawnLoanBalances() {
        // binds the Realm object context when created as a proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Gives Gson-built objects an empty ticket list when boletasActivas is absent, so
        // getContracts returns an empty list rather than null.
        realmSet$activeTickets(new RealmList<>());
    }

    public RealmList<PaymentReceipt> getActiveTickets() {
        return realmGet$activeTickets();
    }

    public String getTotalBalance() {
        return realmGet$totalBalance();
    }

    @Override
    public String toString() {
        // Prints the ticket list through the list's own toString, and the total as stored.
        return "saldosPrestaPrenda{" +
                "boletasActivas='" + realmGet$activeTickets() + '\'' +
                ", saldoTotal='" + realmGet$totalBalance() + '}';
    }

    @Override
    public void realmSet$activeTickets(RealmList activeTickets) {
        this.activeTickets = activeTickets;
    }

    @Override
    public String realmGet$totalBalance() {
        return totalBalance;
    }

    @Override
    public void realmSet$totalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    @Override
    public RealmList realmGet$activeTickets() {
        return activeTickets;
    }

    /** The total owed on the pawn loans ({@link #getTotalBalance}); the accounts presenter decrypts it. */
    public String getTotalDebt() {
        return getTotalBalance();
    }

    /** The active pawn contracts (tickets), {@link #getActiveTickets}. */
    public RealmList<PaymentReceipt> getContracts() {
        // Returns the same list object as getActiveTickets, not a copy.
        return getActiveTickets();
    }
}
