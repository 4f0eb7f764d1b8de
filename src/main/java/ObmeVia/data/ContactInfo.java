package ObmeVia.data;

import java.util.ArrayList;

/**
 * Contact details with all fields optional and null until set.
 */
public class ContactInfo {

    private String primaryPhone;
    private String secondaryPhone;
    private String fax;
    private String address;
    /**
     * Emails are stored and returned by reference, so caller changes show through; null means none
     * were set.
     */
    private ArrayList<String> emails;

    public String getPrimaryPhone() {
      return primaryPhone;
    }

    public String getSecondaryPhone() {
      return secondaryPhone;
    }

    public String getFax() {
      return fax;
    }

    public ArrayList<String> getEmails() {
      return emails;
    }

    public String getAddress() {
      return address;
    }

    public void setPrimaryPhone(String primaryPhone) {
      this.primaryPhone = primaryPhone;
    }

    public void setSecondaryPhone(String secondaryPhone) {
      this.secondaryPhone = secondaryPhone;
    }

    public void setFax(String fax) {
      this.fax = fax;
    }

    public void setEmails(ArrayList<String> emails) {
      this.emails = emails;
    }

    public void setAddress(String address) {
      this.address = address;
    }

    // The result of a payroll release as ReferenceMapper fills it from the service reply and
    // PayrollReleaseMapper reads it: the operation code is the release's title ("0" is success),
    // the description its status text, the folio its date line and the token code its message.
    private String description;
    private String tokenCode;
    private String operationCode;
    private String folio;
    private ArrayList<String> releaseResults;

    public void setDescripcion(String description) {
      this.description = description;
    }

    public void setTokenCode(String tokenCode) {
      this.tokenCode = tokenCode;
    }

    public void setCodigoOperacion(String operationCode) {
      this.operationCode = operationCode;
    }

    public void setFolio(String folio) {
      this.folio = folio;
    }

    public void setResultadoliberacion(ArrayList<String> releaseResults) {
      this.releaseResults = releaseResults;
    }

    public String getStatus() {
      return description;
    }

    public String getMessage() {
      return tokenCode;
    }

    public String getTitle() {
      return operationCode;
    }

    public String getDate() {
      return folio;
    }

    public ArrayList<String> getItems() {
      return releaseResults;
    }
}
