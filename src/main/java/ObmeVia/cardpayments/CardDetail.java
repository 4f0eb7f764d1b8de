package ObmeVia.cardpayments;

import ObmeVia.annotations.SerializationFlags;
import ObmeVia.annotations.SerializedName;

/**
 * All fields are strings, including the credit limit, and are sent under the annotated names.
 */
public class CardDetail {
    @SerializedName("numCrd")
    @SerializationFlags
    private String cardNumber;

    @SerializedName("estatusTrj")
    @SerializationFlags
    private String cardStatus;

    @SerializedName("limCre")
    @SerializationFlags
    private String creditLimit;

    @SerializedName("tipo")
    @SerializationFlags
    private String cardType;

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
