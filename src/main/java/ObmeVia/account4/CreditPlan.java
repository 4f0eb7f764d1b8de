/*
 * Holds a credit plan's balances, payment amounts, dates and status codes as a Gson-mapped,
 * Realm-stored record, together with a RealmList of PaymentPlan entries for its sub-products.
 * Every field goes through a realmGet$/realmSet$ pair, which a Realm-managed proxy overrides, and
 * the public getters call those accessors. The constructor gives the sub-product list and three
 * savings and payment amounts non-null starting values, while the other boxed fields start null.
 * getPaymentPlans and getSubproducts return the same list.
 */
package ObmeVia.account4;

import java.util.List;

import ObmeVia.adapters.MoneyFormatter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ObmeVia_account4_CreditPlanRealmProxyInterface;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditPlan extends RealmObject implements ObmeVia_account4_CreditPlanRealmProxyInterface {

    /**
     * The two balances are strings, while the payment amounts below are Double; availableBalance
     * is formatted by getAvailableBalanceFormatted.
     */
    @SerializedName("saldoTotal")
    @Expose
    private String totalBalance;
    @SerializedName("saldoDisponible")
    @Expose
    private String availableBalance;
    /**
     * Boxed Double amounts stay null when their key is absent, so callers of getOnTimePayment or
     * getRequiredPayment must check for null before unboxing.
     */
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
    /**
     * Boxed Integer; null when estatusPlan is absent, and returned as is by getPlanStatus.
     */
    @SerializedName("estatusPlan")
    @Expose
    private Integer planStatus;
    /**
     * Dates are kept as the strings received; no parsing happens in this class.
     */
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
    /**
     * Boxed, so null and zero are different values here.
     */
    @SerializedName("semanasAtraso")
    @Expose
    private Integer weeksOverdue;
    /**
     * This holds a list of PaymentPlan objects, but the accessors realmSet$subproducts and realmGet$subproducts use the raw RealmList
     * type, so the element type is not checked at those points.
     */
    @SerializedName("saldoSubproductos")
    @Expose
    private RealmList<PaymentPlan> subproducts;
    /**
     * Starts at 0.0 from the constructor, so getDigitalSavings returns 0.0 rather than null when
     * the key is missing from the JSON.
     */
    @SerializedName("ahorrodigital")
    @Expose
    private Double digitalSavings;
    @SerializedName("pagopuntualdig")
    @Expose
    private Double digitalOnTimePayment;
    @SerializedName("ahorroPagoPuntualTotal")
    @Expose
    private Double totalOnTimeSavings;
    /**
     * Both identifiers are boxed Long values and stay null when absent.
     */
    @SerializedName("idProducto")
    @Expose
    private Long productId;
    @SerializedName("idSubProducto")
    @Expose
    private Long subProductId;

    @SerializedName("descripcion")
    @Expose
    private String description;

    /**
     * Not seeded by the constructor, so getTotalPaymentCapacity may return null.
     */
    @SerializedName("capacidadPagoTotal")
    @Expose
    private Double totalPaymentCapacity;

    /**
     * Seeds only the sub-product list and three amounts; a fresh plan therefore has an empty list,
     * and getSubproducts returns null only if a null list is later set through
     * realmSet$subproducts.
     */
    public CreditPlan() {
        // The list starts empty and unmanaged; Gson replaces it when saldoSubproductos is present.
        realmSet$subproducts(new RealmList<PaymentPlan>());
        // Written through the setters with 0D, the double literal zero, so these three fields
        // begin at 0.0.
        realmSet$digitalSavings(0D);
        realmSet$digitalOnTimePayment(0D);
        realmSet$totalOnTimeSavings(0D);
    }

    public Double getOnTimeSavings() {
        return realmGet$onTimeSavings();
    }

    public Double getTotalOnTimeSavings() {
        return realmGet$totalOnTimeSavings();
    }

    public Double getDigitalSavings() {
        return realmGet$digitalSavings();
    }

    /**
     * Description starts null and is read only through realmGet$description.
     */
    public String getDescription() {
        return realmGet$description();
    }

    public String getPaymentDay() {
        return realmGet$paymentDay();
    }

    public Integer getPlanStatus() {
        return realmGet$planStatus();
    }

    public String getNextPaymentDate() {
        return realmGet$nextPaymentDate();
    }

    public Long getProductId() {
        return realmGet$productId();
    }

    public Double getOnTimePayment() {
        return realmGet$onTimePayment();
    }

    public Double getRequiredPayment() {
        return realmGet$requiredPayment();
    }

    public Double getDigitalOnTimePayment() {
        return realmGet$digitalOnTimePayment();
    }

    /**
     * Formats the stored string directly, with no decryption step, unlike Account2's method of the
     * same name.
     */
    public String getAvailableBalanceFormatted() {
        return MoneyFormatter.formatAmount(realmGet$availableBalance());
    }

    /**
     * Returns the list held by the object as is, with no copy made; on an unmanaged plan, adding
     * to it changes the plan's own list.
     */
    public List<PaymentPlan> getSubproducts() {
        return realmGet$subproducts();
    }

    /**
     * productStatus is a string code, separate from the Integer planStatus.
     */
    public String getProductStatus() {
        return realmGet$productStatus();
    }

    public Double getTotalPaymentCapacity() {
        return realmGet$totalPaymentCapacity();
    }

    @Override
    public void realmSet$digitalOnTimePayment(Double value) {
        digitalOnTimePayment = value;
    }

    @Override
    public void realmSet$productId(Long value) {
        productId = value;
    }

    @Override
    public Double realmGet$totalPaymentCapacity() {
        return totalPaymentCapacity;
    }

    @Override
    public String realmGet$cutoffDate() {
        return cutoffDate;
    }

    @Override
    public void realmSet$requiredPayment(Double value) {
        requiredPayment = value;
    }

    @Override
    public Double realmGet$minimumPayment() {
        return minimumPayment;
    }

    @Override
    public void realmSet$subProductId(Long value) {
        subProductId = value;
    }

    @Override
    public Double realmGet$totalOnTimeSavings() {
        return totalOnTimeSavings;
    }

    @Override
    public String realmGet$productStatus() {
        return productStatus;
    }

    @Override
    public void realmSet$onTimePayment(Double value) {
        onTimePayment = value;
    }

    @Override
    public Double realmGet$normalPayment() {
        return normalPayment;
    }

    @Override
    public Double realmGet$requiredPayment() {
        return requiredPayment;
    }

    /**
     * nextPaymentDate is written and read as the same string, with no format check.
     */
    @Override
    public String realmGet$nextPaymentDate() {
        return nextPaymentDate;
    }

    @Override
    public Double realmGet$totalCardBalance() {
        return totalCardBalance;
    }

    @Override
    public void realmSet$minimumPayment(Double value) {
        minimumPayment = value;
    }

    @Override
    public void realmSet$noInterestPayment(Double value) {
        noInterestPayment = value;
    }

    @Override
    public void realmSet$nextPaymentDate(String value) {
        nextPaymentDate = value;
    }

    /**
     * Any RealmList can be assigned here; replacing it drops the reference to the list created by
     * the constructor.
     */
    @Override
    public void realmSet$subproducts(RealmList list) {
        subproducts = list;
    }

    @Override
    public RealmList realmGet$subproducts() {
        return subproducts;
    }

    @Override
    public Double realmGet$digitalOnTimePayment() {
        return digitalOnTimePayment;
    }

    @Override
    public void realmSet$cutoffDate(String value) {
        cutoffDate = value;
    }

    @Override
    public Double realmGet$suggestedPayment() {
        return suggestedPayment;
    }

    @Override
    public void realmSet$totalCredimaxBalance(Double value) {
        totalCredimaxBalance = value;
    }

    @Override
    public void realmSet$onTimeSavings(Double value) {
        onTimeSavings = value;
    }

    @Override
    public void realmSet$planStatus(Integer value) {
        planStatus = value;
    }

    @Override
    public Long realmGet$subProductId() {
        return subProductId;
    }

    @Override
    public Double realmGet$totalCredimaxBalance() {
        return totalCredimaxBalance;
    }

    /**
     * Accepts null as well as any integer, including negatives; no range is enforced.
     */
    @Override
    public void realmSet$weeksOverdue(Integer value) {
        weeksOverdue = value;
    }

    @Override
    public void realmSet$digitalSavings(Double value) {
        digitalSavings = value;
    }

    @Override
    public Double realmGet$digitalSavings() {
        return digitalSavings;
    }

    @Override
    public Double realmGet$onTimeSavings() {
        return onTimeSavings;
    }

    @Override
    public void realmSet$normalPayment(Double value) {
        normalPayment = value;
    }

    @Override
    public String realmGet$totalBalance() {
        return totalBalance;
    }

    /**
     * Overwrites the 0.0 set by the constructor, with null too if null is passed.
     */
    @Override
    public void realmSet$totalOnTimeSavings(Double value) {
        totalOnTimeSavings = value;
    }

    @Override
    public void realmSet$totalBalance(String value) {
        totalBalance = value;
    }

    @Override
    public void realmSet$totalPaymentCapacity(Double value) {
        totalPaymentCapacity = value;
    }

    @Override
    public String realmGet$availableBalance() {
        return availableBalance;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    /**
     * Stores the balance string unchanged; getAvailableBalanceFormatted formats it on each call.
     */
    @Override
    public void realmSet$availableBalance(String value) {
        availableBalance = value;
    }

    @Override
    public Double realmGet$noInterestPayment() {
        return noInterestPayment;
    }

    @Override
    public void realmSet$description(String value) {
        description = value;
    }

    @Override
    public Integer realmGet$revolvingProduct() {
        return revolvingProduct;
    }

    @Override
    public void realmSet$totalCardBalance(Double value) {
        totalCardBalance = value;
    }

    @Override
    public void realmSet$suggestedPayment(Double value) {
        suggestedPayment = value;
    }

    @Override
    public void realmSet$revolvingProduct(Integer value) {
        revolvingProduct = value;
    }

    @Override
    public void realmSet$productStatus(String value) {
        productStatus = value;
    }

    @Override
    public Double realmGet$onTimePayment() {
        return onTimePayment;
    }

    @Override
    public String realmGet$paymentDay() {
        return paymentDay;
    }

    @Override
    public Integer realmGet$weeksOverdue() {
        return weeksOverdue;
    }

    @Override
    public Integer realmGet$planStatus() {
        return planStatus;
    }

    /**
     * getProductId returns this boxed value, so unboxing a null id would throw.
     */
    @Override
    public Long realmGet$productId() {
        return productId;
    }

    @Override
    public Double realmGet$totalPayrollBalance() {
        return totalPayrollBalance;
    }

    @Override
    public void realmSet$paymentDay(String value) {
        paymentDay = value;
    }

    /**
     * Stored as given; the payroll, Credimax and card totals are separate fields, and no sum is
     * computed here.
     */
    @Override
    public void realmSet$totalPayrollBalance(Double value) {
        totalPayrollBalance = value;
    }

    /** The plan's payment plans ({@link #getSubproducts}), as the accounts presenter names them. */
    public List<PaymentPlan> getPaymentPlans() {
        return getSubproducts();
    }
}
