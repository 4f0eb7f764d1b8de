/*
 * Gson response on top of BaseResponse carrying the valid accounts, the list of payment options
 * and a `resultado` object.
 */
package ObmeVia.payments4;

import ObmeVia.model6.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptionsResponse extends BaseResponse {
    @SerializedName("cuentasValidas")
    @Expose
    private List<?> validAccounts = new ArrayList<>();

    /**
     * Starts as an empty list, so when the JSON omits the key getPaymentOptions returns an empty
     * list rather than null.
     */
    @SerializedName("listaOpcionesPago")
    @Expose
    private List<PaymentOption> paymentOptions = new ArrayList<>();

    public List<PaymentOption> getPaymentOptions() {
        return paymentOptions;
    }

    @SerializedName("resultado")
    @Expose
    private PaymentOptionsResult resultado;

    /** The credit's payment options; null when the service sends none. */
    public PaymentOptionsResult getResultado() {
        return resultado;
    }
}
