/*
 * Gson model for a reply with a code, a message and a list of OrderDetail2 under "respuesta". Only
 * the list has a getter.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class MovementQueryResponse extends BaseResponse {

    @SerializedName("codigo")
    @Expose
    private String code;

    @SerializedName("mensaje")
    @Expose
    private String message;



    /**
     * Starts empty, so a reply without "respuesta" yields an empty list rather than null.
     */
    @SerializedName("respuesta")
    @Expose
    private List<OrderDetail2> responses = new ArrayList<>();


    public List<OrderDetail2> getResponses() {            return responses;    }


}
