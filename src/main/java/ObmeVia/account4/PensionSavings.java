package ObmeVia.account4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.y1;

/**
 * Saldos de ahorro para el retiro
 */
public class PensionSavings extends RealmObject implements y1 {

    @SerializedName("descVejez")
    @Expose
    private String oldAgeDescription;

    @SerializedName("totalAhorro")
    @Expose
    private String totalSavings;

    @SerializedName("descAhorro")
    @Expose
    private String savingsDescription;

    @SerializedName("descAhorroPendiente")
    @Expose
    private String pendingSavingsDescription;

    @SerializedName("descVivienda")
    @Expose
    private String housingDescription;

    @SerializedName("saldoTotal")
    @Expose
    private String totalBalance;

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
     * All fields stay null until set, since this constructor assigns no defaults, unlike
     * PaymentPlan and CreditCapacity.
     */
    public PensionSavings() {
        // binds the Realm object context when created as a proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getSavingsDescription() {
        return L7();
    }

    public String getOldAgeDescription() {
        return C6();
    }

    public String getHousingDescription() {
        return M5();
    }

    /**
     * Returns the social security number unmasked exactly as stored; callers decide how to show
     * it.
     */
    public String getSocialSecurityNumber() {
        return Dc();
    }

    /** The social security number under its JSON name ("nss"). */
    public String getNss() {
        return getSocialSecurityNumber();
    }

    /**
     * Returns the raw total balance string with no formatting or decryption, unlike the formatted
     * getters on the other account classes.
     */
    public String getTotalBalance() {
        return c();
    }

    public String getTotalSavings() {
        // Savings, pending savings, old age and housing totals are all kept as strings exactly as
        // the server sends them; no sum is checked against saldoTotal.
        return ad();
    }

    public String getPendingTotalSavings() {
        return n4();
    }

    public String getTotalOldAge() {
        return E4();
    }

    public String getTotalHousing() {
        return q4();
    }

    @Override
    public void B8(String oldAgeDescription) {
        this.oldAgeDescription = oldAgeDescription;
    }

    @Override
    public String C6() {
        return oldAgeDescription;
    }

    @Override
    public String Dc() {
        return socialSecurityNumber;
    }

    @Override
    public String E4() {
        return totalOldAge;
    }

    @Override
    public String L7() {
        return savingsDescription;
    }

    @Override
    public String M5() {
        return housingDescription;
    }

    @Override
    public void M6(String totalOldAge) {
        this.totalOldAge = totalOldAge;
    }

    @Override
    public void R3(String housingDescription) {
        this.housingDescription = housingDescription;
    }

    @Override
    public void Y3(String pendingTotalSavings) {
        this.pendingTotalSavings = pendingTotalSavings;
    }

    @Override
    public String ad() {
        return totalSavings;
    }

    @Override
    public void bc(String totalHousing) {
        this.totalHousing = totalHousing;
    }

    @Override
    public String c() {
        return totalBalance;
    }

    @Override
    public void d(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    @Override
    public void h3(String savingsDescription) {
        this.savingsDescription = savingsDescription;
    }

    @Override
    public String n4() {
        return pendingTotalSavings;
    }

    @Override
    public String q4() {
        return totalHousing;
    }

    @Override
    public void t4(String pendingSavingsDescription) {
        this.pendingSavingsDescription = pendingSavingsDescription;
    }

    @Override
    public String ub() {
        return pendingSavingsDescription;
    }

    @Override
    public void w6(String totalSavings) {
        this.totalSavings = totalSavings;
    }

    @Override
    public void y3(String socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }
}
