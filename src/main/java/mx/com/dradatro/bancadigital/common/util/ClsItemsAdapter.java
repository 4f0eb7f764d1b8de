/*
 * A parcelable list or picker item holding a key, a label and a detail text. It can be filled
 * through setters or through chainable with methods that change and return the same instance.
 * getDescription aliases the label, and the IdItem methods alias the key, so values written
 * through one name are read back through the other.
 */
package mx.com.dradatro.bancadigital.common.util;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ClsItemsAdapter implements Parcelable {
    /**
     * Rebuilds items through the Parcel constructor. That constructor reads the fields in the
     * order writeToParcel writes them.
     */
    public static final Creator<ClsItemsAdapter> CREATOR = new Creator<ClsItemsAdapter>() {
        @Override
        public ClsItemsAdapter createFromParcel(Parcel in) {
            return new ClsItemsAdapter(in);
        }

        @Override
        public ClsItemsAdapter[] newArray(int size) {
            return new ClsItemsAdapter[size];
        }
    };
    /**
     * key backs both the Key and IdItem accessors. label backs both getLabel and getDescription.
     */
    private String key, label, detail;

    /**
     * Reads key, label and detail in the same order writeToParcel writes them. Changing one order
     * without the other would swap the fields.
     */
    protected ClsItemsAdapter(Parcel in) {
        key = in.readString();
        label = in.readString();
        detail = in.readString();
    }

    /**
     * Leaves all three fields null until a setter or with method fills them.
     */
    public ClsItemsAdapter() {

    }

    public String getDetail() {
        return detail;
    }

    public String getLabel() {
        return label;
    }

    /** The item's shown text, the same as {@link #getLabel}. */
    public String getDescription() {
        return label;
    }

    public String getKey() {
        return key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Each with method changes this object and returns it, so new
     * ClsItemsAdapter().withKey("1").withLabel("Uno") yields one item with both values set.
     */
    public ClsItemsAdapter withDetail(String detail) {
        this.detail = detail;
        return this;
    }

    public ClsItemsAdapter withLabel(String label) {
        this.label = label;
        return this;
    }

    public ClsItemsAdapter withKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * The item id is the key under the name most screens use: "-1" for the placeholder row, or the
     * row's index or catalogue id.
     */
    public String getIdItem() {
        return key;
    }

    /**
     * Writes the same field as setKey, so whichever of the two is called last wins.
     */
    public void setIdItem(String idItem) {
        this.key = idItem;
    }

    public ClsItemsAdapter withIdItem(String idItem) {
        this.key = idItem;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeString(key);
        parcel.writeString(label);
        parcel.writeString(detail);
    }
}
