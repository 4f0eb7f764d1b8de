/*
 * Wraps one integer total amount, set by a chained setter, and prints itself as JSON via Gson.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class TotalAmountRequest extends BaseRequest<TotalAmountRequest> {

    @Expose
    @SerializedName("montoTotal")
    private int totalAmount;


    public TotalAmountRequest setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
        return this;
    }

    @Override
    public String toString() {
        // An int is never null, so an unset total still appears as "montoTotal":0.
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
