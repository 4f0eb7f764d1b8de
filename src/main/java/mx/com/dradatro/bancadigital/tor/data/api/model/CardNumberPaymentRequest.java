/*
 * Reads a card number, a text amount and a contract number from JSON. There are no setters, so the
 * values arrive through Gson, and toString writes them back out as JSON.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

public class CardNumberPaymentRequest extends BaseResponse {

    @Expose
    @SerializedName("numeroTarjeta")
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
        // A new Gson is built on each call, and Gson omits null fields, so an unset monto is
        // absent from the output.
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
