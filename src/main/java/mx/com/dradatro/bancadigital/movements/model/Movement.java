/*
 * Holds one account movement for the movement lists and carries it between Android components as a
 * Parcelable. Each constructor fills the subset of fields one kind of list supplies, so the other
 * fields stay null, zero or their initial values, and several getters return a field under another
 * name. writeToParcel and the Parcel constructor must write and read the same fields in the same
 * order; date, note, type, visible and header are left out. Sorting by compareTo puts the newest
 * date first, while equals and hashCode look only at movementId.
 */
package mx.com.dradatro.bancadigital.movements.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

/**
 * Comparable is raw, so compareTo takes Object and casts it. Sorting a list that mixes in other
 * types throws ClassCastException.
 */
public class Movement implements Parcelable, Comparable {

    /**
     * Android rebuilds movements from a Parcel through this creator, which calls the protected
     * Parcel constructor.
     */
    public static final Creator<Movement> CREATOR = new Creator<Movement>() {
        @Override
        public Movement createFromParcel(Parcel in) {
            return new Movement(in);
        }

        @Override
        public Movement[] newArray(int size) {
            return new Movement[size];
        }
    };
    private String concept;
    /**
     * Boxed and without an initial value. It must be set before writeToParcel, which unboxes it
     * for writeDouble and throws NullPointerException on null.
     */
    private Double amount;
    private String description;
    private String reference;
    private String account;
    /**
     * Not parcelled, so a movement rebuilt from a Parcel has a null date and can't be compared by
     * compareTo.
     */
    private Date date;
    /**
     * Set only by the five-argument constructor. The constructor that takes network and authCode
     * stores its credit argument in confirmed instead.
     */
    private boolean credit;
    private boolean confirmed;
    private String detail;
    private int movementId;
    private String branchCode;
    private String sourceCode;
    /**
     * Not parcelled; it changes only through setType.
     */
    private TransferDetails type;
    private String operation;
    private String reason;
    /**
     * Not parcelled, unlike memo, so it is lost across a Parcel round trip.
     */
    private String note;
    private int status;
    private String memo;
    private String counterpart;
    private String title;
    private String category;
    private String network;
    private int typeCode;
    private String channel;
    private String owner;
    private String currency;
    private String formatCode;
    private String authCode;
    private int subcategory;
    private String voucher;
    private String externalRef;
    /**
     * comment and name start as "" instead of null. Only the constructor with voucher and the
     * Parcel constructor replace them.
     */
    private String comment = "";
    /**
     * No constructor or setter here changes it, and it is never written, so a rebuilt movement
     * also has true.
     */
    private boolean visible = true;
    private String name = "";

    private String merchant;
    private String terminal;
    private String formattedAmount;
    private String holder;
    private String payer;
    /**
     * These start at 0.0 so writeToParcel can unbox them. Only the constructor that takes both
     * balances replaces them, and passing null there makes writing the parcel throw.
     */
    private Double balanceAfter = 0.0;
    private Double balanceBefore = 0.0;
    private String sequence;
    private String supplement;
    private String extra;
    /** Second line under the concept, as the TAZ movements carry it; empty when the list has none. */
    private String subtitle = "";
    /** Text that accompanies the amount, as the TAZ movements carry it; empty when the list has none. */
    private String descriptionAmmount = "";
    /** Whether the row is a date header of a grouped list rather than a movement (not parcelled, like visible). */
    private boolean header;
    /** Status text of a currency purchase or sale ("estatus"), which the currency lists show beside the amount; empty for other movements. */
    private String statusText;
    /** Kind of a currency purchase or sale ("BuyDollarCD" or "SellDollarCD"), which the currency lists tell the amount's currency by; null for other movements. */
    private String dollarType;

    public Movement() {}

    /**
     * Leaves account, reference and the other text fields null; a header row needs only the id,
     * concept, date and amount.
     */
    public Movement(int movementId, String concept, boolean credit, Date date, Double amount) {
        this.movementId = movementId;
        this.concept = concept;
        this.credit = credit;
        // The grouped lists build their date header rows through this constructor (the shape of
        // MovementTAZ's header constructor), passing true: such a row is a header.
        this.header = credit;
        this.date = date;
        this.amount = amount;
    }

    /**
     * Leaves date null, like every constructor without a date argument. Only the five-argument and
     * thirteen-argument constructors set it, and no setter does, so only their movements can be
     * sorted.
     */
    public Movement(int movementId, String concept, String account, String description, Double amount, String reference, boolean confirmed, String detail,
                    String branchCode, String sourceCode) {
        this.amount = amount;
        this.reference = reference;
        this.concept = concept;
        this.confirmed = confirmed;
        this.movementId = movementId;
        this.account = account;
        this.detail = detail;
        this.description = description;
        this.branchCode = branchCode;
        this.sourceCode = sourceCode;
    }

    /**
     * Adds operation, note, reason, status and memo to the ten-field form. Date and credit stay
     * unset.
     */
    public Movement(int movementId, String concept, String account, String description, Double amount, String reference, boolean confirmed, String detail,
                    String branchCode, String sourceCode, String operation, String note, String reason, int status, String memo) {
        this.amount = amount;
        this.reference = reference;
        this.concept = concept;
        this.confirmed = confirmed;
        this.movementId = movementId;
        this.account = account;
        this.detail = detail;
        this.description = description;
        this.branchCode = branchCode;
        this.sourceCode = sourceCode;
        this.operation = operation;
        this.note = note;
        this.reason = reason;
        this.status = status;
        this.memo = memo;
    }

    /**
     * The only constructor that sets name, comment and voucher. Passing null for name or comment
     * replaces their "" defaults.
     */
    public Movement(int movementId, String concept, String account, String description, Double amount, String reference, boolean confirmed, String detail,
                    String branchCode, String sourceCode, String operation, String note, String reason, String name, String comment,
                    String voucher, int status, String memo) {
        this.amount = amount;
        this.reference = reference;
        this.concept = concept;
        this.confirmed = confirmed;
        this.movementId = movementId;
        this.account = account;
        this.detail = detail;
        this.branchCode = branchCode;
        this.sourceCode = sourceCode;
        this.operation = operation;
        this.note = note;
        this.reason = reason;
        this.voucher = voucher;
        this.description = description;
        this.name = name;
        this.comment = comment;
        this.status = status;
        this.memo = memo;
    }

    public Movement(int movementId, String concept, String account, String description, Double amount, String reference,
                    boolean confirmed, String detail, String branchCode, String sourceCode, Date date, String operation, String note) {
        this.amount = amount;
        this.reference = reference;
        this.concept = concept;
        this.confirmed = confirmed;
        this.movementId = movementId;
        this.account = account;
        this.detail = detail;
        this.description = description;
        this.branchCode = branchCode;
        this.sourceCode = sourceCode;
        this.date = date;
        this.operation = operation;
        this.note = note;
    }

    public Movement(int movementId, String concept, String operation, String branchCode, String account, String counterpart, Double amount,
                    String category, String title, String owner, String currency, String channel, String detail, String reference, boolean credit,
                    String network, String reason, String formatCode, String authCode) {
        this.amount = amount;
        this.concept = concept;
        this.movementId = movementId;
        this.account = account;
        this.branchCode = branchCode;
        this.operation = operation;
        this.counterpart = counterpart;
        this.category = category;
        this.title = title;
        this.owner = owner;
        this.currency = currency;
        this.channel = channel;
        this.detail = detail;
        this.reference = reference;
        // The credit argument is stored in confirmed, so isCredit stays false, and isConfirmed and
        // isPending report the argument.
        this.confirmed = credit;
        this.network = network;
        this.reason = reason;
        this.formatCode = formatCode;
        this.authCode = authCode;
    }

    /**
     * The detail argument goes only into dollarType, so getDetail returns null for movements built
     * here. The concept argument also becomes statusText, so a concept of " rejected" gives
     * getStatusCode "R".
     */
    public Movement(int movementId, String account, String extra, String reference, String description, String formattedAmount, boolean confirmed,
                    String merchant, String terminal, Double amount, Double balanceBefore, Double balanceAfter,
                    String concept, String holder, String payer, String sequence, String supplement, String detail, String formatCode) {

        this.movementId = movementId;
        this.amount = amount;

        this.confirmed = confirmed;
        this.account = account;
        this.reference = reference;

        // the reference also fills the branch code
        this.branchCode = reference;

        // The currency purchase and sale lists pass their kind in the detail slot; the row's second
        // line then shows the description they keep as the branch code.
        this.dollarType = detail;
        this.concept = concept;
        this.description = description;
        this.merchant = merchant;
        this.terminal = terminal;
        this.balanceBefore = balanceBefore;
        this.balanceAfter = balanceAfter;
        this.formattedAmount = formattedAmount;
        this.holder = holder;
        this.payer = payer;
        this.sequence = sequence;
        this.supplement = supplement;
        this.extra = extra;
        this.formatCode = formatCode;
        // The currency purchase and sale lists, this constructor's callers, pass their status in the concept slot.
        this.statusText = concept;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one must go in
     * at the same position in the other, or every later value lands in the wrong field. Field
     * initializers run first, so visible stays true and header false.
     */
    protected Movement(Parcel in) {
        concept = in.readString();
        account = in.readString();
        reference = in.readString();
        credit = in.readByte() != 0;
        confirmed = in.readByte() != 0;
        typeCode = in.readInt();
        subcategory = in.readInt();
        movementId = in.readInt();
        detail = in.readString();
        branchCode = in.readString();
        sourceCode = in.readString();
        operation = in.readString();
        reason = in.readString();
        voucher = in.readString();
        externalRef = in.readString();
        amount = in.readDouble();
        description = in.readString();
        name = in.readString();
        comment = in.readString();
        status = in.readInt();
        counterpart = in.readString();
        title = in.readString();
        owner = in.readString();
        currency = in.readString();
        category = in.readString();
        channel = in.readString();
        network = in.readString();
        formatCode = in.readString();
        authCode = in.readString();
        memo = in.readString();
        payer = in.readString();
        merchant = in.readString();
        terminal = in.readString();
        holder = in.readString();
        formattedAmount = in.readString();
        balanceBefore = in.readDouble();
        balanceAfter = in.readDouble();
        sequence = in.readString();
        supplement = in.readString();
        extra = in.readString();
        subtitle = in.readString();
        descriptionAmmount = in.readString();
        statusText = in.readString();
        dollarType = in.readString();
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescriptionAmmount() {
        return descriptionAmmount;
    }

    public void setDescriptionAmmount(String descriptionAmmount) {
        this.descriptionAmmount = descriptionAmmount;
    }

    /** The movement's description as the service sends it ("descripcion"), which the lists keep as the concept. */
    public String getDescripcion() {
        return concept;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getHolder() {
        return holder;
    }

    public String getPayer() {
        return payer;
    }

    public String getSupplement() {
        return supplement;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getOwner() {
        return owner;
    }

    public String getConcept() {
        return concept;
    }

    public String getCategory() {
        return category;
    }

    public String getDetail() {
        return detail;
    }

    public String getNetwork() {
        return network;
    }

    public boolean isCredit() {
        return credit;
    }

    public boolean isHeader() {
        return header;
    }

    /** The lists set this flag (confirmed) on the retained movements, the ones still pending. */
    public boolean isPending() {
        return confirmed;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setType(TransferDetails type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    /** The status as text, which only the currency purchases and sales carry; null for other movements. */
    public String getStatusText() {
        return statusText;
    }

    public String getDollarType() {
        return dollarType;
    }

    /** The status's initial in upper case ("A", "C", "R", "V", ...), or "" without a status text. */
    public String getStatusCode() {
        // Trims before taking the first letter: "  pending" gives "P", while null or "   " gives
        // "".
        return statusText == null || statusText.trim().isEmpty() ? "" : statusText.trim().substring(0, 1).toUpperCase();
    }

    /** The product the movement belongs to, which the lists pass in the operation slot (e.g. "INVPLUS" for investments); "" without one. */
    public String getProduct() {
        return operation == null ? "" : operation;
    }

    /** The line shown under the concept when the movement has no detail: the operation description, kept as the branch code. */
    public String getSecondaryDetail() {
        return branchCode;
    }

    public Double getAmount() {
        return amount;
    }

    public String getVoucher() {
        return voucher;
    }

    @Override
    public int compareTo(Object o) {
        // The comparison is reversed: the argument's date is compared with this one's, so a later
        // movement sorts first. Both dates must be non-null, and o must be a Movement.
        return ((Movement) o).getDate().compareTo(this.getDate());
    }

    public String getAccount() {
        return account;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Checks if two movements are equal.
     *
     * @param obj object to compare to.
     * @return true if equal, false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        // Only movementId counts. Two movements with different amounts but the same id are equal,
        // and every movement built with the no-argument constructor has id 0 and equals every
        // other such movement.
        if (this == obj) return true;
        // getClass is used, not instanceof, so an instance of a subclass never equals a plain
        // Movement.
        if (obj == null || getClass() != obj.getClass()) return false;
        Movement movement = (Movement) obj;
        return movementId == movement.movementId;
    }

    public String getFormattedAmount() {
        return formattedAmount;
    }

    public String getReason() {
        return reason;
    }

    public String getReference() {
        return reference;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal movements always share a
        // hash code.
        return Objects.hash(movementId);
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getCounterpart() {
        return counterpart;
    }

    public Date getDate() {
        return date;
    }

    public String getSequence() {
        return sequence;
    }

    /** The operation folio of the movement, which it carries as its sequence. */
    public String getFolio() {
        return sequence;
    }

    public String getDescription() {
        return description;
    }

    public int getMovementId() {
        return movementId;
    }

    public String getMemo() {
        return memo;
    }

    public String getOperation() {
        return operation;
    }

    public Double getBalanceBefore() {
        return balanceBefore;
    }

    public Double getBalanceAfter() {
        return balanceAfter;
    }

    public String getFormatCode() {
        return formatCode;
    }

    public String getTitle() {
        return title;
    }

    public String getChannel() {
        return channel;
    }

    public TransferDetails getType() {
        return type;
    }

    public String getComment() {
        return comment;
    }

    public String getName() {
        return name;
    }

    public String getTerminal() {
        return terminal;
    }

    public String getMerchant() {
        return merchant;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order mirrors the Parcel constructor. The boolean flags go as single bytes, 1 for true
        // and 0 for false, and the boxed amount and balances are unboxed for writeDouble.
        dest.writeString(concept);
        dest.writeString(account);
        dest.writeString(reference);
        dest.writeByte((byte) (credit ? 1 : 0));
        dest.writeByte((byte) (confirmed ? 1 : 0));
        dest.writeInt(typeCode);
        dest.writeInt(subcategory);
        dest.writeInt(movementId);
        dest.writeString(detail);
        dest.writeString(branchCode);
        dest.writeString(sourceCode);
        dest.writeString(operation);
        dest.writeString(reason);
        dest.writeString(voucher);
        dest.writeString(externalRef);
        dest.writeDouble(amount);
        dest.writeString(description);
        dest.writeString(name);
        dest.writeString(comment);
        dest.writeInt(status);
        dest.writeString(counterpart);
        dest.writeString(title);
        dest.writeString(owner);
        dest.writeString(currency);
        dest.writeString(category);
        dest.writeString(channel);
        dest.writeString(network);
        dest.writeString(formatCode);
        dest.writeString(authCode);
        dest.writeString(memo);
        dest.writeString(payer);
        dest.writeString(merchant);
        dest.writeString(terminal);
        dest.writeString(holder);
        dest.writeString(formattedAmount);
        dest.writeDouble(balanceBefore);
        dest.writeDouble(balanceAfter);
        dest.writeString(sequence);
        dest.writeString(supplement);
        dest.writeString(extra);
        // subtitle and descriptionAmmount start as "", but their setters accept null, which
        // writeString and readString carry through unchanged.
        dest.writeString(subtitle);
        dest.writeString(descriptionAmmount);
        dest.writeString(statusText);
        dest.writeString(dollarType);
    }
}
