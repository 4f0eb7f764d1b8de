/*
 * Holds one entry of the relationship catalog: a code and its displayed value. Gson fills it from
 * either the "code"/"value" or the "id"/"descripcion" names, and it passes between Android
 * components as a Parcelable. getId and getKey return the code; getDescription and getLabel return
 * the value.
 */
package mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class CatRelat implements Parcelable {
    public static final Creator<CatRelat> CREATOR = new Creator<CatRelat>() {
        @Override
        public CatRelat createFromParcel(Parcel parcel) {
            return new CatRelat(parcel);
        }

        @Override
        public CatRelat[] newArray(int i) {
            return new CatRelat[i];
        }
    };
    /**
     * Gson accepts the alternate names only when reading. When it writes this object, it uses
     * "code" and "value".
     */
    @SerializedName(alternate = {"id"}, value = "code")
    @Expose
    private String code;
    @SerializedName(alternate = {"descripcion"}, value = "value")
    @Expose
    private String value;

    /**
     * Reads code then value, the order writeToParcel writes them. This is the only constructor in
     * the class.
     */
    protected CatRelat(Parcel parcel) {
        this.code = parcel.readString();
        this.value = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return this.code;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.code);
        parcel.writeString(this.value);
    }

    /** The code under the catalog's "id" name. */
    public String getId() {
        return this.code;
    }

    /** The displayed value under the catalog's "descripcion" name. */
    public String getDescription() {
        return this.value;
    }

    /** The code, as the selector items name it. */
    public String getKey() {
        return this.code;
    }

    /** The displayed value, as the selector items name it. */
    public String getLabel() {
        return this.value;
    }
}
