package ObmeVia.data;

import java.util.ArrayList;

/**
 * Plain mutable holder with no validation; every field may be null until set. The three flags
 * start false and tags starts null.
 */
public class Applicant2 {
  String firstName;
  String lastName;
  String middleName;
  String birthDate;
  String phone;
  String email;
  String street;
  String city;
  String zipCode;
  String nationality;
  /**
   * The verified, blocked and active flags are independent; nothing here stops an applicant being
   * both blocked and active.
   */
  private boolean verified;
  private boolean blocked;
  private boolean active;
  /**
   * The list is stored and returned by reference, so changes made by a caller through getTags are
   * seen by this object.
   */
  private ArrayList<String> tags;

  public String getStreet() {
    return street;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getPhone() {
    return phone;
  }

  public String getCity() {
    return city;
  }

  public ArrayList<String> getTags() {
    return tags;
  }

  public String getBirthDate() {
    return birthDate;
  }

  public String getNationality() {
    return nationality;
  }

  public String getMiddleName() {
    return middleName;
  }

  public String getEmail() {
    return email;
  }

  public String getZipCode() {
    return zipCode;
  }

  public boolean isActive() {
    return active;
  }

  /**
   * There is no setter for blocked in this class, so it keeps its default of false unless
   * something else assigns it.
   */
  public boolean isVerified() {
    return verified;
  }

  public boolean isBlocked() {
    return blocked;
  }

  public void setStreet(String street) {
    this.street = street;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setVerified(boolean verified) {
    this.verified = verified;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setTags(ArrayList<String> tags) {
    this.tags = tags;
  }

  public void setBirthDate(String birthDate) {
    this.birthDate = birthDate;
  }

  public void setNationality(String nationality) {
    this.nationality = nationality;
  }

  public void setMiddleName(String middleName) {
    this.middleName = middleName;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  // A payroll receipt as PaymentMapper stores it in these fields, under the names
  // PayrollReleaseListMapper reads: the company id (first name), concept (last name), voucher
  // concept (middle name), key (city), credited account (birth date), period end (phone) and
  // start (email), amount (street) and payment status (nationality); verified marks a
  // consolidated receipt, whose tags are its keys, and active a pending one.
  public String getClientName() { return firstName; }

  public String getConcept() { return lastName; }

  public String getDescription() { return middleName; }

  public String getReceiptNumber() { return city; }

  public String getAccount() { return birthDate; }

  public String getAmount() { return street; }

  public String getStatus() { return nationality; }

  public String getOperationDate() { return zipCode; }

  /** The period's first day (yyyyMMdd). */
  public String getBankDate() { return email; }

  /** The period's last day (yyyyMMdd). */
  public String getTitleDate() { return phone; }

  public boolean getSuccess() { return active; }

  public boolean getShared() { return blocked; }

  public boolean getApproved() { return verified; }

  public ArrayList<String> getAttachments() { return tags; }
}
