/*
 * Gson response model for one product's payment options: product id and name, several payment
 * amounts (suggested, normal, punctual, payoff, required, digital punctual and its savings), each
 * with a description string, plus the next payment date and a list under "correosFrec". Amounts
 * are boxed Double and ids boxed Integer, so a key absent from the JSON leaves null and a getter
 * result must be checked before unboxing to a primitive. Six getters are exposed.
 */
package ObmeVia.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

import java.util.List;

public class ProductPaymentInfo extends BaseResponse {

    /**
     * Declared as List<?>, so Gson has no element type and builds generic values (maps, strings,
     * doubles) for whatever the array holds.
     */
    @SerializedName("correosFrec")
    @Expose
    private List<?> emailFrequencies = null;
    @SerializedName("idProducto")
    @Expose
    private Integer productId;
    @SerializedName("nombre")
    @Expose
    private String name;
    @SerializedName("descripcionProducto")
    @Expose
    private String description;
    @SerializedName("pagoSugerido")
    @Expose
    private Double suggestedPayment;
    @SerializedName("descPagoSugerido")
    @Expose
    private String suggestedPaymentDesc;
    @SerializedName("pagoNormal")
    @Expose
    private Double normalPayment;
    @SerializedName("descPagoNormal")
    @Expose
    private String normalPaymentDesc;
    @SerializedName("pagoPuntual")
    @Expose
    private Double punctualPayment;
    @SerializedName("descPagoPuntual")
    @Expose
    private String punctualPaymentDesc;
    @SerializedName("pagoLiquidar")
    @Expose
    private Double payoffPayment;
    @SerializedName("descPagoLiquidar")
    @Expose
    private String payoffPaymentDesc;
    @SerializedName("pagoRequerido")
    @Expose
    private Double requiredPayment;
    @SerializedName("descPagoRequerido")
    @Expose
    private String requiredPaymentDesc;
    @SerializedName("fechaProximoPago")
    @Expose
    private String nextPaymentDate;
    @SerializedName("pagoPuntualDigital")
    @Expose
    private Double digitalPunctualPayment = 0d;
    @SerializedName("descPagoPuntualDigital")
    @Expose
    private String digitalPunctualPaymentDesc;
    /**
     * Field initializers run in declaration order, so when the constructor runs this copies the
     * 0.0 already in digitalPunctualPayment; JSON values then set each field independently.
     */
    @SerializedName("ahorroPagoPuntualDigital")
    @Expose
    private Double digitalSavingsPayment = digitalPunctualPayment;
    @SerializedName("descAhorroPagoPuntualDigital")
    @Expose
    private String digitalSavingsPaymentDesc;

    public Integer getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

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
