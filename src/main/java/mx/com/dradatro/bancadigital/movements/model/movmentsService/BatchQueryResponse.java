package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Code, message and list response whose items are loan account summaries.
 */
public class BatchQueryResponse extends BaseResponse {
    @SerializedName("codigo")
    @SerializationFlags
    private String code;

    @SerializedName("mensaje")
    @SerializationFlags
    private String message;


    @SerializedName("respuesta")
    @SerializationFlags
    private List<LoanAccountSummary> responses = new ArrayList<>();


    public List<LoanAccountSummary> getResponses() {            return responses;    }

}
