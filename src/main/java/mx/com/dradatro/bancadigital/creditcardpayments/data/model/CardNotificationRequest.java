/*
 * Carries the data for a card payment notice: holder name, bank and bank id, alias, card, whether
 * the notice is on, period, digital signature, type and notification date. Each with-method sets
 * one field and returns the same object, so calls chain. Gson maps the @Expose fields to the
 * Spanish JSON keys given in @SerializedName.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.advisor2.BaseRequest;

public class CardNotificationRequest extends BaseRequest {

    public CardNotificationRequest(){}

    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("banco")
    private String bank;

    @Expose
    @SerializedName("idBanco")
    private String bankId;
    @Expose
    @SerializedName("alias")
    private String alias;
    @Expose
    @SerializedName("tarjeta")
    private String card;
    /**
     * This is a primitive boolean, so it holds false until withNotice runs and can never be null,
     * unlike the String fields.
     */
    @Expose
    @SerializedName("aviso")
    private boolean notice;
    @Expose
    @SerializedName("periodo")
    private String period;
    @Expose
    @SerializedName("firmaDigital")
    private String digitalSignature;
    @Expose
    @SerializedName("tipo")
    private String type;
    @Expose
    @SerializedName("fechaNotificacion")
    private String notificationDate;

    // With

    public CardNotificationRequest withAlias(String alias){ this.alias = alias; return this; }

    public CardNotificationRequest withNotice(boolean notice){ this.notice = notice; return this; }

    public CardNotificationRequest withBank(String bank) { this.bank = bank; return this; }

    /**
     * Stores the signature string exactly as given; nothing here builds or checks it.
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
