package mx.com.dradatro.bancadigital.tor.data.api.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Same shape as CardPaymentRequest, but the card number uses the key "numeroTarjeta" instead of
 * "numTrj".
 */
public class CardNumberPaymentRequest extends BaseResponse {

    @SerializationFlags
    @SerializedName("numeroTarjeta")
    private String cardNumber;
    @SerializationFlags
    @SerializedName("monto")
    private String amount;
    @SerializationFlags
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
        // toString is the Gson rendering, so the full card number shows in any log output.
        return new com.google.gson.f().c().b().r(this);
    }
}
