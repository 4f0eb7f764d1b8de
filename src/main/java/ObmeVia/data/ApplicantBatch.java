package ObmeVia.data;

import java.util.List;

/**
 * Batch of applicants identified by id, name and code; status is free text with no checked values.
 */
public class ApplicantBatch {

    private String batchId;
    private String batchName;
    private String batchCode;
    private String status;

    /**
     * Stored by reference and null until set, so callers should check before iterating.
     */
    private List<Applicant2> applicants;

    public String getBatchName() {
      return batchName;
    }

    public String getBatchCode() {
      return batchCode;
    }

    public String getBatchId() {
      return batchId;
    }

    public List<Applicant2> getApplicants() {
      return applicants;
    }

    public String getStatus() {
      return status;
    }

    public void setBatchName(String batchName) {
      this.batchName = batchName;
    }

    public void setBatchCode(String batchCode) {
      this.batchCode = batchCode;
    }

    public void setBatchId(String batchId) {
      this.batchId = batchId;
    }

    public void setApplicants(List<Applicant2> applicants) {
      this.applicants = applicants;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    // The payroll receipts reply as PaymentMapper fills it and PayrollReleaseListMapper reads it:
    // the operation code is the list's title ("0" is success), the description its status text,
    // the folio its date line, the token code its message and the applicants its receipts.
    private String operationCode;
    private String folio;
    private String tokenCode;

    public void setCodigoOperacion(String operationCode) {
      this.operationCode = operationCode;
    }

    public void setDescripcion(String description) {
      this.status = description;
    }

    public void setFolio(String folio) {
      this.folio = folio;
    }

    public void setTokenCode(String tokenCode) {
      this.tokenCode = tokenCode;
    }

    public String getTitle() {
      return operationCode;
    }

    public String getDate() {
      return folio;
    }

    public String getMessage() {
      return tokenCode;
    }

    public List<Applicant2> getReceipts() {
      return applicants;
    }

}
