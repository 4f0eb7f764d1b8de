/*
 * Gson response that adds a codigo, a mensaje and the respuesta list of OrderDetail3 to
 * BaseResponse.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class ResultResponse extends BaseResponse {

    @SerializedName("codigo")
    @Expose
    private String codigo;

    /**
     * Starts empty, so a missing respuesta key gives an empty list.
     */
    @SerializedName("respuesta")
    @Expose
    private List<OrderDetail3> respuesta = new ArrayList<>();

    @SerializedName("mensaje")
    @Expose
    private String mensaje;

    /**
     * getRespuesta and getDetails return the same list object.
     */
    public List<OrderDetail3> getRespuesta() { return respuesta; }

    /** The order details of the answer (respuesta). */
    public List<OrderDetail3> getDetails() { return respuesta; }
}
