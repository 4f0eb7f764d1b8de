/*
 * Holds one Reporto operation's folio, dates, amounts, term, rate and two status values as a
 * Gson-mapped, Realm-stored record. Each field has a realmGet$/realmSet$ pair that a Realm-managed
 * proxy overrides, and toString reads through those accessors too. Other code reads the values
 * through the realmGet$ methods directly.
 */
package ObmeVia.account4;

import io.realm.RealmObject;
import io.realm.ObmeVia_account4_ReportoRealmProxyInterface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reporto extends RealmObject implements ObmeVia_account4_ReportoRealmProxyInterface {
    @SerializedName("folio")
    @Expose
    private String folio;

    @SerializedName("fechaLiquidacion")
    @Expose
    private String settlementDate;

    @SerializedName("fechavencimiento")
    @Expose
    private String dueDate;

    /**
     * Amount, term, rate, interest and withholding are all kept as the strings received; nothing
     * here converts or checks them.
     */
    @SerializedName("monto")
    @Expose
    private String amount;

    @SerializedName("plazo")
    @Expose
    private String term;

    @SerializedName("tasa")
    @Expose
    private String rate;

    @SerializedName("interes")
    @Expose
    private String interest;

    @SerializedName("retencion")
    @Expose
    private String withholding;

    /**
     * estatusOperacion and statusOperacion are separate keys with separate fields, so the two
     * status values can differ.
     */
    @SerializedName("estatusOperacion")
    @Expose
    private String operationStatus;

    @SerializedName("totalImporte")
    @Expose
    private String totalAmount;

    @SerializedName("statusOperacion")
    @Expose
    private String status;

    /**
     * Sets nothing, so every field is null until Gson or the setters assign it.
     */
    public Reporto() {}

    @Override
    public String realmGet$folio() {
        return folio;
    }

    /**
     * Stores the folio as given; no uniqueness is enforced here.
     */
    @Override
    public void realmSet$folio(String folio) {

        this.folio = folio;
    }

    @Override
    public String realmGet$settlementDate() {
        return settlementDate;
    }

    @Override
    public void realmSet$settlementDate(String settlementDate) {

        this.settlementDate = settlementDate;
    }

    @Override
    public String realmGet$dueDate() {
        return dueDate;
    }

    @Override
    public void realmSet$dueDate(String dueDate) {

        this.dueDate = dueDate;
    }

    @Override
    public String realmGet$amount() {
        return amount;
    }

    /**
     * Accepts any string, including an empty one or null.
     */
    @Override
    public void realmSet$amount(String amount) {

        this.amount = amount;
    }

    @Override
    public String realmGet$term() {
        return term;
    }

    @Override
    public void realmSet$term(String term) {

        this.term = term;
    }

    @Override
    public String realmGet$rate() {
        return rate;
    }

    @Override
    public void realmSet$rate(String rate) {

        this.rate = rate;
    }

    @Override
    public String realmGet$interest() {
        return interest;
    }

    @Override
    public void realmSet$interest(String interest) {
        this.interest = interest;
    }

    @Override
    public String realmGet$withholding() {
        return withholding;
    }

    @Override
    public void realmSet$withholding(String withholding) {
        this.withholding = withholding;
    }

    @Override
    public String realmGet$operationStatus() {
        return operationStatus;
    }

    @Override
    public void realmSet$operationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    /**
     * totalAmount is stored separately from amount and interest; no total is computed from them
     * here.
     */
    @Override
    public String realmGet$totalAmount() {
        return totalAmount;
    }

    @Override
    public void realmSet$totalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    /**
     * Prints each of the eleven fields through its accessor with the value single-quoted, so a
     * null shows as 'null'; the rate appears under the label taza.
     */
    @Override
    public String toString() {
        return "InversionesReportos{" +
                "folio='" + realmGet$folio() + '\'' +
                ", fechaLiquidacion='" + realmGet$settlementDate() + '\'' +
                ", fechavencimiento='" + realmGet$dueDate() + '\'' +
                ", monto='" + realmGet$amount() + '\'' +
                ", plazo='" + realmGet$term() + '\'' +
                ", taza='" + realmGet$rate() + '\'' +
                ", interes='" + realmGet$interest() + '\'' +
                ", retencion='" + realmGet$withholding() + '\'' +
                ", estatusOperacion='" + realmGet$operationStatus() + '\'' +
                ", totalImporte='" + realmGet$totalAmount() + '\'' +
                ", statusOperacion='" + realmGet$status() + '\'' +
                '}';
    }
}
