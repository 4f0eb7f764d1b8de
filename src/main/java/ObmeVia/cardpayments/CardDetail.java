/*
 * Gson model for card details: the card number, status, credit limit and type, each a string
 * stored under the short JSON key on its field. It has only setters, so it is filled in to be
 * written out, not read back.
 */
package ObmeVia.cardpayments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardDetail {
    @SerializedName("numCrd")
    @Expose
    private String cardNumber;

    @SerializedName("estatusTrj")
    @Expose
    private String cardStatus;

    @SerializedName("limCre")
    @Expose
    private String creditLimit;

    @SerializedName("tipo")
    @Expose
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
