package ObmeVia.payments4;

import ObmeVia.metadata.SerializationFlags;
import ObmeVia.metadata.SerializedName;

/**
 * Payment amounts and their descriptions for one product. JSON keys are fixed by the annotations,
 * and amounts are boxed, so any unassigned one is null.
 */
public class PaymentOption implements Comparable {
    @SerializedName("idProducto")
    @SerializationFlags
    private Integer productId;

    @SerializedName("fechaProximoPago")
    @SerializationFlags
    private String nextPaymentDate;

    @SerializedName("pagoPuntual")
    @SerializationFlags
    private Double punctualPayment;

    @SerializedName("pagoLiquidar")
    @SerializationFlags
    private Double settlePayment;

    @SerializedName("pagoRequerido")
    @SerializationFlags
    private Double requiredPayment;

    @SerializedName("pagoNormal")
    @SerializationFlags
    private Double normalPayment;

    @SerializedName("pagoSugerido")
    @SerializationFlags
    private Double suggestedPayment;

    @SerializedName("descPagoPuntual")
    @SerializationFlags
    private String punctualPaymentDesc;

    @SerializedName("descPagoLiquidar")
    @SerializationFlags
    private String settlePaymentDesc;

    @SerializedName("descPagoNormal")
    @SerializationFlags
    private String normalPaymentDesc;

    @SerializedName("descPagoSugerido")
    @SerializationFlags
    private String suggestedPaymentDesc;

    @SerializedName("descPagoRequerido")
    @SerializationFlags
    private String requiredPaymentDesc;

    @SerializedName("descripcionProducto")
    @SerializationFlags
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

    /**
     * Orders by product id only, so options with equal ids compare as 0 whatever their amounts. A
     * null productId on either side throws NullPointerException, and a non-PaymentOption argument
     * throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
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
