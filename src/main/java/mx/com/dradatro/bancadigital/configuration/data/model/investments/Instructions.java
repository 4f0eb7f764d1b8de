/*
 * Pairs an instruction key with its description. Instances are read from JSON and passed between
 * Android components as a Parcelable, and InvestmentResponse holds a list of them.
 */
package mx.com.dradatro.bancadigital.configuration.data.model.investments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class Instructions implements Parcelable {
    @Expose
    @SerializedName("clave")
    private String key;

    @Expose
    @SerializedName("descripcion")
    private String description;

    /**
     * Leaves key and description null until the chained setters or Gson fill them.
     */
    public Instructions() {}

    public String getDescription() {
        return description;
    }

    public String getKey() {
        return key;
    }

    public Instructions setDescription(String description) {
        this.description = description;
        return this;
    }

    public Instructions setKey(String key) {
        this.key = key;
        return this;
    }


    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // key is written first and description second. The Parcel constructor must read them in
        // that same order, or the two strings swap.
        dest.writeString(this.key);
        dest.writeString(this.description);
    }

    /**
     * The constructor is protected, so code outside the package and subclasses rebuilds an
     * instance from a Parcel through CREATOR.
     */
    protected Instructions(Parcel parcel) {
        this.key = parcel.readString();
        this.description = parcel.readString();
    }

    public static final Parcelable.Creator<Instructions> CREATOR = new Parcelable.Creator<Instructions>() {
        @Override
        public Instructions createFromParcel(Parcel source) {
            return new Instructions(source);
        }

        @Override
        public Instructions[] newArray(int size) {
            return new Instructions[size];
        }
    };

}
