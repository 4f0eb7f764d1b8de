package mx.com.dradatro.bancadigital.tor.data.api.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Sends a single total amount under the key "montoTotal". An unset total is sent as 0.
 */
public class TotalAmountRequest extends BaseRequest<TotalAmountRequest> {

    @SerializationFlags
    @SerializedName("montoTotal")
    private int totalAmount;


    public TotalAmountRequest setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
        return this;
    }

    @Override
    public String toString() {
        // toString is the Gson rendering of this object.
        return new com.google.gson.f().c().b().r(this);
    }
}
