/*
 * Holds five strings that Gson maps from the JSON keys dn, cuenta, color, customer and saldo, and
 * passes them between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor must list the fields in the same order: color, account, customer, balance, then
 * dnNumber. A Parcel is read back by position, not by name.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class AttInfo implements Parcelable {
    @SerializedName("dn")
    @Expose
    private String dnNumber;
    @SerializedName("cuenta")
    @Expose
    private String account;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("customer")
    @Expose
    private String customer;
    @SerializedName("saldo")
    @Expose
    private String balance;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.color);
        parcel.writeString(this.account);
        parcel.writeString(this.customer);
        parcel.writeString(this.balance);
        parcel.writeString(this.dnNumber);
    }

    public static final Parcelable.Creator<AttInfo> CREATOR = new Parcelable.Creator<AttInfo>() {
        @Override
        public AttInfo createFromParcel(Parcel parcel) {
            return new AttInfo(parcel);
        }

        @Override
        public AttInfo[] newArray(int i) {
            return new AttInfo[i];
        }
    };

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. Swapping two lines here
     * would load one string into the other's field without any error.
     */
    private AttInfo(Parcel parcel) {
        this.color = parcel.readString();
        this.account = parcel.readString();
        this.customer = parcel.readString();
        this.balance = parcel.readString();
        this.dnNumber = parcel.readString();
    }

}
