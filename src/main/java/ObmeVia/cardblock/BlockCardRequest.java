package ObmeVia.cardblock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Turns a card off or on: the encrypted card number and the reason (the operation) chosen on the
 * card status screen.
 */
public class BlockCardRequest extends BaseRequest<BlockCardRequest> {

    @SerializedName("numeroTarjeta")
    @Expose
    private String cardNumber;

    @SerializedName("motivo")
    @Expose
    private String reason;

    public BlockCardRequest setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public BlockCardRequest setReason(String reason) {
        this.reason = reason;
        return this;
    }
}
