/*
 * Gson response with three lists on top of BaseResponse: DebtBalance under respuesta,
 * ProductPaymentInfo under datoRsp and CardStatement under datoRsp1, plus a mensaje.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class MultiListResponse extends BaseResponse {

    @SerializedName("mensaje")
    @Expose
    private String mensaje;

    /**
     * Each list starts empty, so a missing key yields an empty list rather than null.
     */
    @SerializedName("respuesta")
    @Expose
    private List<DebtBalance> respuesta = new ArrayList<>();

    @SerializedName("datoRsp")
    @Expose
    private List<ProductPaymentInfo> datoRsp = new ArrayList<>();

    @SerializedName("datoRsp1")
    @Expose
    private List<CardStatement> datoRsp1 = new ArrayList<>();

    /**
     * Each list has two getters that return the same object, so a change made through one is
     * visible through the other.
     */
    public List<ProductPaymentInfo> getDatoRsp() { return datoRsp; }
    public List<CardStatement> getDatoRsp1() { return datoRsp1; }
    public List<DebtBalance> getRespuesta() { return respuesta; }
    /** The debt balances (respuesta). */
    public List<DebtBalance> getDebtBalances() { return respuesta; }
    /** The product payments (datoRsp). */
    public List<ProductPaymentInfo> getProductPayments() { return datoRsp; }
    /** The card statements (datoRsp1). */
    public List<CardStatement> getCardStatements() { return datoRsp1; }
}
