/*
 * Maps a short product summary. Its fields are primitives, so a missing idProd or impAbono key
 * leaves 0 rather than null.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductSummary {

    @SerializedName("idProd")
    @Expose
    private int productId;
    @SerializedName("descProd")
    @Expose
    private String productDescription;
    /**
     * A double carries binary rounding. An absent amount reads as 0.0, the same as a real zero
     * payment.
     */
    @SerializedName("impAbono")
    @Expose
    private double paymentAmount;

    public String getProductDescription() {
        return productDescription;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }
}
