/*
 * Gson model for one product's payment choices. It holds five amounts (punctual, settle, required,
 * normal, suggested), each with a description, plus the next payment date and the product
 * description. compareTo orders options by product id.
 */
package ObmeVia.payments4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Raw Comparable, so compareTo receives Object and casts it; comparing with anything that is not a
 * PaymentOption throws ClassCastException.
 */
public class PaymentOption implements Comparable {
    @SerializedName("idProducto")
    @Expose
    private Integer productId;

    @SerializedName("fechaProximoPago")
    @Expose
    private String nextPaymentDate;

    /**
     * Boxed Double, so an amount missing from the JSON stays null and its getter returns null
     * rather than 0.
     */
    @SerializedName("pagoPuntual")
    @Expose
    private Double punctualPayment;

    @SerializedName("pagoLiquidar")
    @Expose
    private Double settlePayment;

    @SerializedName("pagoRequerido")
    @Expose
    private Double requiredPayment;

    @SerializedName("pagoNormal")
    @Expose
    private Double normalPayment;

    @SerializedName("pagoSugerido")
    @Expose
    private Double suggestedPayment;

    @SerializedName("descPagoPuntual")
    @Expose
    private String punctualPaymentDesc;

    @SerializedName("descPagoLiquidar")
    @Expose
    private String settlePaymentDesc;

    @SerializedName("descPagoNormal")
    @Expose
    private String normalPaymentDesc;

    @SerializedName("descPagoSugerido")
    @Expose
    private String suggestedPaymentDesc;

    @SerializedName("descPagoRequerido")
    @Expose
    private String requiredPaymentDesc;

    @SerializedName("descripcionProducto")
    @Expose
    private String productDescription;

    public String getSettlePaymentDesc() {
        return settlePaymentDesc;
    }

    public String getNormalPaymentDesc() {
        return normalPaymentDesc;
    }

    public String getPunctualPaymentDesc() {
        return punctualPaymentDesc;
    }

    @Override
    public int compareTo(Object o) {
        // Ascending by product id, for example ids 3 and 7 give a negative result and 3 sorts
        // first; a null product id on this side throws NullPointerException.
        final int idCompare = getProductId().compareTo(((PaymentOption) o).getProductId());
        return idCompare;
    }

    public String getRequiredPaymentDesc() {
        return requiredPaymentDesc;
    }

    public String getSuggestedPaymentDesc() {
        return suggestedPaymentDesc;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public Integer getProductId() {
        return productId;
    }

    public Double getSettlePayment() {
        return settlePayment;
    }

    public Double getNormalPayment() {
        return normalPayment;
    }

    public Double getPunctualPayment() {
        return punctualPayment;
    }

    public Double getRequiredPayment() {
        return requiredPayment;
    }

    public Double getSuggestedPayment() {
        return suggestedPayment;
    }

}
