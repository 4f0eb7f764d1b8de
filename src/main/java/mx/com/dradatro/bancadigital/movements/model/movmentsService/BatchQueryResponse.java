/*
 * Gson model for a reply carrying a code, a message and a list of loan account summaries under
 * "respuesta". The list starts empty, so it is not null when the key is missing.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class BatchQueryResponse extends BaseResponse {
    @SerializedName("codigo")
    @Expose
    private String code;

    @SerializedName("mensaje")
    @Expose
    private String message;


    @SerializedName("respuesta")
    @Expose
    private List<LoanAccountSummary> responses = new ArrayList<>();


    /**
     * Returns the stored list itself, not a copy; getSummaries gives back the same object.
     */
    public List<LoanAccountSummary> getResponses() {            return responses;    }

    /** The loan account summaries of the answer (respuesta). */
    public List<LoanAccountSummary> getSummaries() { return responses; }
}
