/*
 * Carries the summary of a payroll receipt operation. It holds a receipt number, dates, amounts
 * and labels as strings, three boolean flags and a string list of attachments, all set field by
 * field and read back through getters. writeToParcel writes ten strings, then the three flags as
 * single bytes, then the attachment list. The Parcel constructor reads them back in that same
 * order, so the two must change together.
 */
package mx.com.dradatro.bancadigital.payroll.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PayrollReceiptAbstract implements Parcelable {

    /**
     * Amounts, dates and the rest are kept as the strings they were set with; nothing here parses
     * or checks them.
     */
    private String receiptNumber;
    private boolean success;
    private boolean approved;
    private String operationDate;
    private String account;
    private String amount;
    private String title;
    private String bankName;
    private String status;
    private String concept;
    private String description;
    private String clientName;
    /**
     * Null when never set. Parcel.writeStringList writes a null marker for a null list and
     * createStringArrayList returns null for it, so null survives a round trip.
     */
    private ArrayList<String> attachments;
    private boolean shared;

    public PayrollReceiptAbstract() {
    }

    public String getStatus() {
        return status;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getConcept() {
        return concept;
    }

    public ArrayList<String> getAttachments() {
        return attachments;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShared(boolean isShared) {
        this.shared = isShared;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setAttachments(ArrayList<String> attachments) {
        this.attachments = attachments;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /* PROTOCOLO PARCELABLE*/

    protected PayrollReceiptAbstract(Parcel in) {
        // The ten strings come first, in exactly the order writeToParcel writes them. Reading
        // operationDate before receiptNumber, for example, would swap the two values.
        receiptNumber = in.readString();
        operationDate = in.readString();
        account = in.readString();
        amount = in.readString();
        title = in.readString();
        bankName = in.readString();
        status = in.readString();
        concept = in.readString();
        description = in.readString();
        clientName = in.readString();
        // Any non-zero byte reads as true. writeToParcel writes only 1 or 0, so true goes out as 1
        // and comes back true, and false goes out as 0 and comes back false.
        success = in.readByte() != 0;
        approved = in.readByte() != 0;
        shared = in.readByte() != 0;
        // Read last because writeToParcel writes the list last; it yields a new ArrayList, or null
        // when null was written.
        attachments = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence in step with the Parcel constructor: ten strings, then success,
        // approved and shared as bytes, then the attachments.
        dest.writeString(receiptNumber);
        dest.writeString(operationDate);
        dest.writeString(account);
        dest.writeString(amount);
        dest.writeString(title);
        dest.writeString(bankName);
        dest.writeString(status);
        dest.writeString(concept);
        dest.writeString(description);
        dest.writeString(clientName);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeByte((byte) (approved ? 1 : 0));
        dest.writeByte((byte) (shared ? 1 : 0));
        dest.writeStringList(attachments);
    }

    /**
     * Rebuilds objects through the Parcel constructor; newArray only allocates an array of the
     * given size with every slot null.
     */
    public static final Creator<PayrollReceiptAbstract> CREATOR = new Creator<PayrollReceiptAbstract>() {
        @Override
        public PayrollReceiptAbstract createFromParcel(Parcel in) {
            return new PayrollReceiptAbstract(in);
        }

        @Override
        public PayrollReceiptAbstract[] newArray(int size) {
            return new PayrollReceiptAbstract[size];
        }
    };
}
