package mx.com.dradatro.bancadigital.common.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Catalog item for the dark-styled lists of the registration screens. It holds the same key,
 * label and detail as ClsItemsAdapter, so the common spinner adapters take it as is; the chained
 * setters return this type so a list of dark items can be filled in one expression.
 */
public class ClsItemAdapterDark extends ClsItemsAdapter {
    public static final Parcelable.Creator<ClsItemAdapterDark> CREATOR = new Parcelable.Creator<ClsItemAdapterDark>() {
        @Override
        public ClsItemAdapterDark createFromParcel(Parcel in) {
            return new ClsItemAdapterDark(in);
        }

        @Override
        public ClsItemAdapterDark[] newArray(int size) {
            return new ClsItemAdapterDark[size];
        }
    };

    public ClsItemAdapterDark() {
    }

    protected ClsItemAdapterDark(Parcel in) {
        super(in);
    }

    @Override
    public ClsItemAdapterDark withDetail(String detail) {
        super.withDetail(detail);
        return this;
    }

    @Override
    public ClsItemAdapterDark withLabel(String label) {
        super.withLabel(label);
        return this;
    }

    @Override
    public ClsItemAdapterDark withKey(String key) {
        super.withKey(key);
        return this;
    }

    /** The catalog id of the item, kept as its key. */
    public ClsItemAdapterDark withIdItem(String idItem) {
        super.withKey(idItem);
        return this;
    }
}
