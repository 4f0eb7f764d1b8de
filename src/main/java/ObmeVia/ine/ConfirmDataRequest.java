package ObmeVia.ine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Confirms the customer's voter-ID data: the document id, the issue and registration years and
 * the id number, checked the way {@code validationType} says ("OCR").
 */
public class ConfirmDataRequest extends BaseRequest<ConfirmDataRequest> {

    @Expose
    @SerializedName("documentId")
    private String documentId;

    @Expose
    @SerializedName("issueYear")
    private String issueYear;

    @Expose
    @SerializedName("registerYear")
    private String registerYear;

    @Expose
    @SerializedName("idNumber")
    private String idNumber;

    @Expose
    @SerializedName("validationType")
    private String validationType;

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getIssueYear() {
        return issueYear;
    }

    public void setIssueYear(String issueYear) {
        this.issueYear = issueYear;
    }

    public String getRegisterYear() {
        return registerYear;
    }

    public void setRegisterYear(String registerYear) {
        this.registerYear = registerYear;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getValidationType() {
        return validationType;
    }

    public void setValidationType(String validationType) {
        this.validationType = validationType;
    }
}
