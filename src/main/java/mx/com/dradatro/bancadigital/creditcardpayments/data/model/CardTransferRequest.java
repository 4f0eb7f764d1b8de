package mx.com.dradatro.bancadigital.creditcardpayments.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseRequest;

/**
 * Transfer request built through the with-methods; fields not set stay null.
 */
public class CardTransferRequest extends BaseRequest {

    @SerializationFlags
    @SerializedName("cuentaOrigen")
    private String sourceAccount;

    @SerializationFlags
    @SerializedName("tarjetaDestino")
    private String destinationCard;

    @SerializationFlags
    @SerializedName("importe")
    private String  amount;

    @SerializationFlags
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
