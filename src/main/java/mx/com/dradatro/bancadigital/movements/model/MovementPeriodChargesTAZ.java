/*
 * Holds one period's charges and carries them between Android components through a Parcel. The
 * charges are split into base, IVA, interest, commission, fee, penalty, discount and adjustment
 * amounts, with their total, a description, a balance, an item list and an item count. Equality
 * covers the eleven amount, description and balance fields but not items or itemCount, the hash
 * uses baseAmount alone, and compareTo treats every pair as equal. The Parcel carries the same
 * eleven fields, so items and itemCount do not survive a round trip.
 */
package mx.com.dradatro.bancadigital.movements.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MovementPeriodChargesTAZ implements Parcelable, Comparable {
    private Double baseAmount;
    private Double ivaAmount;
    private Double interestAmount;
    private Double commissionAmount;
    private Double feeAmount;
    private Double penaltyAmount;
    private Double discountAmount;
    private Double adjustmentAmount;
    private Double totalAmount;
    private String description;
    private Double balance;
    /**
     * Starts empty, so getItems is non-null until setItems receives null, and a copy read from a
     * Parcel gets a fresh empty list.
     */
    private List<?> items = new ArrayList<>();
    private Integer itemCount;

    public Double getCommissionAmount() {
        return commissionAmount;
    }

    public Double getIvaAmount() {
        return ivaAmount;
    }

    public Double getInterestAmount() {
        return interestAmount;
    }

    @Override
    public int compareTo(Object another) {
        // The argument must be a MovementPeriodChargesTAZ, otherwise the cast throws. Every call
        // returns 0, so sorting keeps the input order.
        MovementPeriodChargesTAZ movementTaz = (MovementPeriodChargesTAZ) another;

        return 0;
    }

    public Double getBaseAmount() {
        return baseAmount;
    }

    public Double getBalance() {
        return balance;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        MovementPeriodChargesTAZ movementCharges = (MovementPeriodChargesTAZ) obj;

        // Compares field by field with Objects.equals, so nulls match nulls and Doubles follow
        // Double.equals: NaN matches NaN, while 0.0 and -0.0 differ. Two objects with different
        // item lists or item counts still compare equal.
        return Objects.equals(baseAmount, movementCharges.baseAmount)
                && Objects.equals(ivaAmount, movementCharges.ivaAmount)
                && Objects.equals(interestAmount, movementCharges.interestAmount)
                && Objects.equals(commissionAmount, movementCharges.commissionAmount)
                && Objects.equals(feeAmount, movementCharges.feeAmount)
                && Objects.equals(penaltyAmount, movementCharges.penaltyAmount)
                && Objects.equals(discountAmount, movementCharges.discountAmount)
                && Objects.equals(adjustmentAmount, movementCharges.adjustmentAmount)
                && Objects.equals(totalAmount, movementCharges.totalAmount)
                && Objects.equals(description, movementCharges.description)
                && Objects.equals(balance, movementCharges.balance);
    }

    public List<?> getItems() {
        return items;
    }

    public Double getPenaltyAmount() {
        return penaltyAmount;
    }

    public Double getFeeAmount() {
        return feeAmount;
    }

    @Override
    public int hashCode() {
        // Uses baseAmount only, which equals also compares, so equal objects always share a hash.
        return Objects.hash(this.baseAmount);
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setCommissionAmount(Double commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public void setIvaAmount(Double ivaAmount) {
        this.ivaAmount = ivaAmount;
    }

    public void setInterestAmount(Double interestAmount) {
        this.interestAmount = interestAmount;
    }

    public void setBaseAmount(Double baseAmount) {
        this.baseAmount = baseAmount;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPenaltyAmount(Double penaltyAmount) {
        this.penaltyAmount = penaltyAmount;
    }

    public void setFeeAmount(Double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setAdjustmentAmount(Double adjustmentAmount) {
        this.adjustmentAmount = adjustmentAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public static final Creator<MovementPeriodChargesTAZ> CREATOR = new Creator<MovementPeriodChargesTAZ>() {
        @Override
        public MovementPeriodChargesTAZ createFromParcel(Parcel in) {
            return new MovementPeriodChargesTAZ(in);
        }

        @Override
        public MovementPeriodChargesTAZ[] newArray(int size) {
            return new MovementPeriodChargesTAZ[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeDouble unboxes each Double, so all ten amount fields, balance included, must be
        // non-null or this throws NullPointerException. Only description may be null.
        parcel.writeDouble(this.baseAmount);
        parcel.writeDouble(this.ivaAmount);
        parcel.writeDouble(this.interestAmount);
        parcel.writeDouble(this.commissionAmount);
        parcel.writeDouble(this.feeAmount);
        parcel.writeDouble(this.penaltyAmount);
        parcel.writeDouble(this.discountAmount);
        parcel.writeDouble(this.adjustmentAmount);
        parcel.writeDouble(this.totalAmount);
        parcel.writeString(this.description);
        parcel.writeDouble(this.balance);
    }

    protected MovementPeriodChargesTAZ(Parcel in) {
        // Reads in the same order as writeToParcel. Ten of the eleven values are doubles of the
        // same shape, so swapping two lines on either side silently moves values between fields
        // instead of failing.
        this.baseAmount = in.readDouble();
        this.ivaAmount = in.readDouble();
        this.interestAmount = in.readDouble();
        this.commissionAmount = in.readDouble();
        this.feeAmount = in.readDouble();
        this.penaltyAmount = in.readDouble();
        this.discountAmount = in.readDouble();
        this.adjustmentAmount = in.readDouble();
        this.totalAmount = in.readDouble();
        this.description = in.readString();;
        this.balance = in.readDouble();;
    }

    /**
     * Leaves every amount null, so each one must be set before the object is written to a Parcel.
     */
    public MovementPeriodChargesTAZ() {
    }

}
