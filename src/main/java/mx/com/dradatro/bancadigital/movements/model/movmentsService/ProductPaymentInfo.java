/*
 * Maps the payment options for one product. Each of five payment kinds comes as a BigDecimal
 * amount paired with a String description, alongside the product id and the next payment date.
 * Gson fills every field independently, so nothing checks that an amount and its description
 * match. The class has only getters.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import java.math.BigDecimal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductPaymentInfo {

    /**
     * productId is a Long, so a fractional JSON number makes parsing fail, and an absent key
     * leaves it null.
     */
    @SerializedName("idProducto")
    @Expose
    private Long productId;
    @SerializedName("descripcionProducto")
    @Expose
    private String productDescription;
    /**
     * Each amount field, such as punctualPayment, is followed by a desc field for the same kind.
     * Either can be null without the other.
     */
    @SerializedName("pagoPuntual")
    @Expose
    private BigDecimal punctualPayment;
    @SerializedName("descPagoPuntual")
    @Expose
    private String punctualPaymentDesc;
    @SerializedName("pagoNormal")
    @Expose
    private BigDecimal normalPayment;
    @SerializedName("descPagoNormal")
    @Expose
    private String normalPaymentDesc;
    @SerializedName("pagoSugerido")
    @Expose
    private BigDecimal suggestedPayment;
    @SerializedName("descPagoSugerido")
    @Expose
    private String suggestedPaymentDesc;
    @SerializedName("pagoLiquidar")
    @Expose
    private BigDecimal settlementPayment;
    @SerializedName("descPagoLiquidar")
    @Expose
    private String settlementPaymentDesc;
    @SerializedName("pagoRequerido")
    @Expose
    private BigDecimal requiredPayment;
    @SerializedName("descPagoRequerido")
    @Expose
    private String requiredPaymentDesc;
    /**
     * The date is kept as an unparsed string.
     */
    @SerializedName("fechaProximoPago")
    @Expose
    private String nextPaymentDate;

    public String getSettlementPaymentDesc() {
        return settlementPaymentDesc;
    }

    public String getNormalPaymentDesc() {
        return normalPaymentDesc;
    }

    public String getPunctualPaymentDesc() {
        return punctualPaymentDesc;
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

    public String getNextPaymentDate() {
        return nextPaymentDate;
    }

    /** The statement's note, which is the next payment date (the statement screen shows it as such). */
    public String getNotes() {
        // The value comes from the same field that getNextPaymentDate reads, so the two always
        // return the same value.
        return nextPaymentDate;
    }

    public Long getProductId() {
        return productId;
    }

    public BigDecimal getSettlementPayment() {
        return settlementPayment;
    }

    public BigDecimal getNormalPayment() {
        return normalPayment;
    }

    public BigDecimal getPunctualPayment() {
        return punctualPayment;
    }

    public BigDecimal getRequiredPayment() {
        return requiredPayment;
    }

    public BigDecimal getSuggestedPayment() {
        return suggestedPayment;
    }
}
