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
}
