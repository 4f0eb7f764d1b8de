/*
 * Request body for a transfer that sends a card, an origin account, a card number and a fiarPlus
 * flag. Setters may be chained in any order, each returning this same instance.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class TransferRequest2 extends BaseRequest<TransferRequest2> {
    /**
     * Sent under "tarjeta", separate from cardNumber's "numTarjeta"; the two are set by different
     * setters.
     */
    @SerializedName("tarjeta")
    @Expose
    private String card;

    @SerializedName("cuentaOrigen")
    @Expose
    private String originAccount;

    @SerializedName("numTarjeta")
    @Expose
    private String cardNumber;

    /**
     * A primitive boolean, so it is always written to the JSON, as false unless setFiarPlus(true)
     * is called.
     */
    @SerializedName("fiarPlus")
    @Expose
    private boolean fiarPlus;


    /**
     * Returning this class lets a chain continue into the setters below without a cast.
     */
    @Override
    public TransferRequest2 withAplicacion(String aplicacion) {
        return super.withAplicacion(aplicacion);
    }

    public TransferRequest2 setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public TransferRequest2 setFiarPlus(boolean fiarPlus) {
        this.fiarPlus = fiarPlus;
        return this;
    }

    public TransferRequest2 setOriginAccount(String originAccount) {
        this.originAccount = originAccount;
        return this;
    }

    public TransferRequest2 setCard(String card) {
        this.card = card;
        return this;
    }

    @Override
    public TransferRequest2 withTokenCode(String tokenCode) {
        return super.withTokenCode(tokenCode);
    }
}
