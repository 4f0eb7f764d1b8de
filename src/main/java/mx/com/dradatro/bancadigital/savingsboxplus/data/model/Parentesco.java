/*
 * A relationship option that is read from JSON under either of two key pairs and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle code
 * and then description in the same order, or the two values swap. getLabel and getKey return the
 * same values under list-facing names.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Parentesco implements Parcelable {
    /**
     * Gson reads this from "id" or "code" but writes "id"; for example, {"code":"3","value":"x"}
     * and {"id":"3","descripcion":"x"} both give code "3".
     */
    @Expose
    @SerializedName(value = "id", alternate = "code")
    private String     code;
    @Expose
    @SerializedName(value = "descripcion", alternate = "value")
    private String description;

    public Parentesco(String code, String description ) {
        this.code        = code;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor, which reads code first and then
        // description.
        dest.writeString(this.code);
        dest.writeString(this.description);
    }

    protected Parentesco(Parcel in) {
        this.code        = in.readString();
        this.description = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a parcel, going through the
     * protected constructor.
     */
    public static final Creator<Parentesco> CREATOR = new Creator<Parentesco>() {
        @Override
        public Parentesco createFromParcel(Parcel source) {
            return new Parentesco(source);
        }

        @Override
        public Parentesco[] newArray(int size) {
            return new Parentesco[size];
        }
    };

    /** The relationship's text, as a list label. */
    public String getLabel() {
        return getDescription();
    }

    /** The relationship's code, as a list key. */
    public String getKey() {
        return getCode();
    }
}
