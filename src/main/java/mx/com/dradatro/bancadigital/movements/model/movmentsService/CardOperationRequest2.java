/*
 * Builds the body of a card operation request. Each setter stores one value and returns this, so a
 * caller can fill the whole request in one chained expression before it is serialized. The class
 * has no getters, and Gson reads the fields by reflection under the JSON keys in @SerializedName.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.model6.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Passing the class itself as BaseRequest's type argument lets inherited methods that return that
 * type hand back a CardOperationRequest2.
 */
public class CardOperationRequest2 extends BaseRequest<CardOperationRequest2> {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("opcion")
    @Expose
    private String option;
    @SerializedName("numCard")
    @Expose
    private String cardNumber;
    /**
     * amount is a String, so the caller chooses its format, for example "150.00". Nothing here
     * checks it.
     */
    @SerializedName("monto")
    @Expose
    private String amount;
    @SerializedName("bandaOb")
    @Expose
    private String bandOb;
    @SerializedName("alfLib1")
    @Expose
    private String alphaLib1;
    @SerializedName("alfLib2")
    @Expose
    private String alphaLib2;
    @SerializedName("numLib1")
    @Expose
    private String numericLib1;
    @SerializedName("numLib2")
    @Expose
    private String numericLib2;
    @SerializedName("banDli1")
    @Expose
    private String dliBand1;
    @SerializedName("banDli2")
    @Expose
    private String dliBand2;

    /**
     * Example chain: new
     * CardOperationRequest2().setToken(t).setOption("1").setCardNumber(n).setAmount("150.00").
     * Fields that are never set stay null, and Gson's default settings leave null fields out of
     * the JSON.
     */
    public CardOperationRequest2 setAlphaLib1(String alphaLib1) {
        this.alphaLib1 = alphaLib1;
        return this;
    }

    public CardOperationRequest2 setAlphaLib2(String alphaLib2) {
        this.alphaLib2 = alphaLib2;
        return this;
    }

    public CardOperationRequest2 setDliBand1(String dliBand1) {
        this.dliBand1 = dliBand1;
        return this;
    }

    public CardOperationRequest2 setDliBand2(String dliBand2) {
        this.dliBand2 = dliBand2;
        return this;
    }

    public CardOperationRequest2 setBandOb(String bandOb) {
        this.bandOb = bandOb;
        return this;
    }

    public CardOperationRequest2 setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public CardOperationRequest2 setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public CardOperationRequest2 setNumericLib1(String numericLib1) {
        this.numericLib1 = numericLib1;
        return this;
    }

    public CardOperationRequest2 setNumericLib2(String numericLib2) {
        this.numericLib2 = numericLib2;
        return this;
    }

    public CardOperationRequest2 setOption(String option) {
        this.option = option;
        return this;
    }

    public CardOperationRequest2 setToken(String token) {
        this.token = token;
        return this;
    }
}
