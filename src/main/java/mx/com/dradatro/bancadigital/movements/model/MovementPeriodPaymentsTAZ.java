/*
 * Holds one period's payments and carries them between Android components through a Parcel. It
 * keeps a payment amount, separate cash, transfer, check, card and deposit amounts, a discount, an
 * adjustment and a total, plus a description, a balance, an item list and an item count. Sorting
 * is by paymentAmount, equality covers the eleven parcelled fields, and the hash uses
 * paymentAmount alone. items and itemCount are neither compared nor written to the Parcel.
 */
package mx.com.dradatro.bancadigital.movements.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MovementPeriodPaymentsTAZ implements Parcelable, Comparable {
    private Double paymentAmount;
    private Double cashAmount;
    private Double transferAmount;
    private Double checkAmount;
    private Double cardAmount;
    private Double depositAmount;
    private Double discountAmount;
    private Double adjustmentAmount;
    private Double totalAmount;
    private String description;
    private Double balance;
    /**
     * Starts empty, so getItems is non-null until setItems receives null; a copy read from a
     * Parcel also starts with an empty list.
     */
    private List<?> items = new ArrayList<>();
    private Integer itemCount;

    public Double getBalance() {
        return balance;
    }

    public List<?> getItems() {
        return items;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    @Override
    public int compareTo(Object another) {
        // Orders by paymentAmount, with a null amount ahead of any set amount.
        MovementPeriodPaymentsTAZ movementTaz = (MovementPeriodPaymentsTAZ) another;

        // Nulls are handled before any unboxing. With this null and the other 5.0 the result is
        // -1, with this 5.0 and the other null it is 1, and with both null it is 0, so null
        // amounts come first in an ascending sort.
        if (this.paymentAmount == null || movementTaz.paymentAmount == null)
            return this.paymentAmount == null ? (movementTaz.paymentAmount == null ? 0 : -1) : 1;

        // Double.compareTo orders -0.0 before 0.0 and puts NaN after every other value. Only
        // paymentAmount is consulted, so two objects that differ elsewhere can compare as 0 while
        // equals returns false.
        return this.paymentAmount.compareTo(movementTaz.paymentAmount);
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public Double getAdjustmentAmount() {
        return adjustmentAmount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        MovementPeriodPaymentsTAZ movementPayments = (MovementPeriodPaymentsTAZ) obj;

        return Objects.equals(paymentAmount, movementPayments.paymentAmount)
                && Objects.equals(cashAmount, movementPayments.cashAmount)
                && Objects.equals(transferAmount, movementPayments.transferAmount)
                && Objects.equals(checkAmount, movementPayments.checkAmount)
                && Objects.equals(cardAmount, movementPayments.cardAmount)
                && Objects.equals(depositAmount, movementPayments.depositAmount)
                && Objects.equals(discountAmount, movementPayments.discountAmount)
                && Objects.equals(adjustmentAmount, movementPayments.adjustmentAmount)
                && Objects.equals(totalAmount, movementPayments.totalAmount)
                && Objects.equals(description, movementPayments.description)
                && Objects.equals(balance, movementPayments.balance);
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setCheckAmount(Double checkAmount) {
        this.checkAmount = checkAmount;
    }

    public void setCashAmount(Double cashAmount) {
        this.cashAmount = cashAmount;
    }

    @Override
    public int hashCode() {
        // Hashing paymentAmount alone stays consistent with equals, which also compares that
        // field.
        return Objects.hash(this.paymentAmount);
    }

    public void setTransferAmount(Double transferAmount) {
        this.transferAmount = transferAmount;
    }

    public void setPaymentAmount(Double paymentAmount) {
        this.paymentAmount = paymentAmount;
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

    public void setDepositAmount(Double depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setCardAmount(Double cardAmount) {
        this.cardAmount = cardAmount;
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

    public static final Creator<MovementPeriodPaymentsTAZ> CREATOR = new Creator<MovementPeriodPaymentsTAZ>() {
        @Override
        public MovementPeriodPaymentsTAZ createFromParcel(Parcel in) {
            return new MovementPeriodPaymentsTAZ(in);
        }

        @Override
        public MovementPeriodPaymentsTAZ[] newArray(int size) {
            return new MovementPeriodPaymentsTAZ[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // All ten Double fields are unboxed here, so a null one throws NullPointerException; only
        // description may be null.
        parcel.writeDouble(this.paymentAmount);
        parcel.writeDouble(this.cashAmount);
        parcel.writeDouble(this.transferAmount);
        parcel.writeDouble(this.checkAmount);
        parcel.writeDouble(this.cardAmount);
        parcel.writeDouble(this.depositAmount);
        parcel.writeDouble(this.discountAmount);
        parcel.writeDouble(this.adjustmentAmount);
        parcel.writeDouble(this.totalAmount);
        parcel.writeString(this.description);
        parcel.writeDouble(this.balance);
    }

    protected MovementPeriodPaymentsTAZ(Parcel in) {
        // Reads the eleven values in write order. items and itemCount keep their defaults, an
        // empty list and null.
        this.paymentAmount = in.readDouble();
        this.cashAmount = in.readDouble();
        this.transferAmount = in.readDouble();
        this.checkAmount = in.readDouble();
        this.cardAmount = in.readDouble();
        this.depositAmount = in.readDouble();
        this.discountAmount = in.readDouble();
        this.adjustmentAmount = in.readDouble();
        this.totalAmount = in.readDouble();
        this.description = in.readString();;
        this.balance = in.readDouble();;
    }

    /**
     * Leaves every amount null, including paymentAmount. compareTo accepts a null paymentAmount,
     * but writeToParcel does not.
     */
    public MovementPeriodPaymentsTAZ() {
    }

}
