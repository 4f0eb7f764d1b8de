/*
 * Holds a customer's retirement savings breakdown, parsed by Gson from the JSON keys in
 * @SerializedName and persisted by Realm. Each bucket (old age, housing, savings and pending
 * savings) comes as a total paired with a description text, alongside an overall total balance and
 * the nss value. Every field is a String with no default, so each stays null when its key is
 * absent. The getters return values as stored, with no formatting or decryption.
 */
package ObmeVia.account4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ObmeVia_account4_PensionSavingsRealmProxyInterface;

/**
 * Saldos de ahorro para el retiro
 */
public class PensionSavings extends RealmObject implements ObmeVia_account4_PensionSavingsRealmProxyInterface {

    /**
     * Describes the totalVejez amount held in totalOldAge. The other description and total pairs
     * below follow the same split.
     */
    @SerializedName("descVejez")
    @Expose
    private String oldAgeDescription;

    @SerializedName("totalAhorro")
    @Expose
    private String totalSavings;

    @SerializedName("descAhorro")
    @Expose
    private String savingsDescription;

    /**
     * Pending savings description. Unlike the other descriptions, it has no public getter, only
     * the Realm accessors.
     */
    @SerializedName("descAhorroPendiente")
    @Expose
    private String pendingSavingsDescription;

    @SerializedName("descVivienda")
    @Expose
    private String housingDescription;

    /**
     * Comes under the same saldoTotal key as the total balance in the other account types. Here
     * getTotalBalance returns it as stored, whereas CreditCapacity and PaymentPlan format theirs.
     */
    @SerializedName("saldoTotal")
    @Expose
    private String totalBalance;

    /**
     * Returned unchanged by both getSocialSecurityNumber and getNss.
     */
    @SerializedName("nss")
    @Expose
    private String socialSecurityNumber;

    @SerializedName("totalAhorroPendiente")
    @Expose
    private String pendingTotalSavings;

    @SerializedName("totalVivienda")
    @Expose
    private String totalHousing;

    @SerializedName("totalVejez")
    @Expose
    private String totalOldAge;

    /**
     * Sets no defaults, unlike CreditCapacity and PaymentPlan, so a fresh instance has every field
     * null.
     */
    public PensionSavings() {
        // binds the Realm object context when created as a proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getSavingsDescription() {
        // Each getter reads through its realmGet$ accessor, so a managed proxy returns the
        // persisted value.
        return realmGet$savingsDescription();
    }

    public String getOldAgeDescription() {
        return realmGet$oldAgeDescription();
    }

    public String getHousingDescription() {
        return realmGet$housingDescription();
    }

    public String getSocialSecurityNumber() {
        return realmGet$socialSecurityNumber();
    }

    /** The social security number under its JSON name ("nss"). */
    public String getNss() {
        return getSocialSecurityNumber();
    }

    public String getTotalBalance() {
        return realmGet$totalBalance();
    }

    /**
     * The totals are strings as sent. Any arithmetic or display formatting is up to the caller.
     */
    public String getTotalSavings() {
        return realmGet$totalSavings();
    }

    public String getPendingTotalSavings() {
        return realmGet$pendingTotalSavings();
    }

    public String getTotalOldAge() {
        return realmGet$totalOldAge();
    }

    public String getTotalHousing() {
        return realmGet$totalHousing();
    }

    /**
     * Plain field accessors for unmanaged instances. On a managed instance the proxy overrides
     * them, and writes require an open Realm write transaction.
     */
    @Override
    public void realmSet$oldAgeDescription(String oldAgeDescription) {
        this.oldAgeDescription = oldAgeDescription;
    }

    @Override
    public String realmGet$oldAgeDescription() {
        return oldAgeDescription;
    }

    @Override
    public String realmGet$socialSecurityNumber() {
        return socialSecurityNumber;
    }

    @Override
    public String realmGet$totalOldAge() {
        return totalOldAge;
    }

    @Override
    public String realmGet$savingsDescription() {
        return savingsDescription;
    }

    @Override
    public String realmGet$housingDescription() {
        return housingDescription;
    }

    @Override
    public void realmSet$totalOldAge(String totalOldAge) {
        this.totalOldAge = totalOldAge;
    }

    @Override
    public void realmSet$housingDescription(String housingDescription) {
        this.housingDescription = housingDescription;
    }

    @Override
    public void realmSet$pendingTotalSavings(String pendingTotalSavings) {
        this.pendingTotalSavings = pendingTotalSavings;
    }

    @Override
    public String realmGet$totalSavings() {
        return totalSavings;
    }

    @Override
    public void realmSet$totalHousing(String totalHousing) {
        this.totalHousing = totalHousing;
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
    public void realmSet$savingsDescription(String savingsDescription) {
        this.savingsDescription = savingsDescription;
    }

    @Override
    public String realmGet$pendingTotalSavings() {
        return pendingTotalSavings;
    }

    @Override
    public String realmGet$totalHousing() {
        return totalHousing;
    }

    @Override
    public void realmSet$pendingSavingsDescription(String pendingSavingsDescription) {
        this.pendingSavingsDescription = pendingSavingsDescription;
    }

    @Override
    public String realmGet$pendingSavingsDescription() {
        return pendingSavingsDescription;
    }

    @Override
    public void realmSet$totalSavings(String totalSavings) {
        this.totalSavings = totalSavings;
    }

    @Override
    public void realmSet$socialSecurityNumber(String socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }
}
