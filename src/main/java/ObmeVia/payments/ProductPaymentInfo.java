package ObmeVia.payments;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseResponse;

import java.util.List;

/**
 * Payment amounts are boxed Doubles, so a missing key reads as null; callers must check before
 * unboxing.
 */
public class ProductPaymentInfo extends BaseResponse {

    /**
     * Element type is left open as List<?>; the field has no getter.
     */
    @SerializedName("correosFrec")
    @SerializationFlags
    private List<?> emailFrequencies = null;
    @SerializedName("idProducto")
    @SerializationFlags
    private Integer productId;
    @SerializedName("nombre")
    @SerializationFlags
    private String name;
    @SerializedName("descripcionProducto")
    @SerializationFlags
    private String description;
    @SerializedName("pagoSugerido")
    @SerializationFlags
    private Double suggestedPayment;
    @SerializedName("descPagoSugerido")
    @SerializationFlags
    private String suggestedPaymentDesc;
    @SerializedName("pagoNormal")
    @SerializationFlags
    private Double normalPayment;
    @SerializedName("descPagoNormal")
    @SerializationFlags
    private String normalPaymentDesc;
    @SerializedName("pagoPuntual")
    @SerializationFlags
    private Double punctualPayment;
    @SerializedName("descPagoPuntual")
    @SerializationFlags
    private String punctualPaymentDesc;
    @SerializedName("pagoLiquidar")
    @SerializationFlags
    private Double payoffPayment;
    @SerializedName("descPagoLiquidar")
    @SerializationFlags
    private String payoffPaymentDesc;
    @SerializedName("pagoRequerido")
    @SerializationFlags
    private Double requiredPayment;
    @SerializedName("descPagoRequerido")
    @SerializationFlags
    private String requiredPaymentDesc;
    @SerializedName("fechaProximoPago")
    @SerializationFlags
    private String nextPaymentDate;
    /**
     * Defaults to 0.0, so the getter returns 0.0, not null, when nothing sets this field.
     */
    @SerializedName("pagoPuntualDigital")
    @SerializationFlags
    private Double digitalPunctualPayment = 0d;
    @SerializedName("descPagoPuntualDigital")
    @SerializationFlags
    private String digitalPunctualPaymentDesc;
    /**
     * Field initializers run in declaration order, so this starts as the same 0.0 value. It is not
     * linked afterwards and does not follow later changes to digitalPunctualPayment.
     */
    @SerializedName("ahorroPagoPuntualDigital")
    @SerializationFlags
    private Double digitalSavingsPayment = digitalPunctualPayment;
    @SerializedName("descAhorroPagoPuntualDigital")
    @SerializationFlags
    private String digitalSavingsPaymentDesc;

    public Integer getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null when "pagoNormal" was not set.
     */
    public Double getNormalPayment(){


        return normalPayment;
    }

    public Double getPunctualPayment(){


        return punctualPayment;
    }

    public Double getDigitalPunctualPayment() {
        return digitalPunctualPayment;
    }

    public Double getRequiredPayment() {
        return requiredPayment;
    }
}
