package ObmeVia.account4;

import java.util.List;

import ObmeVia.adapters.MoneyFormatter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.q1;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Realm-persisted credit plan. Numeric fields use boxed types, so a missing key stays null and
 * unboxing it in callers will throw. The exceptions are the four fields the constructor fills.
 */
public class CreditPlan extends RealmObject implements q1 {

    @SerializedName("saldoTotal")
    @Expose
    private String totalBalance;
    @SerializedName("saldoDisponible")
    @Expose
    private String availableBalance;
    @SerializedName("pagoPuntual")
    @Expose
    private Double onTimePayment;
    @SerializedName("pagoNormal")
    @Expose
    private Double normalPayment;
    @SerializedName("pagoSugerido")
    @Expose
    private Double suggestedPayment;
    @SerializedName("ahorroPagoPuntual")
    @Expose
    private Double onTimeSavings;
    @SerializedName("pagoRequerido")
    @Expose
    private Double requiredPayment;
    @SerializedName("saldoTotalNomina")
    @Expose
    private Double totalPayrollBalance;
    @SerializedName("saldoTotalCredimax")
    @Expose
    private Double totalCredimaxBalance;
    @SerializedName("saldoTotalTDC")
    @Expose
    private Double totalCardBalance;
    @SerializedName("estatusPlan")
    @Expose
    private Integer planStatus;
    @SerializedName("fechaProximoPago")
    @Expose
    private String nextPaymentDate;
    @SerializedName("fechaCorte")
    @Expose
    private String cutoffDate;
    @SerializedName("productoRevolvente")
    @Expose
    private Integer revolvingProduct;
    @SerializedName("pagoMinimo")
    @Expose
    private Double minimumPayment;
    @SerializedName("pagoNoGeneraInteres")
    @Expose
    private Double noInterestPayment;
    @SerializedName("diadePago")
    @Expose
    private String paymentDay;
    @SerializedName("statusProducto")
    @Expose
    private String productStatus;
    @SerializedName("semanasAtraso")
    @Expose
    private Integer weeksOverdue;
    /**
     * This holds a list of PaymentPlan objects, but the accessors O8 and Od use the raw RealmList
     * type, so the element type is not checked at those points.
     */
    @SerializedName("saldoSubproductos")
    @Expose
    private RealmList<PaymentPlan> subproducts;
    @SerializedName("ahorrodigital")
    @Expose
    private Double digitalSavings;
    @SerializedName("pagopuntualdig")
    @Expose
    private Double digitalOnTimePayment;
    @SerializedName("ahorroPagoPuntualTotal")
    @Expose
    private Double totalOnTimeSavings;
    @SerializedName("idProducto")
    @Expose
    private Long productId;
    @SerializedName("idSubProducto")
    @Expose
    private Long subProductId;

    @SerializedName("descripcion")
    @Expose
    private String description;

    @SerializedName("capacidadPagoTotal")
    @Expose
    private Double totalPaymentCapacity;

    /**
     * Starts the subproduct list as empty so getSubproducts does not return null before parsing.
     * digitalSavings, digitalOnTimePayment and totalOnTimeSavings default to 0.0, while every
     * other Double stays null.
     */
    public CreditPlan() {
        O8(new RealmList<PaymentPlan>());
        W0(0D);
        B(0D);
        cb(0D);
    }

    public Double getOnTimeSavings() {
        return Y1();
    }

    public Double getTotalOnTimeSavings() {
        return F6();
    }

    public Double getDigitalSavings() {
        return Y();
    }

    public String getDescription() {
        return h();
    }

    public String getPaymentDay() {
        return x0();
    }

    public Integer getPlanStatus() {
        return x2();
    }

    public String getNextPaymentDate() {
        return J();
    }

    public Long getProductId() {
        return y0();
    }

    public Double getOnTimePayment() {
        return w();
    }

    public Double getRequiredPayment() {
        return I();
    }

    public Double getDigitalOnTimePayment() {
        return P();
    }

    /**
     * availableBalance is formatted directly, with no decryption, unlike Account2's balance.
     * Adding a decrypt step would change what this method shows.
     */
    public String getAvailableBalanceFormatted() {
        return MoneyFormatter.formatAmount(g());
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach the managed
     * object.
     */
    public List<PaymentPlan> getSubproducts() {
        return Od();
    }

    public String getProductStatus() {
        return Fc();
    }

    public Double getTotalPaymentCapacity() {
        return C1();
    }

    @Override
    public void B(Double value) {
        digitalOnTimePayment = value;
    }

    @Override
    public void Bb(Long value) {
        productId = value;
    }

    @Override
    public Double C1() {
        return totalPaymentCapacity;
    }

    @Override
    public String D() {
        return cutoffDate;
    }

    @Override
    public void E(Double value) {
        requiredPayment = value;
    }

    @Override
    public Double F() {
        return minimumPayment;
    }

    @Override
    public void F4(Long value) {
        subProductId = value;
    }

    @Override
    public Double F6() {
        return totalOnTimeSavings;
    }

    @Override
    public String Fc() {
        return productStatus;
    }

    @Override
    public void G(Double value) {
        onTimePayment = value;
    }

    @Override
    public Double H1() {
        return normalPayment;
    }

    @Override
    public Double I() {
        return requiredPayment;
    }

    @Override
    public String J() {
        return nextPaymentDate;
    }

    @Override
    public Double J0() {
        return totalCardBalance;
    }

    @Override
    public void K(Double value) {
        minimumPayment = value;
    }

    @Override
    public void Md(Double value) {
        noInterestPayment = value;
    }

    @Override
    public void O(String value) {
        nextPaymentDate = value;
    }

    /**
     * Raw parameter type: any RealmList can be assigned here, and a wrong element type only shows
     * up when the elements are read.
     */
    @Override
    public void O8(RealmList list) {
        subproducts = list;
    }

    @Override
    public RealmList Od() {
        return subproducts;
    }

    @Override
    public Double P() {
        return digitalOnTimePayment;
    }

    @Override
    public void Q(String value) {
        cutoffDate = value;
    }

    @Override
    public Double R() {
        return suggestedPayment;
    }

    @Override
    public void R0(Double value) {
        totalCredimaxBalance = value;
    }

    @Override
    public void R4(Double value) {
        onTimeSavings = value;
    }

    @Override
    public void S(Integer value) {
        planStatus = value;
    }

    @Override
    public Long Sc() {
        return subProductId;
    }

    @Override
    public Double U1() {
        return totalCredimaxBalance;
    }

    @Override
    public void Ub(Integer value) {
        weeksOverdue = value;
    }

    @Override
    public void W0(Double value) {
        digitalSavings = value;
    }

    @Override
    public Double Y() {
        return digitalSavings;
    }

    @Override
    public Double Y1() {
        return onTimeSavings;
    }

    @Override
    public void Z(Double value) {
        normalPayment = value;
    }

    @Override
    public String c() {
        return totalBalance;
    }

    @Override
    public void cb(Double value) {
        totalOnTimeSavings = value;
    }

    @Override
    public void d(String value) {
        totalBalance = value;
    }

    @Override
    public void e1(Double value) {
        totalPaymentCapacity = value;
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
    public void k(String value) {
        availableBalance = value;
    }

    @Override
    public Double k9() {
        return noInterestPayment;
    }

    @Override
    public void l(String value) {
        description = value;
    }

    @Override
    public Integer o0() {
        return revolvingProduct;
    }

    @Override
    public void p0(Double value) {
        totalCardBalance = value;
    }

    @Override
    public void p2(Double value) {
        suggestedPayment = value;
    }

    @Override
    public void r7(Integer value) {
        revolvingProduct = value;
    }

    @Override
    public void v4(String value) {
        productStatus = value;
    }

    @Override
    public Double w() {
        return onTimePayment;
    }

    @Override
    public String x0() {
        return paymentDay;
    }

    @Override
    public Integer x1() {
        return weeksOverdue;
    }

    @Override
    public Integer x2() {
        return planStatus;
    }

    @Override
    public Long y0() {
        return productId;
    }

    @Override
    public Double y2() {
        return totalPayrollBalance;
    }

    @Override
    public void z1(String value) {
        paymentDay = value;
    }

    @Override
    public void z2(Double value) {
        totalPayrollBalance = value;
    }

    /** The plan's payment plans ({@link #getSubproducts}), as the accounts presenter names them. */
    public List<PaymentPlan> getPaymentPlans() {
        return getSubproducts();
    }
}
