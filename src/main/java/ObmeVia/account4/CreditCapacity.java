/*
 * Holds a customer's payment capacity figures, credit status codes and list of credit plans, as
 * parsed by Gson from the JSON keys in @SerializedName and persisted by Realm. The constructor
 * starts the plan list empty, so the list getters return a list even when the response omits
 * listaProductos. getProductList, getCreditPlans and getPlans all hand back that same list object.
 * The total balance is formatted for display with no decryption step.
 */
package ObmeVia.account4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.adapters.MoneyFormatter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ObmeVia_account4_CreditCapacityRealmProxyInterface;

import java.util.List;

/**
 * Limites y capacidades de productos
 */

public class CreditCapacity extends RealmObject implements ObmeVia_account4_CreditCapacityRealmProxyInterface {

    /**
     * Replaced as a whole by realmSet$productList. The getters never copy it, so a caller that
     * adds or removes plans changes this object's own list.
     */
    @SerializedName("listaProductos")
    @Expose
    private RealmList<CreditPlan> productList;

    /**
     * The three capacity amounts are plain strings with no formatting helper. Only totalBalance
     * has one.
     */
    @SerializedName("capacidadPagoTotal")
    @Expose
    private String totalPaymentCapacity;

    @SerializedName("capacidadPagoDisponible")
    @Expose
    private String availablePaymentCapacity;

    @SerializedName("capacidadPagoUtilizada")
    @Expose
    private String usedPaymentCapacity;

    @SerializedName("descrStatusLCR")
    @Expose
    private String lcrStatusDescription;

    /**
     * Boxed Long, so a missing statusLCR stays null in storage. By contrast, creditStatus's getter
     * passes its null through as an Integer.
     */
    @SerializedName("statusLCR")
    @Expose
    private Long lcrStatus;

    @SerializedName("statusCredito")
    @Expose
    private Integer creditStatus;

    @SerializedName("clienteUnico")
    @Expose
    private String uniqueClient;

    @SerializedName("saldoTotal")
    @Expose
    private String totalBalance;

    @SerializedName("saldoPlanDePago")
    @Expose
    private String paymentPlanBalance;

    public CreditCapacity() {
        // binds the Realm object context when created as a proxy
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Sets the empty list after the context binding. Gson builds through this constructor, so
        // when a response lacks listaProductos this list stays in place and getProductList returns
        // an empty list instead of null.
        realmSet$productList(new RealmList<>());
    }

    public String getTotalPaymentCapacity() {
        return realmGet$totalPaymentCapacity();
    }

    public String getUniqueClient() {
        return realmGet$uniqueClient();
    }

    public Integer getCreditStatus() {
        return realmGet$creditStatus();
    }

    public List<CreditPlan> getProductList() {
        // Returns the raw RealmList from the accessor as List<CreditPlan> through an unchecked
        // conversion.
        return realmGet$productList();
    }

    public String getFormattedTotalBalance() {
        // Formats the stored string directly, unlike CardAccount's available balance, which is
        // decrypted first.
        String value = realmGet$totalBalance();
        return MoneyFormatter.formatAmount(value);
    }

    /**
     * Unboxes the Long from realmGet$lcrStatus(), so a null LCR status throws a NullPointerException here instead
     * of returning null.
     */
    public long getLcrStatus() {
        return realmGet$lcrStatus();
    }

    @Override
    public void realmSet$paymentPlanBalance(String paymentPlanBalance) {
        this.paymentPlanBalance = paymentPlanBalance;
    }

    @Override
    public void realmSet$totalPaymentCapacity(String totalPaymentCapacity) {
        this.totalPaymentCapacity = totalPaymentCapacity;
    }

    @Override
    public void realmSet$lcrStatusDescription(String lcrStatusDescription) {
        this.lcrStatusDescription = lcrStatusDescription;
    }

    @Override
    public String realmGet$paymentPlanBalance() {
        return paymentPlanBalance;
    }

    @Override
    public void realmSet$lcrStatus(Long lcrStatus) {
        this.lcrStatus = lcrStatus;
    }

    @Override
    public void realmSet$creditStatus(Integer creditStatus) {
        this.creditStatus = creditStatus;
    }

    @Override
    public String realmGet$totalPaymentCapacity() {
        return totalPaymentCapacity;
    }

    /**
     * Raw RealmList parameter and return type follow the ObmeVia_account4_CreditCapacityRealmProxyInterface interface; callers are expected to
     * pass only CreditPlan elements.
     */
    @Override
    public void realmSet$productList(RealmList productList) {
        // Stores the reference as given, so passing null leaves all three list getters returning
        // null.
        this.productList = productList;
    }

    @Override
    public String realmGet$uniqueClient() {
        return uniqueClient;
    }

    @Override
    public Long realmGet$lcrStatus() {
        return lcrStatus;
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
    public void realmSet$uniqueClient(String uniqueClient) {
        this.uniqueClient = uniqueClient;
    }

    @Override
    public RealmList realmGet$productList() {
        return productList;
    }

    @Override
    public String realmGet$availablePaymentCapacity() {
        return availablePaymentCapacity;
    }

    @Override
    public String realmGet$usedPaymentCapacity() {
        return usedPaymentCapacity;
    }

    @Override
    public void realmSet$usedPaymentCapacity(String usedPaymentCapacity) {
        this.usedPaymentCapacity = usedPaymentCapacity;
    }

    @Override
    public Integer realmGet$creditStatus() {
        return creditStatus;
    }

    @Override
    public void realmSet$availablePaymentCapacity(String availablePaymentCapacity) {
        this.availablePaymentCapacity = availablePaymentCapacity;
    }

    @Override
    public String realmGet$lcrStatusDescription() {
        return lcrStatusDescription;
    }

    /** The credit plans of the customer ({@link #getProductList}), as the accounts presenter names them. */
    public List<CreditPlan> getCreditPlans() {
        // Same list object as getProductList and getPlans, so a change made through one is seen
        // through the others.
        return getProductList();
    }

    /** The available payment capacity ("capacidadPagoDisponible"), a plain decimal string. */
    public String getAvailableAmount() {
        return realmGet$availablePaymentCapacity();
    }

    /** The credit plans ({@link #getProductList}), as the card payments screen names them. */
    public List<CreditPlan> getPlans() {
        // Another name for the same list; no copy is made.
        return getProductList();
    }
}
