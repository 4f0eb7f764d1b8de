package ObmeVia.cardpayments;

import ObmeVia.model6.BaseResponse;

/**
 * Adds nothing; only the type separates it from BaseResponse.
 */
public class CardResponse extends BaseResponse {

    /*
     * The ATM withdrawal answer: the code and NIP the customer types at the ATM, and the id of
     * the message-center notice that carries them.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("codigoCajero")
    private String atmCode;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("nipCajero")
    private String atmNip;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("idMensaje")
    private String messageId;

    public String getAtmCode() {
        return atmCode;
    }

    public String getAtmNip() {
        return atmNip;
    }

    public String getMessageId() {
        return messageId;
    }
}
