package ObmeVia.account4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.adapters.MoneyFormatter;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.w1;

/**
 * Information payment plan
 */
public class PaymentPlan extends RealmObject implements w1 {

    @SerializedName("saldoDisponible")
    @Expose
    private String availableBalance;

    @SerializedName("saldoTotal")
    @Expose
    private String totalBalance;

    @SerializedName("statusPlan")
    @Expose
    private Integer planStatus;

    @SerializedName("pagoPuntual")
    @Expose
    private Double punctualPayment;

    @SerializedName("pagoNormal")
    @Expose
    private Double normalPayment;

    @SerializedName("numeroTarjeta")
    @Expose
    private String cardNumber;

    @SerializedName("productoRevolvente")
    @Expose
    private int revolvingProduct;

    @SerializedName("pagoSugerido")
    @Expose
    private Double suggestedPayment;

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

    @SerializedName("fechaProximoPago")
    @Expose
    private String nextPaymentDate;

    @SerializedName("fechaCorte")
    @Expose
    private String cutoffDate;

    @SerializedName("impInteres")
    @Expose
    private Double interestAmount;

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

    @SerializedName("ahorroPagoPuntual")
    @Expose
    private double punctualPaymentSavings;

    @SerializedName("semanasAtraso")
    @Expose
    private int weeksOverdue;

    @SerializedName("ahorrodigital")
    @Expose
    private Double digitalSavings;

    @SerializedName("pagopuntualdig")
    @Expose
    private Double digitalPunctualPayment;

    @SerializedName("tipoPeriodo")
    @Expose
    private String periodType;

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
        // Digital savings and digital punctual payment start at 0 and the period type at "", so
        // their getters return a value, not null, before the server fills them.
        W0(0d);
        B(0d);
        c1("");
    }

    /**
     * Primitive double, so a missing "ahorroPagoPuntual" deserializes to 0 rather than null,
     * unlike the boxed Double amounts.
     */
    public double getPunctualPaymentSavings() {
        return this.Y1();
    }

    /**
     * Returns 0.0 on a new object because the constructor sets it; other Double getters here may
     * still return null.
     */
    public Double getDigitalSavings() {
        return this.Y();
    }

    public String getClabeAccount() {
        return this.t();
    }

    public String getSubproductDescription() {
        return this.Y9();
    }

    public String getPaymentDay() {
        return this.x0();
    }

    public String getCutoffDate() {
        return this.D();
    }

    public String getNextPaymentDate() {
        return this.J();
    }

    public Long getSubproductId() {
        return this.e5();
    }

    public String getCardNumber() {
        return this.Eb();
    }

    public Double getPayoffPayment() {
        return this.V0();
    }

    public Double getMinimumPayment() {
        return this.F();
    }

    public Double getNoInterestPayment() {
        return this.C0();
    }

    public Double getPunctualPayment() {
        return this.w();
    }

    public Double getRequiredPayment() {
        return this.I();
    }

    public Double getNormalPayment() {
        return this.H1();
    }

    public Double getDigitalPunctualPayment() {
        return this.P();
    }

    /**
     * Primitive int, so an absent "productoRevolvente" reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    public int getRevolvingProduct() {
        return this.o0();
    }

    public String getAvailableBalance() {
        return this.g();
    }

    /**
     * Total balance is formatted as plain text with no decryption, matching CreditCapacity rather
     * than the card and contract balances.
     */
    public String getFormattedTotalBalance() {
        String value = this.c();
        return MoneyFormatter.formatAmount(value);
    }

    /**
     * Primitive int, so a missing "semanasAtraso" reads as 0 weeks overdue.
     */
    public int getWeeksOverdue() {
        return this.x1();
    }

    public String getCardStatus() {
        return this.I8();
    }

    /** The card status under its JSON name ("statusTarjeta"), as the products presenter reads it. */
    public String getStatusTarjeta() {
        return getCardStatus();
    }

    public String getPeriodType() {
        return this.f0();
    }

    @Override
    public Double Ad() {
        return interestAmount;
    }

    @Override
    public void G(Double punctualPayment) {
        this.punctualPayment = punctualPayment;
    }

    @Override
    public void B(Double digitalPunctualPayment) {
        this.digitalPunctualPayment = digitalPunctualPayment;
    }

    @Override
    public Double C0() {
        return noInterestPayment;
    }

    @Override
    public String D() {
        return cutoffDate;
    }

    @Override
    public void D3(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    @Override
    public void E(Double requiredPayment) {
        this.requiredPayment = requiredPayment;
    }

    @Override
    public String Eb() {
        return cardNumber;
    }

    @Override
    public Double F() {
        return minimumPayment;
    }

    @Override
    public void Gc(Integer planStatus) {
        this.planStatus = planStatus;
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
    public String I8() {
        return cardStatus;
    }

    @Override
    public void Id(double punctualPaymentSavings) {
        this.punctualPaymentSavings = punctualPaymentSavings;
    }

    @Override
    public String J() {
        return nextPaymentDate;
    }

    @Override
    public void K(Double minimumPayment) {
        this.minimumPayment = minimumPayment;
    }

    @Override
    public void M(String clabeAccount) {
        this.clabeAccount = clabeAccount;
    }

    @Override
    public void N6(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public void N8(int weeksOverdue) {
        this.weeksOverdue = weeksOverdue;
    }

    @Override
    public void O(String nextPaymentDate) {
        this.nextPaymentDate = nextPaymentDate;
    }

    @Override
    public Double P() {
        return digitalPunctualPayment;
    }

    @Override
    public void Q(String cutoffDate) {
        this.cutoffDate = cutoffDate;
    }

    @Override
    public Double R() {
        return suggestedPayment;
    }

    @Override
    public int S0() {
        return priorityStatus;
    }

    @Override
    public void T2(String subproductDescription) {
        this.subproductDescription = subproductDescription;
    }

    @Override
    public Double V0() {
        return payoffPayment;
    }

    @Override
    public void V1(Double payoffPayment) {
        this.payoffPayment = payoffPayment;
    }

    @Override
    public void W0(Double digitalSavings) {
        this.digitalSavings = digitalSavings;
    }

    @Override
    public Double Y() {
        return digitalSavings;
    }

    @Override
    public double Y1() {
        return punctualPaymentSavings;
    }

    @Override
    public String Y9() {
        return subproductDescription;
    }

    @Override
    public void Yb(Long subproductId) {
        this.subproductId = subproductId;
    }

    @Override
    public void Z(Double normalPayment) {
        this.normalPayment = normalPayment;
    }

    @Override
    public String c() {
        return totalBalance;
    }

    @Override
    public void c1(String periodType) {
        this.periodType = periodType;
    }

    @Override
    public Integer c6() {
        return planStatus;
    }

    @Override
    public void c8(int priorityStatus) {
        this.priorityStatus = priorityStatus;
    }

    @Override
    public void cd(int revolvingProduct) {
        this.revolvingProduct = revolvingProduct;
    }

    @Override
    public void d(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    @Override
    public Long e5() {
        return subproductId;
    }

    @Override
    public String f0() {
        return periodType;
    }

    @Override
    public String g() {
        return availableBalance;
    }

    @Override
    public void j4(Double interestAmount) {
        this.interestAmount = interestAmount;
    }

    @Override
    public void k(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    @Override
    public int o0() {
        return revolvingProduct;
    }

    @Override
    public void p2(Double suggestedPayment) {
        this.suggestedPayment = suggestedPayment;
    }

    @Override
    public void q2(Double noInterestPayment) {
        this.noInterestPayment = noInterestPayment;
    }

    @Override
    public String t() {
        return clabeAccount;
    }

    @Override
    public Double w() {
        return punctualPayment;
    }

    @Override
    public String x0() {
        return paymentDay;
    }

    @Override
    public int x1() {
        return weeksOverdue;
    }

    @Override
    public void z1(String paymentDay) {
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
        return offer;
    }
}
