package ObmeVia.alias;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Request body for changing a card's alias: the card number and the new alias.
 */
public class AliasChangeRequest extends BaseRequest<AliasChangeRequest> {

    @Expose
    @SerializedName("numtarj")
    private String cardNumber;

    @Expose
    @SerializedName("alias")
    private String alias;

    public String getCardNumber() {
        return cardNumber;
    }

    public AliasChangeRequest setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public String getAlias() {
        return alias;
    }

    public AliasChangeRequest setAlias(String alias) {
        this.alias = alias;
        return this;
    }
}
