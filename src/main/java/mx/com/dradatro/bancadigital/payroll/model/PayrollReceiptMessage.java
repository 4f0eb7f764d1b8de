/*
 * Holds one message shown on a payroll receipt as four strings, with getSender and getText both
 * returning the sender field. writeToParcel writes subject, body, sender and timestamp in that
 * order, and the Parcel constructor reads them back in the same order.
 */
package mx.com.dradatro.bancadigital.payroll.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayrollReceiptMessage implements Parcelable {
    private String subject;
    private String body;
    private String sender;
    private String timestamp;

    public PayrollReceiptMessage() {}

    public String getSender() {
        return sender;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /** The message text, which the receipt mapper keeps in sender. */
    public String getText() {
        // Returns the same field as getSender, so setSender is the setter that changes the text
        // shown.
        return sender;
    }

    /* PROTOCOLO PARCELABLE */

    protected PayrollReceiptMessage(Parcel in) {
        // The read order must match writeToParcel; swapping any two reads would swap those two
        // values, for example body and sender, which would change what getText returns.
        subject = in.readString();
        body = in.readString();
        sender = in.readString();
        timestamp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subject);
        dest.writeString(body);
        dest.writeString(sender);
        dest.writeString(timestamp);
    }

    public static final Creator<PayrollReceiptMessage> CREATOR = new Creator<PayrollReceiptMessage>() {
        @Override
        public PayrollReceiptMessage createFromParcel(Parcel in) {
            return new PayrollReceiptMessage(in);
        }

        @Override
        public PayrollReceiptMessage[] newArray(int size) {
            return new PayrollReceiptMessage[size];
        }
    };
}
