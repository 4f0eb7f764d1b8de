package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Same code, message and list shape as the movement query response, with loan account status
 * items.
 */
public class AlternateQueryResponse extends BaseResponse {
    @SerializedName("codigo")
    @SerializationFlags
    private String code;

    @SerializedName("mensaje")
    @SerializationFlags
    private String message;


    @SerializedName("respuesta")
    @SerializationFlags
    private List<LoanAccountStatus> responses = new ArrayList<>();


    public List<LoanAccountStatus> getResponses() {            return responses;    }


}
