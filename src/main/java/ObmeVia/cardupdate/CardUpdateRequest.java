package ObmeVia.cardupdate;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseRequest;

public class CardUpdateRequest extends BaseRequest {
   @SerializedName("opcion")
   private String operation;
   @SerializedName("numCard")
   private String cardNumber;
   @SerializedName("bandaOb")
   @SerializationFlags
   private String bankingBand;
   @SerializedName("token")
   private String token;
   @SerializedName("monto")
   @SerializationFlags
   private String amount;
   @SerializedName("bdmId")
   @SerializationFlags
   private String bdmId;
   @SerializedName("montoAnterior")
   @SerializationFlags
   private String previousAmount;
   @SerializedName("terminacion")
   @SerializationFlags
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
