/*
 * Request body for a card update call, serialized by Gson on top of BaseRequest. Each field maps
 * to a JSON key through @SerializedName. The amounts and termination are set through plain
 * setters, while card number, operation and token use with-methods that return this, so those
 * calls can be chained.
 */
package ObmeVia.cardupdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.advisor2.BaseRequest;

public class CardUpdateRequest extends BaseRequest {
   @SerializedName("opcion")
   private String operation;
   @SerializedName("numCard")
   private String cardNumber;
   @SerializedName("bandaOb")
   @Expose
   private String bankingBand;
   @SerializedName("token")
   private String token;
   @SerializedName("monto")
   @Expose
   private String amount;
   @SerializedName("bdmId")
   @Expose
   private String bdmId;
   @SerializedName("montoAnterior")
   @Expose
   private String previousAmount;
   @SerializedName("terminacion")
   @Expose
   private String termination;

   public void setAmount(String amount) {
      this.amount = amount;
   }

   public void setPreviousAmount(String previousAmount) {
      this.previousAmount = previousAmount;
   }

   public void setTermination(String termination) {
      this.termination = termination;
   }

   public CardUpdateRequest withCardNumber(String cardNumber) {
      this.cardNumber = cardNumber;
      return this;
   }

   public CardUpdateRequest withOperation(String operation) {
      this.operation = operation;
      return this;

   }

   public CardUpdateRequest withToken(String token) {
      this.token = token;
      return this;
   }

}
