/*
 * Holds one payroll receipt: a header, a list of messages and four lists of deductions. Screens
 * read these through plain getters and through the section aliases getContributions and
 * getCredits. The object can cross a Parcel, where writeToParcel and the Parcel constructor handle
 * the header, the messages and the deductions in that same order.
 */
package mx.com.dradatro.bancadigital.payroll.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PayrollReceipt implements Parcelable {

    private PayrollReceiptHeader header;
    /**
     * The lists start empty, so a receipt from the no-argument constructor returns empty lists
     * rather than null. The five-argument constructor replaces them with whatever it is given,
     * null included.
     */
    private List<PayrollReceiptMessage> messages = new ArrayList<>();
    private List<PayrollReceiptDeduction> deductions = new ArrayList<>();
    private List<PayrollReceiptDeduction> otherDeductions = new ArrayList<>();
    private List<PayrollReceiptDeduction> extraDeductions = new ArrayList<>();

    public PayrollReceipt() {}

    public List<PayrollReceiptDeduction> getDeductions() {
        return deductions;
    }

    public PayrollReceiptHeader getHeader() {
        return header;
    }

    public List<PayrollReceiptDeduction> getOtherDeductions() {
        return otherDeductions;
    }

    public List<PayrollReceiptMessage> getMessages() {
        return messages;
    }

    public List<PayrollReceiptDeduction> getExtraDeductions() {
        return extraDeductions;
    }

    /**
     * The contributions section shows the other deductions (the mapper's perceptions).
     */
    public List<PayrollReceiptDeduction> getContributions() {
        return otherDeductions;
    }

    /**
     * The credits section shows the extra deductions.
     */
    public List<PayrollReceiptDeduction> getCredits() {
        return extraDeductions;
    }

    /* PROTOCOLO PARCELABLE */

    protected PayrollReceipt(Parcel in) {
        // Reads in the order writeToParcel writes: header, then messages, then deductions.
        // Changing one side without the other would shift each later value. readList appends into
        // the lists, which already exist and are empty because field initializers run before this
        // constructor body.
        header = in.readParcelable(PayrollReceiptHeader.class.getClassLoader());
        in.readList(messages, PayrollReceiptMessage.class.getClassLoader());
        in.readList(deductions, PayrollReceiptDeduction.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(header, flags);
        dest.writeList(messages);
        dest.writeList(deductions);
    }

    /**
     * Stores the given references as they are, so later changes a caller makes to those lists show
     * up in this receipt.
     */
    public PayrollReceipt(PayrollReceiptHeader header, List<PayrollReceiptMessage> messages,
                          List<PayrollReceiptDeduction> deductions,
                          List<PayrollReceiptDeduction> otherDeductions,
                          List<PayrollReceiptDeduction> extraDeductions) {
        this.header = header;
        this.messages = messages;
        this.deductions = deductions;
        this.otherDeductions = otherDeductions;
        this.extraDeductions = extraDeductions;
    }

    /**
     * Rebuilds receipts through the Parcel constructor; newArray only allocates an array of the
     * given size with every slot null.
     */
    public static final Creator<PayrollReceipt> CREATOR = new Creator<PayrollReceipt>() {
        @Override
        public PayrollReceipt createFromParcel(Parcel in) {
            return new PayrollReceipt(in);
        }

        @Override
        public PayrollReceipt[] newArray(int size) {
            return new PayrollReceipt[size];
        }
    };

}
