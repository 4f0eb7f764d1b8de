package ObmeVia.payments4;

import ObmeVia.model6.BaseResponse;
import ObmeVia.metadata.SerializationFlags;
import ObmeVia.metadata.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PaymentOptionsResponse extends BaseResponse {
    @SerializedName("cuentasValidas")
    @SerializationFlags
    private List<?> validAccounts = new ArrayList<>();

    /**
     * Starts empty, so getPaymentOptions gives a list rather than null whenever deserialization
     * leaves the field untouched.
     */
    @SerializedName("listaOpcionesPago")
    @SerializationFlags
    private List<PaymentOption> paymentOptions = new ArrayList<>();

    public List<PaymentOption> getPaymentOptions() {
        return paymentOptions;
    }
}
