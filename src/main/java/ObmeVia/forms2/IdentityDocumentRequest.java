/*
 * Request body for an identity document upload, carrying the photograph and document type under
 * Spanish JSON keys through Gson annotations. Its setters return the same instance so calls can be
 * chained.
 */
package ObmeVia.forms2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class IdentityDocumentRequest extends BaseRequest<IdentityDocumentRequest> {
    @SerializedName("fotografia")
    @Expose
    private String photograph;
    @SerializedName("tipoDocumento")
    @Expose
    private String documentType;
    /**
     * Has no setter in this class; it is serialized under the same key name.
     */
    @SerializedName("timeStamp")
    @Expose
    private String timeStamp;

    public IdentityDocumentRequest setPhotograph(String photograph) {
        this.photograph = photograph;
        return this;
    }

    public IdentityDocumentRequest setDocumentType(String documentType) {
        this.documentType = documentType;
        return this;
    }

}
