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

}
