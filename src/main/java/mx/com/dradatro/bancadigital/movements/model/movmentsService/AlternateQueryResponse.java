/*
 * Gson model for a reply carrying a code, a message and a list of loan account statuses under
 * "respuesta". The list starts empty, so it is not null when that key is missing.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.util.ArrayList;
import java.util.List;

public class AlternateQueryResponse extends BaseResponse {
    @SerializedName("codigo")
    @Expose
    private String code;

    @SerializedName("mensaje")
    @Expose
    private String message;


    @SerializedName("respuesta")
    @Expose
    private List<LoanAccountStatus> responses = new ArrayList<>();


    /**
     * Returns the stored list itself rather than a copy; getStatuses returns this same object.
     */
    public List<LoanAccountStatus> getResponses() {            return responses;    }


    /** The loan account statuses of the answer (respuesta). */
    public List<LoanAccountStatus> getStatuses() { return responses; }
}
