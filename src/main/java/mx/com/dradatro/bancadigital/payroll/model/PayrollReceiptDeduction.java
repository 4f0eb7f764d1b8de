/*
 * Holds one concept line of a payroll receipt as fifteen strings plus a nullable Double total.
 * Setters fill it, and it is read through a few getters and the aliases getLabel and getQuantity.
 * writeToParcel and the Parcel constructor move the fifteen strings in declaration order and then
 * the total as a primitive double, so the read and write sequences must stay in step.
 */
package mx.com.dradatro.bancadigital.payroll.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayrollReceiptDeduction implements Parcelable {

    private String code;
    private String description;
    private String type;
    private String amount;
    private String rate;
    private String baseAmount;
    private String reference;
    private String periodStart;
    private String periodEnd;
    private String installment;
    private String installmentNumber;
    private String dueDate;
    private String status;
    private String remarks;
    private String notes;
    /**
     * Boxed, so a freshly built object holds null here, while one rebuilt from a Parcel always
     * holds a number.
     */
    private Double total;

    public PayrollReceiptDeduction() {}

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getBaseAmount() {
        return baseAmount;
    }

    public String getReference() {
        return reference;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setBaseAmount(String baseAmount) {
        this.baseAmount = baseAmount;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    public void setInstallment(String installment) {
        this.installment = installment;
    }

    public void setInstallmentNumber(String installmentNumber) {
        this.installmentNumber = installmentNumber;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }


    /** The concept's name, which the receipt mapper keeps in amount. */
    public String getLabel() {
        // Returns the same field as getAmount, so setAmount also changes what getLabel returns.
        return amount;
    }

    /** The days of the concept, which the receipt mapper keeps in baseAmount. */
    public String getQuantity() {
        // Returns the same field as getBaseAmount, so setBaseAmount also changes what getQuantity
        // returns.
        return baseAmount;
    }

    /* PROTOCOLO PARCELABLE */

    protected PayrollReceiptDeduction(Parcel in) {
        // Reads the fifteen strings in the same order writeToParcel writes them, code first and
        // notes last. Moving any one read would put each later value into the wrong field.
        code = in.readString();
        description = in.readString();
        type = in.readString();
        amount = in.readString();
        rate = in.readString();
        baseAmount = in.readString();
        reference = in.readString();
        periodStart = in.readString();
        periodEnd = in.readString();
        installment = in.readString();
        installmentNumber = in.readString();
        dueDate = in.readString();
        status = in.readString();
        remarks = in.readString();
        notes = in.readString();
        // Always the final value in the parcel. A total that was null when written arrives as 0.0,
        // so after a round trip a test for null on total gives false where it gave true before.
        total = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string order here must match the Parcel constructor exactly, with the double written
        // after all fifteen strings.
        dest.writeString(code);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeString(amount);
        dest.writeString(rate);
        dest.writeString(baseAmount);
        dest.writeString(reference);
        dest.writeString(periodStart);
        dest.writeString(periodEnd);
        dest.writeString(installment);
        dest.writeString(installmentNumber);
        dest.writeString(dueDate);
        dest.writeString(status);
        dest.writeString(remarks);
        dest.writeString(notes);
        // total is never set outside of a parcel, so it may still be null here
        dest.writeDouble(total != null ? total : 0d);
    }

    /**
     * Rebuilds objects through the Parcel constructor; newArray only allocates an array of the
     * given size with every slot null.
     */
    public static final Creator<PayrollReceiptDeduction> CREATOR = new Creator<PayrollReceiptDeduction>() {
        @Override
        public PayrollReceiptDeduction createFromParcel(Parcel in) {
            return new PayrollReceiptDeduction(in);
        }

        @Override
        public PayrollReceiptDeduction[] newArray(int size) {
            return new PayrollReceiptDeduction[size];
        }
    };

}
