package ObmeVia.account4;

import io.realm.RealmObject;
import io.realm.o1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Realm-persisted investment record. Every amount, rate and date is kept as the raw service
 * String, with no parsing here, so callers must convert values themselves.
 */
public class Reporto extends RealmObject implements o1 {
    @SerializedName("folio")
    @Expose
    private String folio;

    @SerializedName("fechaLiquidacion")
    @Expose
    private String settlementDate;

    /**
     * The key "fechavencimiento" is all lowercase, unlike "fechaLiquidacion", and must match the
     * service exactly.
     */
    @SerializedName("fechavencimiento")
    @Expose
    private String dueDate;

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
     * operationStatus ("estatusOperacion") and status ("statusOperacion") are separate service
     * fields. Both are stored, and neither is derived from the other.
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
     * Realm needs this no-argument constructor, and all fields start as null.
     */
    public Reporto() {}

    @Override
    public String A() {
        return folio;
    }

    @Override
    public void H(String folio) {

        this.folio = folio;
    }

    @Override
    public String Fb() {
        return settlementDate;
    }

    @Override
    public void T9(String settlementDate) {

        this.settlementDate = settlementDate;
    }

    @Override
    public String Da() {
        return dueDate;
    }

    @Override
    public void r3(String dueDate) {

        this.dueDate = dueDate;
    }

    @Override
    public String R1() {
        return amount;
    }

    @Override
    public void U(String amount) {

        this.amount = amount;
    }

    @Override
    public String F3() {
        return term;
    }

    @Override
    public void U7(String term) {

        this.term = term;
    }

    @Override
    public String C9() {
        return rate;
    }

    @Override
    public void ra(String rate) {

        this.rate = rate;
    }

    @Override
    public String O4() {
        return interest;
    }

    @Override
    public void i6(String interest) {
        this.interest = interest;
    }

    @Override
    public String E9() {
        return withholding;
    }

    @Override
    public void ha(String withholding) {
        this.withholding = withholding;
    }

    @Override
    public String I4() {
        return operationStatus;
    }

    @Override
    public void Tc(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    @Override
    public String w4() {
        return totalAmount;
    }

    @Override
    public void S4(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public String t7() {
        return status;
    }

    @Override
    public void O6(String status) {
        this.status = status;
    }

    /**
     * The labels use the service key names, except rate, which is printed as "taza" even though
     * its JSON key is "tasa".
     */
    @Override
    public String toString() {
        return "InversionesReportos{" +
                "folio='" + A() + '\'' +
                ", fechaLiquidacion='" + Fb() + '\'' +
                ", fechavencimiento='" + Da() + '\'' +
                ", monto='" + R1() + '\'' +
                ", plazo='" + F3() + '\'' +
                ", taza='" + C9() + '\'' +
                ", interes='" + O4() + '\'' +
                ", retencion='" + E9() + '\'' +
                ", estatusOperacion='" + I4() + '\'' +
                ", totalImporte='" + w4() + '\'' +
                ", statusOperacion='" + t7() + '\'' +
                '}';
    }
}
