/*
 * Carries the payment-capacity reply: a request id, the total capacity, a maximum amount and a
 * list of per-term amounts. The last two each have two getters with different names that return
 * the same field.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.List;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class CapacityTermsResponse extends BaseResponse {

    @Expose
    @SerializedName("idSolicitud")
    private String requestId;

    @Expose
    @SerializedName("capacidadPagoTotal")
    private int totalPaymentCapacity;

    @Expose
    @SerializedName("montoMaximo")
    private int maximumAmount;

    @Expose
    @SerializedName("plazosTermometro")
    private List<AmountCdp> thermometerTerms = null;

    /**
     * Gives the same value as getMaxLimit, since both read maximumAmount.
     */
    public int getMaximumAmount() {
        return maximumAmount;
    }

    public List<AmountCdp> getThermometerTerms() {
        return thermometerTerms;
    }

    /** The maximum credit limit, under the name the credit-line screen reads. */
    public int getMaxLimit() {
        return maximumAmount;
    }

    /** The thermometer terms, under the name the credit-line screen reads; null as above. */
    public List<AmountCdp> getPlazosTermometro() {
        return thermometerTerms;
    }

    @Override
    public String toString() {
        // ToStringBuilder prints each field under its JSON key and shows a null list as <null>.
        return (new ToStringBuilder(this)).
                append("idSolicitud", this.requestId).
                append("capacidadPagoTotal", this.totalPaymentCapacity).
                append("montoMaximo", this.maximumAmount).
                append("plazosTermometro", this.thermometerTerms).
                toString();
    }
}
