package ObmeVia.cardlimit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Request body for a debit card operation: the operation code, the encrypted card number and
 * token, and, for limit changes, the new amount, the previous amount and the card's termination.
 */
public class CardUpdateRequest extends BaseRequest<CardUpdateRequest> {

    @Expose
    @SerializedName("opcion")
    private String operation;

    @Expose
    @SerializedName("numTarjeta")
    private String cardNumber;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("monto")
    private String amount;

    @Expose
    @SerializedName("montoAnterior")
    private String previousAmount;

    @Expose
    @SerializedName("terminacion")
    private String termination;

    public CardUpdateRequest setOperation(String operation) {
        this.operation = operation;
        return this;
    }

    public CardUpdateRequest withCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public CardUpdateRequest withToken(String token) {
        this.token = token;
        return this;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPreviousAmount(String previousAmount) {
        this.previousAmount = previousAmount;
    }

    public void setTermination(String termination) {
        this.termination = termination;
    }

    public String getOperation() {
        return operation;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getAmount() {
        return amount;
    }

    public String getPreviousAmount() {
        return previousAmount;
    }

    public String getTermination() {
        return termination;
    }
}
