/*
 * Wraps the list of contract documents sent under "documentos", on top of BaseResponse.
 */
package mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ContractsResponse extends BaseResponse {
    @Expose
    @SerializedName("documentos")
    private List<ContractsItem> documents;

    public ContractsResponse() {
        // Starts empty, so when Gson uses this constructor and the body has no documentos key,
        // getDocuments returns an empty list rather than null.
        documents = new ArrayList<>();
    }

    public List<ContractsItem> getDocuments() {
        return documents;
    }
}
