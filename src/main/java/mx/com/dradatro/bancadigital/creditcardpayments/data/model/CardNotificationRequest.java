package mx.com.dradatro.bancadigital.creditcardpayments.data.model;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model.BaseRequest;

/**
 * Request that sets up card payment notifications; values are set through the with-methods.
 */
public class CardNotificationRequest extends BaseRequest {

    public CardNotificationRequest(){}

    @SerializationFlags
    @SerializedName("nombre")
    private String name;

    @SerializationFlags
    @SerializedName("banco")
    private String bank;

    @SerializationFlags
    @SerializedName("idBanco")
    private String bankId;
    @SerializationFlags
    @SerializedName("alias")
    private String alias;
    @SerializationFlags
    @SerializedName("tarjeta")
    private String card;
    /**
     * A primitive boolean, so it is always sent and defaults to false when withNotice is not
     * called.
     */
    @SerializationFlags
    @SerializedName("aviso")
    private boolean notice;
    /**
     * Period and notificationDate have no with-method here, so they stay null unless set
     * elsewhere.
     */
    @SerializationFlags
    @SerializedName("periodo")
    private String period;
    @SerializationFlags
    @SerializedName("firmaDigital")
    private String digitalSignature;
    @SerializationFlags
    @SerializedName("tipo")
    private String type;
    @SerializationFlags
    @SerializedName("fechaNotificacion")
    private String notificationDate;

    // With

    public CardNotificationRequest withAlias(String alias){ this.alias = alias; return this; }

    public CardNotificationRequest withNotice(boolean notice){ this.notice = notice; return this; }

    public CardNotificationRequest withBank(String bank) { this.bank = bank; return this; }

    /**
     * The signature string is stored exactly as passed and sent under "firmaDigital".
     */
    public CardNotificationRequest withDigitalSignature(String signature){
        this.digitalSignature = signature;
        return this;
    }

    public CardNotificationRequest withBankId(String bankId){ this.bankId = bankId; return this; }

    public CardNotificationRequest withName(String name){ this.name = name; return this; }

    public CardNotificationRequest withCard(String card){ this.card = card; return this; }

    public CardNotificationRequest withType(String type){ this.type = type; return this; }
}
