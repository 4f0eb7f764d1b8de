/*
 * Holds a card-to-card transfer with source account, destination card, amount and location. It
 * extends BaseRequest typed to itself, and callers fill it through with-methods that each return
 * the same object.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.advisor2.BaseRequest;

public class CardTransferRequest extends BaseRequest<CardTransferRequest> {

    @Expose
    @SerializedName("cuentaOrigen")
    private String sourceAccount;

    @Expose
    @SerializedName("tarjetaDestino")
    private String destinationCard;

    @Expose
    @SerializedName("importe")
    private String  amount;

    /**
     * An array that Gson writes as a JSON list of numbers under ubicacion.
     */
    @Expose
    @SerializedName("ubicacion")
    private double[] location;

    public CardTransferRequest() {}

    // With

    public CardTransferRequest withSourceAccount(String sourceAccount){
        this.sourceAccount = sourceAccount;
        return this;
    }

    public CardTransferRequest withAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public CardTransferRequest withDestinationCard(String cardNumber) {
        this.destinationCard = cardNumber;
        return this;
    }
}
