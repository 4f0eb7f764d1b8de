/*
 * Has the same shape as CardNumberPaymentRequest except that the card number is read from the key
 * numTrj. The amount stays a String, so nothing here parses it as a number.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class CardPaymentRequest extends BaseResponse {

    @Expose
    @SerializedName("numTrj")
    private String cardNumber;

    @Expose
    @SerializedName("monto")
    private String amount;

    @Expose
    @SerializedName("numContrato")
    private String contractNumber;

    public String getAmount() {
        return this.amount;
    }

    public String getContractNumber() {
        return this.contractNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public String toString() {
        // Only @Expose fields are written, under their serialized names, e.g. "monto":"150.00";
        // null fields are dropped.
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
