/*
 * Menu entry holding a title, an optional subtitle and an icon resource id, which can travel
 * through an Android Parcel; CREATOR rebuilds it with the Parcel constructor.
 */
package mx.com.dradatro.bancadigital.sendmoney.util;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionMenuItem implements Parcelable {

    /*
     * +----------------------+
     * Instance Members
     * +----------------------+
     */
    private String title;
    private String subtitle;

    private int icon;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIcon() {
        return icon;
    }

    /*
     * +----------------------+
     * Methods
     * +----------------------+
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor, since a Parcel holds
        // values by position, not by name.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(icon);
    }

    private OptionMenuItem(Parcel input){
        this.title = input.readString();
        this.subtitle = input.readString();
        this.icon = input.readInt();
    }

    /**
     * Leaves subtitle null; Parcel writes and reads a null string, so it stays null after a round
     * trip.
     */
    public OptionMenuItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public static final Creator<OptionMenuItem> CREATOR = new Creator<OptionMenuItem>() {
        @Override
        public OptionMenuItem createFromParcel(Parcel source) {
            return new OptionMenuItem(source);
        }

        @Override
        public OptionMenuItem[] newArray(int size) {
            return new OptionMenuItem[size];
        }
    };
}
