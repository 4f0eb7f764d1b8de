/*
 * Stores a payroll receipt header as string fields, filled through setters. They are read both
 * through getters named after the fields and through alias getters that return one of those same
 * fields. Because of the aliases, one stored value can be reached by two or three names. getPeriod
 * and getDeductionTotal both read period, while setTitle, setBusinessName and setOperationStatus
 * all write operationStatus. writeToParcel writes every field with subtotal last, and the Parcel
 * constructor reads them back in that same sequence.
 */
package mx.com.dradatro.bancadigital.payroll.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Header with thirty-two string fields that go through a Parcel in declaration order.
 */
public class PayrollReceiptHeader implements Parcelable {

    private String bankCode;
    private String branchName;
    private String accountNumber;
    private String accountHolder;
    private String currency;
    private String issueDate;
    private String issueTime;
    private String reference;
    private String operationType;
    private String operationStatus;
    private String authorizationCode;
    private String channel;
    private String terminal;
    private String merchant;
    private String merchantCode;
    private String totalAmount;
    private String fee;
    private String tax;
    private String netAmount;
    private String balance;
    private String previousBalance;
    private String payerName;
    private String payerAccount;
    private String payeeName;
    private String payeeAccount;
    private String memo;
    private String period;
    private String periodEnd;
    private String extraInfo;
    private String footer;
    private String signature;

    public PayrollReceiptHeader() {}

    /**
     * These getters share storage with aliases further down. getAccountNumber and getCostCenter
     * return the same field, as do getIssueTime and getPeriodStart, getReference and
     * getPayrollNumber, and getAuthorizationCode and getEmployeeName. getOperationStatus returns
     * what getTitle and getBusinessName return.
     */
    public String getAccountNumber() { return accountNumber; }
    public String getIssueDate() { return issueDate; }
    public String getIssueTime() { return issueTime; }
    public String getReference() { return reference; }
    public String getOperationStatus() { return operationStatus; }
    public String getAuthorizationCode() { return authorizationCode; }

    public String getChannel() { return channel; }

    /**
     * These getters also have aliases further down. getTotalAmount matches
     * getSocialSecurityNumber, getNetAmount matches getCompanyRegistry, getBalance matches getRfc
     * and getPreviousBalance matches getBasicPay. getPeriod matches getDeductionTotal, and
     * getPeriodEnd matches getSalary.
     */
    public String getTotalAmount() { return totalAmount; }
    public String getNetAmount() { return netAmount; }
    public String getBalance() { return balance; }
    public String getPreviousBalance() { return previousBalance; }
    public String getPeriod() { return period; }
    public String getPeriodEnd() { return periodEnd; }
    public String getFooter() { return footer; }

    /**
     * Each setter replaces one field without any check, so a null or empty string is stored as
     * given. It is then returned by the field's own getter and by every alias of that field.
     */
    public void setBankCode(String s) { bankCode = s; }
    public void setBranchName(String s) { branchName = s; }
    public void setAccountNumber(String s) { accountNumber = s; }
    public void setAccountHolder(String s) { accountHolder = s; }
    public void setCurrency(String s) { currency = s; }
    public void setIssueDate(String s) { issueDate = s; }
    public void setIssueTime(String s) { issueTime = s; }
    public void setReference(String s) { reference = s; }
    public void setOperationType(String s) { operationType = s; }
    public void setOperationStatus(String s) { operationStatus = s; }
    public void setAuthorizationCode(String s) { authorizationCode = s; }
    public void setChannel(String s) { channel = s; }

    /**
     * setTerminal is the only setter here for the value getCid returns, just as
     * setAuthorizationCode is the only one for getEmployeeName.
     */
    public void setTerminal(String s) { terminal = s; }
    public void setMerchant(String s) { merchant = s; }
    public void setMerchantCode(String s) { merchantCode = s; }
    public void setTotalAmount(String s) { totalAmount = s; }
    public void setFee(String s) { fee = s; }
    public void setTax(String s) { tax = s; }
    public void setNetAmount(String s) { netAmount = s; }
    public void setBalance(String s) { balance = s; }
    public void setPreviousBalance(String s) { previousBalance = s; }
    public void setPayerName(String s) { payerName = s; }
    public void setPayerAccount(String s) { payerAccount = s; }
    public void setPayeeName(String s) { payeeName = s; }
    public void setPayeeAccount(String s) { payeeAccount = s; }
    public void setMemo(String s) { memo = s; }
    /**
     * setPeriod also changes what getDeductionTotal returns, and setPeriodEnd what getSalary
     * returns. For example, calling setPeriodEnd with "1,000.00" makes both getPeriodEnd and
     * getSalary return "1,000.00".
     */
    public void setPeriod(String s) { period = s; }
    public void setPeriodEnd(String s) { periodEnd = s; }
    public void setExtraInfo(String s) { extraInfo = s; }
    public void setFooter(String s) { footer = s; }
    public void setSignature(String s) { signature = s; }


    // The receipt screens read the header under these names; the receipt mapper fills the fields
    // named in each comment.
    private String subtotal;

    /** The receipt's title: the company name (operationStatus). */
    public String getTitle() { return operationStatus; }
    /**
     * Writes operationStatus, the same field that setBusinessName and setOperationStatus write, so
     * whichever of the three runs last decides what getTitle, getBusinessName and
     * getOperationStatus return.
     */
    public void setTitle(String s) { operationStatus = s; }
    /** The company name (operationStatus). */
    public String getBusinessName() { return operationStatus; }
    public void setBusinessName(String s) { operationStatus = s; }
    /** The net pay, formatted (periodEnd). */
    public String getSalary() { return periodEnd; }
    /** The perceptions total, formatted (subtotal). */
    public String getContributionTotal() { return subtotal; }
    /** The deductions total, formatted (period). */
    public String getDeductionTotal() { return period; }
    /** The first day of the pay period (issueTime). */
    public String getPeriodStart() { return issueTime; }
    /** The employee number (terminal). */
    public String getCid() { return terminal; }
    /** The employer registry (netAmount). */
    public String getCompanyRegistry() { return netAmount; }
    /** The pay date (reference). */
    public String getPayrollNumber() { return reference; }
    /** The employee's name (authorizationCode). */
    public String getEmployeeName() { return authorizationCode; }
    /** The social security number (totalAmount). */
    public String getSocialSecurityNumber() { return totalAmount; }
    /** The base salary, formatted (previousBalance). */
    public String getBasicPay() { return previousBalance; }
    /** The cost centre (accountNumber). */
    public String getCostCenter() { return accountNumber; }
    /** The employee's tax id (balance). */
    public String getRfc() { return balance; }
    /**
     * getSubtotal and getContributionTotal return the same field, and setSubtotal is the only
     * setter that changes it.
     */
    public String getSubtotal() { return subtotal; }
    public void setSubtotal(String s) { subtotal = s; }

    /* PROTOCOLO PARCELABLE */

    protected PayrollReceiptHeader(Parcel in) {
        // Reads with one readString per field, in the exact order writeToParcel writes them.
        // Adding a write before terminal without the matching read would put that new value into
        // terminal and shift every later field by one.
        bankCode = in.readString();
        branchName = in.readString();
        accountNumber = in.readString();
        accountHolder = in.readString();
        currency = in.readString();
        issueDate = in.readString();
        issueTime = in.readString();
        reference = in.readString();
        operationType = in.readString();
        operationStatus = in.readString();
        authorizationCode = in.readString();
        channel = in.readString();

        terminal = in.readString();
        merchant = in.readString();
        merchantCode = in.readString();
        totalAmount = in.readString();
        fee = in.readString();
        tax = in.readString();
        netAmount = in.readString();
        balance = in.readString();
        previousBalance = in.readString();
        payerName = in.readString();
        payerAccount = in.readString();
        payeeName = in.readString();
        payeeAccount = in.readString();
        memo = in.readString();
        period = in.readString();
        periodEnd = in.readString();
        extraInfo = in.readString();
        footer = in.readString();
        signature = in.readString();
        // Read last because it is written last; keep it last on both sides unless both sides move
        // together.
        subtotal = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this write sequence identical to the read sequence in the Parcel constructor, field
        // for field.
        dest.writeString(bankCode);
        dest.writeString(branchName);
        dest.writeString(accountNumber);
        dest.writeString(accountHolder);
        dest.writeString(currency);
        dest.writeString(issueDate);
        dest.writeString(issueTime);
        dest.writeString(reference);
        dest.writeString(operationType);
        dest.writeString(operationStatus);
        dest.writeString(authorizationCode);
        dest.writeString(channel);
        dest.writeString(terminal);
        dest.writeString(merchant);
        dest.writeString(merchantCode);
        dest.writeString(totalAmount);
        dest.writeString(fee);
        dest.writeString(tax);
        dest.writeString(netAmount);
        dest.writeString(balance);
        dest.writeString(previousBalance);
        dest.writeString(payerName);
        dest.writeString(payerAccount);
        dest.writeString(payeeName);
        dest.writeString(payeeAccount);
        dest.writeString(memo);
        dest.writeString(period);
        dest.writeString(periodEnd);
        dest.writeString(extraInfo);
        dest.writeString(footer);
        dest.writeString(signature);
        dest.writeString(subtotal);
    }

    /**
     * Rebuilds headers through the Parcel constructor; newArray only allocates an array of the
     * given size with every slot null.
     */
    public static final Creator<PayrollReceiptHeader> CREATOR = new Creator<PayrollReceiptHeader>() {
        @Override
        public PayrollReceiptHeader createFromParcel(Parcel in) {
            return new PayrollReceiptHeader(in);
        }

        @Override
        public PayrollReceiptHeader[] newArray(int size) {
            return new PayrollReceiptHeader[size];
        }
    };
}
