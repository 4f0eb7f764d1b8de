/*
 * Holds one movement row for the movements lists and carries it between Android components through
 * a Parcel. The same fields also serve order rows and date header rows, read through extra getters
 * that return existing fields. Two rows are equal when their reference matches, and sorting puts
 * later dates first. A Parcel round trip keeps every field except date, page and items, and it
 * turns each null number into 0 and each null string into an empty string.
 */
package mx.com.dradatro.bancadigital.movements.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Comparable is raw, so compareTo receives Object and casts it; sorting a list that also holds any
 * other type throws ClassCastException.
 */
public class MovementDetailTAZ implements Parcelable, Comparable {
    private Integer movementId;
    private String label;
    private boolean debit;
    private Date date;
    private Double amount;
    private Long reference;
    private String concept;
    private Integer typeCode;
    private Integer sequence;
    private Integer category;
    private Double commission;
    private Double tax;
    private Double interest;
    private Double fee;
    private Double discount;
    private Double balance;
    private Integer count;
    private Double total;
    private String status;
    private Integer state;
    private Double rate;
    private String code;
    private String detail;
    private boolean active;
    private Integer page;
    /**
     * Starts as an empty list, so getItems returns a non-null list until setItems is given null.
     * The Parcel constructor also gets this empty list, because items is never written to the
     * Parcel.
     */
    private List<?> items = new ArrayList<>();

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setInterest(Double interest) {
        this.interest = interest;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setReference(Long reference) {
        this.reference = reference;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public List<?> getItems() {
        return items;
    }

    /** The business the order was placed at (descripcion del negocio), kept in label. */
    public String getDscNegocio() {
        return label;
    }

    /** The order's fulfilment date (fecha de surtimiento), kept in concept. */
    public String getFecSurtimiento() {
        return concept;
    }

    /** The order's time (hora), kept in code. */
    public String getHora() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getConcept() {
        return concept;
    }


    // Newest date first
    @Override
    public int compareTo(Object another) {
        // Compares the other row's date against this one, which reverses the natural order: when
        // this row is earlier, the result is positive and this row sorts after the other. Both
        // dates must be non-null, or Date.compareTo throws NullPointerException. Only the
        // five-argument constructor assigns date, so rows built by the other two constructors keep
        // it null.
        return ((MovementDetailTAZ) another).getDate().compareTo(this.getDate());
    }

    public Date getDate() {
        return date;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        MovementDetailTAZ movementDetail = (MovementDetailTAZ) obj;

        // Identity rests on reference alone: two rows with the same reference are equal whatever
        // their amounts or dates. Two rows whose reference is null are also equal, so a HashSet
        // keeps only one of them.
        return Objects.equals(this.reference, movementDetail.reference);
    }

    public Double getBalance() {
        return balance;
    }

    public Double getFee() {
        return fee;
    }

    public Double getDiscount() {
        return discount;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal rows always share a hash
        // code.
        return Objects.hash(this.reference);
    }

    public Double getAmount() {
        return amount;
    }

    public Integer getPage() {
        return page;
    }

    public Double getTotal() {
        return total;
    }

    public String getDetail() {
        return detail;
    }

    public Long getReference() {
        return reference;
    }

    public Integer getCount() {
        return count;
    }

    public Double getRate() {
        return rate;
    }

    public boolean isDebit() {
        return debit;
    }

    /** Whether the order row is still pending: its active flag (false unless set, as the orders mapping leaves it). */
    public boolean isPending() {
        return active;
    }

    /** The payments made on the order (paymentsMade, kept as detail), which the orders list shows after "Pagos". */
    public String getPayments() {
        return detail;
    }

    /** Whether the row is a date header of a grouped list: the flag the header-shaped constructor (id, concept, flag, date, amount) keeps in debit. */
    public boolean isHeader() {
        return debit;
    }

    public boolean isActive() {
        return active;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public void setTypeCode(Integer typeCode) {
        this.typeCode = typeCode;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Stores its argument in label; the parameter is named concept, but the concept field is left
     * untouched.
     */
    public void setLabel(String concept) {
        this.label = concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getMovementId() {
        return movementId;
    }

    public void setMovementId(Integer movementId) {
        this.movementId = movementId;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public static final Creator<MovementDetailTAZ> CREATOR = new Creator<MovementDetailTAZ>() {
        @Override
        public MovementDetailTAZ createFromParcel(Parcel in) {
            return new MovementDetailTAZ(in);
        }

        @Override
        public MovementDetailTAZ[] newArray(int size) {
            return new MovementDetailTAZ[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each boxed value is replaced before unboxing, a null number by 0 and a null string by an
        // empty string, so the write never meets a null. The reader therefore gets 0 or an empty
        // string back instead of null; for example, a row with movementId null reads back with
        // movementId 0.
        parcel.writeInt(this.movementId == null ? 0 : movementId);
        parcel.writeLong(this.reference == null ? 0 : reference);
        parcel.writeString(this.concept == null ? "" : concept);
        parcel.writeDouble(this.amount == null ? 0 : amount);
        parcel.writeInt(this.typeCode == null ? 0 : typeCode);
        parcel.writeString(this.label == null ? "" : label);
        parcel.writeInt(this.sequence == null ? 0 : sequence);
        parcel.writeInt(this.category == null ? 0 : category);
        parcel.writeDouble(this.commission == null ? 0 : commission);
        parcel.writeDouble(this.tax == null ? 0 : tax);
        parcel.writeDouble(this.interest == null ? 0 : interest);
        parcel.writeDouble(this.fee == null ? 0 : fee);
        parcel.writeDouble(this.discount == null ? 0 : discount);
        parcel.writeDouble(this.balance == null ? 0 : balance);
        parcel.writeInt(this.count == null ? 0 : count);
        parcel.writeDouble(this.total == null ? 0 : total);
        parcel.writeString(this.status == null ? "" : status);
        parcel.writeInt(this.state == null ? 0 : state);
        parcel.writeDouble(this.rate == null ? 0 : rate);
        parcel.writeString(this.code == null ? "" : code);
        parcel.writeString(this.detail == null ? "" : detail);
        // Booleans go out as one byte each, 1 for true and 0 for false; active is written before
        // debit, and the reader takes them in that same order.
        parcel.writeByte((byte) (this.active ? 1 : 0));
        parcel.writeByte((byte) (this.debit ? 1 : 0));
    }

    protected MovementDetailTAZ(Parcel in) {
        // Reads the 23 values in exactly the order writeToParcel wrote them. Moving, adding or
        // dropping a value on one side without the other shifts every later read onto the wrong
        // field.
        this.movementId = in.readInt();
        this.reference = in.readLong();
        this.concept = in.readString();
        this.amount = in.readDouble();
        this.typeCode = in.readInt();
        this.label = in.readString();
        this.sequence = in.readInt();
        this.category = in.readInt();
        this.commission = in.readDouble();
        this.tax = in.readDouble();
        this.interest = in.readDouble();
        this.fee = in.readDouble();
        this.discount = in.readDouble();
        this.balance = in.readDouble();
        this.count = in.readInt();
        this.total = in.readDouble();
        this.status = in.readString();
        this.state = in.readInt();
        this.rate = in.readDouble();
        this.code = in.readString();
        this.detail = in.readString();
        // Any non-zero byte reads as true, not only 1.
        this.active = in.readByte() != 0;
        this.debit = in.readByte() != 0;
    }

    /**
     * Leaves every boxed field and date null and both flags false; only items starts non-null.
     */
    public MovementDetailTAZ() {
    }

    /**
     * The concept argument is stored as concept (a header's date, which the list's header row reads)
     * and capture is stored as debit. Fields not passed in stay null.
     */
    public MovementDetailTAZ(int movementId, String concept, boolean capture, Date date, Double amount) {
        this.movementId = movementId;
        this.concept = concept;
        this.debit = capture;
        this.date = date;
        this.amount = amount;
    }

}
