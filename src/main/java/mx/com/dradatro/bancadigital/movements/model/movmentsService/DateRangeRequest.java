/*
 * Request body for a query bounded by dates. It carries a sub-product id, start and end dates, a
 * day count and a card number. Only the id and card number have setters here, and each returns
 * this same instance for chaining.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class DateRangeRequest extends BaseRequest<DateRangeRequest> {
    @SerializedName("idSubProducto")
    @Expose
    private Long subProductId;

    /**
     * The dates are kept as plain strings; nothing in this class parses them or checks that the
     * start comes before the end.
     */
    @SerializedName("fechaIni")
    @Expose
    private String startDate;
    @SerializedName("fechaFin")
    @Expose
    private String endDate;
    /**
     * A boxed Integer, so it stays null until set and is then left out of the JSON by Gson's
     * default.
     */
    @SerializedName("numDias")
    @Expose
    private Integer numDays;

    @SerializedName("numTarjeta")
    @Expose
    private String cardNumber;

    @Override
    public DateRangeRequest withAplicacion(String aplicacion) {
        return super.withAplicacion(aplicacion);
    }

    public DateRangeRequest setSubProductId(Long subProductId) {
        this.subProductId = subProductId;
        return this;
    }

    public DateRangeRequest setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    @Override
    public DateRangeRequest withTokenCode(String tokenCode) {
        return super.withTokenCode(tokenCode);
    }
}
