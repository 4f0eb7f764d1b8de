package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Response with a code, a message and a list of order details.
 */
public class MovementQueryResponse extends BaseResponse {

    @SerializedName("codigo")
    @SerializationFlags
    private String code;

    @SerializedName("mensaje")
    @SerializationFlags
    private String message;



    @SerializedName("respuesta")
    @SerializationFlags
    private List<OrderDetail2> responses = new ArrayList<>();


    public List<OrderDetail2> getResponses() {            return responses;    }


}
