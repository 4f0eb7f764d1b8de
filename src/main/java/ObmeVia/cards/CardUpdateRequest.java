/*
 * Request body for a card update that adds the card number and limit, under the JSON keys numtarj
 * and limtarj, to the base request's fields.
 */
package ObmeVia.cards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class CardUpdateRequest extends BaseRequest<CardUpdateRequest> {

  @Expose
  @SerializedName("numtarj")
  private String cardNumber;

  @Expose
  @SerializedName("limtarj")
  private String cardLimit;

  /**
   * Both setters return this, so calls can be chained.
   */
  public CardUpdateRequest setCardLimit(String cardLimit) {
    this.cardLimit = cardLimit;
    return this;
  }

  public CardUpdateRequest setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
    return this;
  }
}
