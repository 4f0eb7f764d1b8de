/*
 * Holds one card statement and carries it between Android components through a Parcel. It keeps
 * period totals and charges, account and client data, folio and identifiers, credit figures with
 * their labels, free notes and a page count. Several screen getters and setters reuse fields named
 * for other data, so two names can read or write the same slot. Equality compares all 36 fields,
 * while the hash uses openingBalance alone, and compareTo reports every pair as equal. A Parcel
 * round trip carries 35 fields and leaves pageCount out.
 */
package mx.com.dradatro.bancadigital.movements.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class MovementEdoTAZ implements Parcelable, Comparable {
    private Double openingBalance;
    private Double totalDebits;
    private Double totalCredits;
    private Double interest;
    private Double commissions;
    private Double taxes;
    private Double charges;
    private Double insurance;
    private Double penalty;

    private String account;

    private Double minimumPayment;
    private String period;
    private String startDate;
    private String endDate;

    private String clientName;
    private String address;
    private String city;
    private String state;
    private String zipCode;
    private String rfc;
    private String phone;
    private String email;

    private Long folio;
    private String statementId;
    private Double cutoffBalance;

    private String header;
    private Double paymentsTotal;
    private String footer;
    private Double interestRate;

    private String rateLabel;
    private Double creditLimit;
    private String limitLabel;
    private Double availableCredit;
    private String availableLabel;

    private String notes;

    /**
     * The one field not written to the Parcel, yet it still takes part in equals.
     */
    private Integer pageCount;

    public void setHeader(String header) {
        this.header = header;
    }

    public void setAvailableLabel(String availableLabel) {
        this.availableLabel = availableLabel;
    }

    public void setRateLabel(String rateLabel) {
        this.rateLabel = rateLabel;
    }

    public void setStatementId(String statementId) {
        this.statementId = statementId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setFolio(Long folio) {
        this.folio = folio;
    }

    public void setTaxes(Double taxes) {
        this.taxes = taxes;
    }

    public void setCommissions(Double commissions) {
        this.commissions = commissions;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public void setCharges(Double charges) {
        this.charges = charges;
    }

    public void setInsurance(Double insurance) {
        this.insurance = insurance;
    }

    public void setCreditLimit(Double creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setPenalty(Double penalty) {
        this.penalty = penalty;
    }

    public void setPaymentsTotal(Double paymentsTotal) {
        this.paymentsTotal = paymentsTotal;
    }

    public void setCutoffBalance(Double cutoffBalance) {
        this.cutoffBalance = cutoffBalance;
    }

    public void setAvailableCredit(Double availableCredit) {
        this.availableCredit = availableCredit;
    }

    /** The required payment (pagoRequerido), kept in the one amount slot the other payments leave. */
    public void setRequiredPayment(double requiredPayment) {
        // Writes availableCredit, so this setter and setAvailableCredit overwrite each other and
        // whichever runs later wins. The double argument is boxed on storage, so the field is
        // never null after this call.
        this.availableCredit = requiredPayment;
    }

    /** The next payment date, which the statement screen reads from notes. */
    public void setNextPaymentDate(String nextPaymentDate) {
        // Writes notes, the same slot as setNotes, so whichever of the two runs last decides what
        // getNotes returns.
        this.notes = nextPaymentDate;
    }

    public void setInterestRate(Double interestRate) {
        this.interestRate = interestRate;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setLimitLabel(String limitLabel) {
        this.limitLabel = limitLabel;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public Double getInterest() {
        return interest;
    }

    public Double getTotalCredits() {
        return totalCredits;
    }

    public Double getOpeningBalance() {
        return openingBalance;
    }

    @Override
    public int compareTo(Object another) {
        // The argument is cast to MovementEdoTAZ, so passing any other type throws
        // ClassCastException. Every successful call returns 0, so sorting leaves the original
        // order unchanged.
        MovementEdoTAZ movementTaz = (MovementEdoTAZ) another;

        return 0;
    }

    public String getClientName() {
        return clientName;
    }

    public String getRfc() {
        return rfc;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        MovementEdoTAZ movementEdo = (MovementEdoTAZ) obj;

        // Compares each of the 36 fields with Objects.equals, so two nulls match, and Doubles use
        // Double.equals: NaN equals NaN, while 0.0 and -0.0 differ. Strings must match exactly, so
        // a null notes and an empty notes make two statements unequal. A copy read back from a
        // Parcel has pageCount null, so it equals its source only when the source's pageCount was
        // null too.
        return Objects.equals(openingBalance, movementEdo.openingBalance)
                && Objects.equals(totalDebits, movementEdo.totalDebits)
                && Objects.equals(totalCredits, movementEdo.totalCredits)
                && Objects.equals(interest, movementEdo.interest)
                && Objects.equals(commissions, movementEdo.commissions)
                && Objects.equals(taxes, movementEdo.taxes)
                && Objects.equals(charges, movementEdo.charges)
                && Objects.equals(insurance, movementEdo.insurance)
                && Objects.equals(penalty, movementEdo.penalty)
                && Objects.equals(account, movementEdo.account)
                && Objects.equals(minimumPayment, movementEdo.minimumPayment)
                && Objects.equals(period, movementEdo.period)
                && Objects.equals(startDate, movementEdo.startDate)
                && Objects.equals(endDate, movementEdo.endDate)
                && Objects.equals(clientName, movementEdo.clientName)
                && Objects.equals(address, movementEdo.address)
                && Objects.equals(city, movementEdo.city)
                && Objects.equals(state, movementEdo.state)
                && Objects.equals(zipCode, movementEdo.zipCode)
                && Objects.equals(rfc, movementEdo.rfc)
                && Objects.equals(phone, movementEdo.phone)
                && Objects.equals(email, movementEdo.email)
                && Objects.equals(folio, movementEdo.folio)
                && Objects.equals(statementId, movementEdo.statementId)
                && Objects.equals(cutoffBalance, movementEdo.cutoffBalance)
                && Objects.equals(header, movementEdo.header)
                && Objects.equals(paymentsTotal, movementEdo.paymentsTotal)
                && Objects.equals(footer, movementEdo.footer)
                && Objects.equals(interestRate, movementEdo.interestRate)
                && Objects.equals(rateLabel, movementEdo.rateLabel)
                && Objects.equals(creditLimit, movementEdo.creditLimit)
                && Objects.equals(limitLabel, movementEdo.limitLabel)
                && Objects.equals(availableCredit, movementEdo.availableCredit)
                && Objects.equals(availableLabel, movementEdo.availableLabel)
                && Objects.equals(notes, movementEdo.notes)
                && Objects.equals(pageCount, movementEdo.pageCount);
    }

    public String getEndDate() {
        return endDate;
    }

    public String getAddress() {
        return address;
    }

    public String getNotes() {
        return notes;
    }

    @Override
    public int hashCode() {
        // Hashes openingBalance only. Equal statements share that value and therefore share a
        // hash, while statements that differ elsewhere but open with the same balance collide.
        // Double's hash follows Double.equals, which matches the comparison in equals.
        return Objects.hash(this.openingBalance);
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public Double getCreditLimit() {
        return creditLimit;
    }

    public Double getPaymentsTotal() {
        return paymentsTotal;
    }

    public Double getCutoffBalance() {
        return cutoffBalance;
    }

    public void setInterest(Double interest) {
        this.interest = interest;
    }

    public void setTotalDebits(Double totalDebits) {
        this.totalDebits = totalDebits;
    }

    public void setTotalCredits(Double totalCredits) {
        this.totalCredits = totalCredits;
    }

    public void setOpeningBalance(Double openingBalance) {
        this.openingBalance = openingBalance;
    }

    public void setMinimumPayment(Double minimumPayment) {
        this.minimumPayment = minimumPayment;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public static final Creator<MovementEdoTAZ> CREATOR = new Creator<MovementEdoTAZ>() {
        @Override
        public MovementEdoTAZ createFromParcel(Parcel in) {
            return new MovementEdoTAZ(in);
        }

        @Override
        public MovementEdoTAZ[] newArray(int size) {
            return new MovementEdoTAZ[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeDouble unboxes each Double and writeLong unboxes folio, so any of those fields left
        // null makes this method throw NullPointerException. String fields may be null, because
        // Parcel.writeString accepts null and readString returns it. The order of these writes is
        // the order the Parcel constructor reads.
        parcel.writeDouble(this.openingBalance);
        parcel.writeDouble(this.totalDebits);
        parcel.writeDouble(this.totalCredits);
        parcel.writeDouble(this.interest);
        parcel.writeDouble(this.commissions);
        parcel.writeDouble(this.taxes);
        parcel.writeDouble(this.charges);
        parcel.writeDouble(this.insurance);
        parcel.writeDouble(this.penalty);
        parcel.writeString(this.account);
        parcel.writeDouble(this.minimumPayment);
        parcel.writeString(this.period);
        parcel.writeString(this.startDate);
        parcel.writeString(this.endDate);
        parcel.writeString(this.clientName);
        parcel.writeString(this.address);
        parcel.writeString(this.city);
        parcel.writeString(this.state);
        parcel.writeString(this.zipCode);
        parcel.writeString(this.rfc);
        parcel.writeString(this.phone);
        parcel.writeString(this.email);
        parcel.writeLong(this.folio);
        parcel.writeString(this.statementId);
        parcel.writeDouble(this.cutoffBalance);
        parcel.writeString(this.header);
        parcel.writeDouble(this.paymentsTotal);
        parcel.writeString(this.footer);
        parcel.writeDouble(this.interestRate);
        parcel.writeString(this.rateLabel);
        parcel.writeDouble(this.creditLimit);
        parcel.writeString(this.limitLabel);
        parcel.writeDouble(this.availableCredit);
        parcel.writeString(this.availableLabel);
        parcel.writeString(this.notes);
    }

    protected MovementEdoTAZ(Parcel in) {
        // Reads the 35 values in the same order writeToParcel wrote them. Each numeric read boxes
        // a primitive, so every numeric field comes back non-null, and a string written as null
        // comes back null.
        this.openingBalance = in.readDouble();
        this.totalDebits = in.readDouble();
        this.totalCredits = in.readDouble();
        this.interest = in.readDouble();
        this.commissions = in.readDouble();
        this.taxes = in.readDouble();
        this.charges = in.readDouble();
        this.insurance = in.readDouble();
        this.penalty = in.readDouble();
        this.account = in.readString();
        this.minimumPayment = in.readDouble();
        this.period = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.clientName = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.zipCode = in.readString();
        this.rfc = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.folio = in.readLong();
        this.statementId = in.readString();
        this.cutoffBalance = in.readDouble();
        this.header = in.readString();;
        this.paymentsTotal = in.readDouble();
        this.footer = in.readString();
        this.interestRate = in.readDouble();
        this.rateLabel = in.readString();
        this.creditLimit = in.readDouble();
        this.limitLabel = in.readString();
        this.availableCredit = in.readDouble();
        this.availableLabel = in.readString();
        // This is the last read, so pageCount keeps its default of null in the copy.
        this.notes = in.readString();
    }

    /**
     * Leaves every field null, so writeToParcel throws until each Double field and folio has been
     * set.
     */
    public MovementEdoTAZ() {
    }


    // The card statement's payment-capacity values under the statement screen's names; the
    // repository keeps them in the fields named after the client data.

    /** The TAZ balance (cc taz), kept in clientName. */
    public String getCc_taz() {
        // Returns the same field as getClientName, so setClientName feeds both getters.
        return clientName;
    }

    /** The available payment capacity (cp disponible), kept in endDate. */
    public String getCp_disp() {
        // Returns the same field as getEndDate, so setEndDate feeds both getters.
        return endDate;
    }

    /** The used payment capacity (cp utilizada), kept in address. */
    public String getCp_utilizada() {
        // Returns the same field as getAddress, so setAddress feeds both getters.
        return address;
    }

    /** The total payment capacity (cp total), kept in rfc. */
    public String getCpTotal() {
        // Returns the same field as getRfc, so setRfc feeds both getters.
        return rfc;
    }
}
