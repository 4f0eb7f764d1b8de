/*
 * Request body for a card order lookup, built by chaining setters that each return this same
 * instance. It sends a sub-product id, a card number and an order string under "idSubProducto",
 * "numTarjeta" and "pedido". The two overrides keep this class as the return type of the inherited
 * application and token setters.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class CardOrderRequest extends BaseRequest<CardOrderRequest> {

    /**
     * A boxed Long, so an id never set stays null and is left out of the JSON by Gson's default.
     */
    @SerializedName("idSubProducto")
    @Expose
    private Long subProductId;

    @SerializedName("numTarjeta")
    @Expose
    private String cardNumber;
    @SerializedName("pedido")
    @Expose
    private String order;


    /**
     * Returning this class lets a chain continue into setSubProductId or setOrder without a cast.
     */
    @Override
    public CardOrderRequest withAplicacion(String aplicacion) {
        return super.withAplicacion(aplicacion);
    }

    public CardOrderRequest setSubProductId(Long subProductId) {
        this.subProductId = subProductId;
        return this;
    }

    public CardOrderRequest setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }
    public CardOrderRequest setOrder(String order) {
        this.order = order;
        return this;
    }

    @Override
    public CardOrderRequest withTokenCode(String tokenCode) {
        return super.withTokenCode(tokenCode);
    }
}
