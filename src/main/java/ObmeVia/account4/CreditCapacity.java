package ObmeVia.account4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.adapters.MoneyFormatter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.u1;

import java.util.List;

/**
 * Limites y capacidades de productos
 */

public class CreditCapacity extends RealmObject implements u1 {

    @SerializedName("listaProductos")
    @Expose
    private RealmList<CreditPlan> productList;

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
        // Starts with an empty product list so getProductList returns a list, not null, on objects
        // built in code before any data is set.
        Wa(new RealmList<>());
    }

    /**
     * Public getters go through the interface accessors rather than the fields, since a managed
     * Realm proxy overrides those accessors and keeps the fields unused.
     */
    public String getTotalPaymentCapacity() {
        return U3();
    }

    public String getUniqueClient() {
        return Y8();
    }

    public Integer getCreditStatus() {
        return x2();
    }

    public List<CreditPlan> getProductList() {
        return ma();
    }

    /**
     * Unlike ContractReport and CardAccount, this total balance is formatted without decryption,
     * so the field is expected to hold plain text.
     */
    public String getFormattedTotalBalance() {
        String value = c();
        return MoneyFormatter.formatAmount(value);
    }

    /**
     * Unboxes the Long from b6(), so a null LCR status throws a NullPointerException here instead
     * of returning null.
     */
    public long getLcrStatus() {
        return b6();
    }

    @Override
    public void Cd(String paymentPlanBalance) {
        this.paymentPlanBalance = paymentPlanBalance;
    }

    @Override
    public void J9(String totalPaymentCapacity) {
        this.totalPaymentCapacity = totalPaymentCapacity;
    }

    @Override
    public void N4(String lcrStatusDescription) {
        this.lcrStatusDescription = lcrStatusDescription;
    }

    @Override
    public String R2() {
        return paymentPlanBalance;
    }

    @Override
    public void R8(Long lcrStatus) {
        this.lcrStatus = lcrStatus;
    }

    @Override
    public void S(Integer creditStatus) {
        this.creditStatus = creditStatus;
    }

    @Override
    public String U3() {
        return totalPaymentCapacity;
    }

    /**
     * Raw RealmList parameter and return type follow the u1 interface; callers are expected to
     * pass only CreditPlan elements.
     */
    @Override
    public void Wa(RealmList productList) {
        this.productList = productList;
    }

    @Override
    public String Y8() {
        return uniqueClient;
    }

    @Override
    public Long b6() {
        return lcrStatus;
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
    public void h4(String uniqueClient) {
        this.uniqueClient = uniqueClient;
    }

    @Override
    public RealmList ma() {
        return productList;
    }

    @Override
    public String mc() {
        return availablePaymentCapacity;
    }

    @Override
    public String o5() {
        return usedPaymentCapacity;
    }

    @Override
    public void sb(String usedPaymentCapacity) {
        this.usedPaymentCapacity = usedPaymentCapacity;
    }

    @Override
    public Integer x2() {
        return creditStatus;
    }

    @Override
    public void x6(String availablePaymentCapacity) {
        this.availablePaymentCapacity = availablePaymentCapacity;
    }

    @Override
    public String yc() {
        return lcrStatusDescription;
    }

    /** The credit plans of the customer ({@link #getProductList}), as the accounts presenter names them. */
    public List<CreditPlan> getCreditPlans() {
        return getProductList();
    }

    /** The available payment capacity ("capacidadPagoDisponible"), a plain decimal string. */
    public String getAvailableAmount() {
        return mc();
    }

    /** The credit plans ({@link #getProductList}), as the card payments screen names them. */
    public List<CreditPlan> getPlans() {
        return getProductList();
    }
}
