package ObmeVia.forms2;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Request body carrying a photograph and document type; fields serialize under the Spanish names
 * given in each annotation, and every setter returns this for chaining.
 */
public class IdentityDocumentRequest extends BaseRequest {
    @SerializedName("fotografia")
    @SerializationFlags
    private String photograph;
    @SerializedName("tipoDocumento")
    @SerializationFlags
    private String documentType;
    /**
     * No setter exists for this field, so it is sent with whatever value it already holds.
     */
    @SerializedName("timeStamp")
    @SerializationFlags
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
