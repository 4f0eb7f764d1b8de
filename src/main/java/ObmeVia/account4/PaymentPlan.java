/*
 * Holds one credit plan's payment figures, dates and card details, parsed by Gson from the JSON
 * keys in @SerializedName and persisted by Realm. The getters read through the realmGet$
 * accessors, so a managed proxy answers from the database. Most amounts are boxed Double and stay
 * null when the response omits them; the exceptions are the three fields the constructor presets
 * and the primitive fields, which default to zero. Only getFormattedTotalBalance formats a value,
 * and the offer field is excluded from Realm, so it exists only on the object Gson built.
 */
package ObmeVia.account4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.adapters.MoneyFormatter;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ObmeVia_account4_PaymentPlanRealmProxyInterface;

/**
 * Information payment plan
 */
public class PaymentPlan extends RealmObject implements ObmeVia_account4_PaymentPlanRealmProxyInterface {

    /**
     * Returned by getAvailableBalance as the raw string, with no money formatting, unlike
     * totalBalance.
     */
    @SerializedName("saldoDisponible")
    @Expose
    private String availableBalance;

    @SerializedName("saldoTotal")
    @Expose
    private String totalBalance;

    /**
     * Boxed, so a missing statusPlan stays null. It has Realm accessors but no public getter.
     */
    @SerializedName("statusPlan")
    @Expose
    private Integer planStatus;

    /**
     * The payment amounts below are boxed Double with no constructor default. A response that
     * omits one leaves it null, and a caller unboxing it to double gets a NullPointerException.
     */
    @SerializedName("pagoPuntual")
    @Expose
    private Double punctualPayment;

    @SerializedName("pagoNormal")
    @Expose
    private Double normalPayment;

    @SerializedName("numeroTarjeta")
    @Expose
    private String cardNumber;

    /**
     * Primitive int, so an absent productoRevolvente reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("productoRevolvente")
    @Expose
    private int revolvingProduct;

    @SerializedName("pagoSugerido")
    @Expose
    private Double suggestedPayment;

    /**
     * pagoLiquidar, pagoRequerido, pagoMinimo and pagoNoGenerarIntereses each have their own
     * getter, which returns the boxed value as stored.
     */
    @SerializedName("pagoLiquidar")
    @Expose
    private Double payoffPayment;

    @SerializedName("pagoRequerido")
    @Expose
    private Double requiredPayment;

    @SerializedName("pagoMinimo")
    @Expose
    private Double minimumPayment;

    @SerializedName("pagoNoGenerarIntereses")
    @Expose
    private Double noInterestPayment;

    /**
     * Both dates are kept as the strings the service sends. Nothing here parses or validates them.
     */
    @SerializedName("fechaProximoPago")
    @Expose
    private String nextPaymentDate;

    @SerializedName("fechaCorte")
    @Expose
    private String cutoffDate;

    @SerializedName("impInteres")
    @Expose
    private Double interestAmount;

    /**
     * The card status string returned alike by getCardStatus and getStatusTarjeta.
     */
    @SerializedName("statusTarjeta")
    @Expose
    private String cardStatus;

    @SerializedName("cuentaClabe")
    @Expose
    private String clabeAccount;

    @SerializedName("statusPrioridad")
    @Expose
    private int priorityStatus;

    @SerializedName("diadePago")
    @Expose
    private String paymentDay;

    /**
     * Primitive double, unlike its neighbours: an absent key means 0.0, never null.
     */
    @SerializedName("ahorroPagoPuntual")
    @Expose
    private double punctualPaymentSavings;

    @SerializedName("semanasAtraso")
    @Expose
    private int weeksOverdue;

    /**
     * Preset to 0 by the constructor, so reads give 0.0 when ahorrodigital is absent. Because the
     * field is not primitive, Gson would still write an explicit JSON null over it.
     */
    @SerializedName("ahorrodigital")
    @Expose
    private Double digitalSavings;

    /**
     * Preset to 0 in the same way as digitalSavings.
     */
    @SerializedName("pagopuntualdig")
    @Expose
    private Double digitalPunctualPayment;

    /**
     * Preset to the empty string by the constructor.
     */
    @SerializedName("tipoPeriodo")
    @Expose
    private String periodType;

    /**
     * Boxed Long returned as is by getSubproductId and getProductId, so both can return null.
     */
    @SerializedName("idSubproducto")
    @Expose
    private Long subproductId;

    @SerializedName("descSubproducto")
    @Expose
    private String subproductDescription;

    public PaymentPlan() {
        // binds the Realm object context when created as a proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Gson creates the object through this constructor and then overwrites only the keys
        // present, so these defaults survive for keys the response leaves out. For example, a
        // response without ahorrodigital, pagopuntualdig and tipoPeriodo gives 0.0, 0.0 and ""
        // from the three getters instead of null.
        realmSet$digitalSavings(0d);
        realmSet$digitalPunctualPayment(0d);
        realmSet$periodType("");
    }

    public double getPunctualPaymentSavings() {
        // Returns the primitive directly. No null check is needed because a double field cannot
        // hold null.
        return this.realmGet$punctualPaymentSavings();
    }

    public Double getDigitalSavings() {
        return this.realmGet$digitalSavings();
    }

    public String getClabeAccount() {
        return this.realmGet$clabeAccount();
    }

    public String getSubproductDescription() {
        return this.realmGet$subproductDescription();
    }

    public String getPaymentDay() {
        return this.realmGet$paymentDay();
    }

    public String getCutoffDate() {
        return this.realmGet$cutoffDate();
    }

    public String getNextPaymentDate() {
        return this.realmGet$nextPaymentDate();
    }

    public Long getSubproductId() {
        return this.realmGet$subproductId();
    }

    public String getCardNumber() {
        return this.realmGet$cardNumber();
    }

    public Double getPayoffPayment() {
        return this.realmGet$payoffPayment();
    }

    public Double getMinimumPayment() {
        return this.realmGet$minimumPayment();
    }

    public Double getNoInterestPayment() {
        return this.realmGet$noInterestPayment();
    }

    public Double getPunctualPayment() {
        return this.realmGet$punctualPayment();
    }

    public Double getRequiredPayment() {
        return this.realmGet$requiredPayment();
    }

    public Double getNormalPayment() {
        return this.realmGet$normalPayment();
    }

    public Double getDigitalPunctualPayment() {
        return this.realmGet$digitalPunctualPayment();
    }

    public int getRevolvingProduct() {
        return this.realmGet$revolvingProduct();
    }

    public String getAvailableBalance() {
        return this.realmGet$availableBalance();
    }

    public String getFormattedTotalBalance() {
        // Formats the stored total with MoneyFormatter.formatAmount, with no decryption first.
        // getAvailableBalance, by contrast, returns the unformatted string.
        String value = this.realmGet$totalBalance();
        return MoneyFormatter.formatAmount(value);
    }

    public int getWeeksOverdue() {
        // Gives 0 both for a plan with no weeks overdue and for a response missing semanasAtraso.
        return this.realmGet$weeksOverdue();
    }

    public String getCardStatus() {
        return this.realmGet$cardStatus();
    }

    /** The card status under its JSON name ("statusTarjeta"), as the products presenter reads it. */
    public String getStatusTarjeta() {
        return getCardStatus();
    }

    public String getPeriodType() {
        // Returns an empty string, not null, when tipoPeriodo was absent, because of the
        // constructor default.
        return this.realmGet$periodType();
    }

    /**
     * The realmGet$/realmSet$ pairs from here on are plain field reads and writes used by
     * unmanaged instances. A managed proxy overrides them, and its setters need an open Realm
     * write transaction.
     */
    @Override
    public Double realmGet$interestAmount() {
        return interestAmount;
    }

    @Override
    public void realmSet$punctualPayment(Double punctualPayment) {
        this.punctualPayment = punctualPayment;
    }

    @Override
    public void realmSet$digitalPunctualPayment(Double digitalPunctualPayment) {
        this.digitalPunctualPayment = digitalPunctualPayment;
    }

    @Override
    public Double realmGet$noInterestPayment() {
        return noInterestPayment;
    }

    @Override
    public String realmGet$cutoffDate() {
        return cutoffDate;
    }

    @Override
    public void realmSet$cardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    @Override
    public void realmSet$requiredPayment(Double requiredPayment) {
        this.requiredPayment = requiredPayment;
    }

    @Override
    public String realmGet$cardNumber() {
        return cardNumber;
    }

    @Override
    public Double realmGet$minimumPayment() {
        return minimumPayment;
    }

    /**
     * planStatus, suggestedPayment, interestAmount and priorityStatus are reachable only through
     * these Realm accessors, not through a public getter.
     */
    @Override
    public void realmSet$planStatus(Integer planStatus) {
        this.planStatus = planStatus;
    }

    @Override
    public Double realmGet$normalPayment() {
        return normalPayment;
    }

    @Override
    public Double realmGet$requiredPayment() {
        return requiredPayment;
    }

    @Override
    public String realmGet$cardStatus() {
        return cardStatus;
    }

    @Override
    public void realmSet$punctualPaymentSavings(double punctualPaymentSavings) {
        this.punctualPaymentSavings = punctualPaymentSavings;
    }

    @Override
    public String realmGet$nextPaymentDate() {
        return nextPaymentDate;
    }

    @Override
    public void realmSet$minimumPayment(Double minimumPayment) {
        this.minimumPayment = minimumPayment;
    }

    @Override
    public void realmSet$clabeAccount(String clabeAccount) {
        this.clabeAccount = clabeAccount;
    }

    @Override
    public void realmSet$cardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public void realmSet$weeksOverdue(int weeksOverdue) {
        this.weeksOverdue = weeksOverdue;
    }

    @Override
    public void realmSet$nextPaymentDate(String nextPaymentDate) {
        this.nextPaymentDate = nextPaymentDate;
    }

    @Override
    public Double realmGet$digitalPunctualPayment() {
        return digitalPunctualPayment;
    }

    @Override
    public void realmSet$cutoffDate(String cutoffDate) {
        this.cutoffDate = cutoffDate;
    }

    @Override
    public Double realmGet$suggestedPayment() {
        return suggestedPayment;
    }

    @Override
    public int realmGet$priorityStatus() {
        return priorityStatus;
    }

    @Override
    public void realmSet$subproductDescription(String subproductDescription) {
        this.subproductDescription = subproductDescription;
    }

    @Override
    public Double realmGet$payoffPayment() {
        return payoffPayment;
    }

    @Override
    public void realmSet$payoffPayment(Double payoffPayment) {
        this.payoffPayment = payoffPayment;
    }

    @Override
    public void realmSet$digitalSavings(Double digitalSavings) {
        // Setting null here replaces the constructor default, after which getDigitalSavings
        // returns null.
        this.digitalSavings = digitalSavings;
    }

    @Override
    public Double realmGet$digitalSavings() {
        return digitalSavings;
    }

    @Override
    public double realmGet$punctualPaymentSavings() {
        return punctualPaymentSavings;
    }

    @Override
    public String realmGet$subproductDescription() {
        return subproductDescription;
    }

    @Override
    public void realmSet$subproductId(Long subproductId) {
        this.subproductId = subproductId;
    }

    @Override
    public void realmSet$normalPayment(Double normalPayment) {
        this.normalPayment = normalPayment;
    }

    @Override
    public String realmGet$totalBalance() {
        return totalBalance;
    }

    @Override
    public void realmSet$periodType(String periodType) {
        // Accepts null, which replaces the constructor's empty-string default.
        this.periodType = periodType;
    }

    @Override
    public Integer realmGet$planStatus() {
        return planStatus;
    }

    @Override
    public void realmSet$priorityStatus(int priorityStatus) {
        this.priorityStatus = priorityStatus;
    }

    @Override
    public void realmSet$revolvingProduct(int revolvingProduct) {
        this.revolvingProduct = revolvingProduct;
    }

    @Override
    public void realmSet$totalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    @Override
    public Long realmGet$subproductId() {
        return subproductId;
    }

    @Override
    public String realmGet$periodType() {
        return periodType;
    }

    @Override
    public String realmGet$availableBalance() {
        return availableBalance;
    }

    @Override
    public void realmSet$interestAmount(Double interestAmount) {
        this.interestAmount = interestAmount;
    }

    @Override
    public void realmSet$availableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    @Override
    public int realmGet$revolvingProduct() {
        return revolvingProduct;
    }

    @Override
    public void realmSet$suggestedPayment(Double suggestedPayment) {
        this.suggestedPayment = suggestedPayment;
    }

    @Override
    public void realmSet$noInterestPayment(Double noInterestPayment) {
        this.noInterestPayment = noInterestPayment;
    }

    @Override
    public String realmGet$clabeAccount() {
        return clabeAccount;
    }

    @Override
    public Double realmGet$punctualPayment() {
        return punctualPayment;
    }

    @Override
    public String realmGet$paymentDay() {
        return paymentDay;
    }

    @Override
    public int realmGet$weeksOverdue() {
        return weeksOverdue;
    }

    @Override
    public void realmSet$paymentDay(String paymentDay) {
        this.paymentDay = paymentDay;
    }

    /**
     * The offer the service attaches to the plan (the accounts presenter counts product 17 only
     * with one). Read from the response only; it is not stored with the Realm record.
     */
    @SerializedName("oferta")
    @Expose
    @io.realm.annotations.Ignore
    private String offer;

    /** The plan's (sub)product id, {@link #getSubproductId}, as the accounts presenter names it. */
    public Long getProductId() {
        return getSubproductId();
    }

    public String getOffer() {
        // Reads the field directly, not through an accessor, because Realm ignores it. On an
        // object loaded back from Realm it is null.
        return offer;
    }
}
