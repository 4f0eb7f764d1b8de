/*
 * Access-button item that Realm stores, Gson reads from JSON and Android passes between components
 * as a Parcelable. Every getter, setter and with- method goes through the realmGet$ and realmSet$
 * methods of the Realm proxy interface, and those methods read and write the plain fields of this
 * class. A managed Realm proxy subclass overrides these methods so that they reach the database
 * instead. The with- methods set one value and return this, so calls can be chained. Parceling
 * writes and reads the same six values in a fixed order.
 */
package mx.com.dradatro.bancadigital.customization.accessbutton.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxyInterface;

public class ItemButtonUbication extends RealmObject implements Parcelable, mx_com_dradatro_bancadigital_customization_accessbutton_data_model_ItemButtonUbicationRealmProxyInterface {

    @SerializedName("idDescripcion")
    @Expose
    private String description;
    @SerializedName("idImagen")
    @Expose
    private String imageId;
    @SerializedName("idColor")
    @Expose
    private String colorId;
    @SerializedName("visible")
    @Expose
    private boolean visible;
    @SerializedName("disponible")
    @Expose
    private boolean available;
    private int position;

    public ItemButtonUbication() {}

    /**
     * Reads in exactly the order writeToParcel writes: three strings, two bytes as booleans, then
     * the int; changing one side without the other shifts every later value.
     */
    protected ItemButtonUbication(Parcel in) {
        realmSet$description(in.readString());
        realmSet$imageId(in.readString());
        realmSet$colorId(in.readString());
        // Any non-zero byte reads as true, matching the 1 or 0 written by writeToParcel.
        realmSet$visible(in.readByte() != 0);
        realmSet$available(in.readByte() != 0);
        realmSet$position(in.readInt());
    }

    /**
     * Android uses CREATOR to rebuild items from a parcel and to allocate typed arrays of them.
     */
    public static final Creator<ItemButtonUbication> CREATOR = new Creator<ItemButtonUbication>() {
        @Override
        public ItemButtonUbication createFromParcel(Parcel in) {
            return new ItemButtonUbication(in);
        }

        @Override
        public ItemButtonUbication[] newArray(int size) {
            return new ItemButtonUbication[size];
        }
    };

    public String getDescription() {
        return realmGet$description();
    }

    public String getImageId() {
        return realmGet$imageId();
    }

    public String getColorId() {
        return realmGet$colorId();
    }

    public int getPosition() {
        return realmGet$position();
    }

    public boolean isVisible() {
        return realmGet$visible();
    }

    public boolean isAvailable() {
        return realmGet$available();
    }

    /** Same as isVisible, for callers that read the flag as "visible". */
    public boolean getVisible() {
        return isVisible();
    }

    /** Same as isAvailable, for callers that read the flag as "available". */
    public boolean getAvailable() {
        return isAvailable();
    }

    public void setDescription(String description) {
        this.realmSet$description(description);
    }

    public void setImageId(String imageId) {
        this.realmSet$imageId(imageId);
    }

    public void setColorId(String colorId) {
        this.realmSet$colorId(colorId);
    }

    public void setPosition(int position) {
        this.realmSet$position(position);
    }

    public void setVisible(boolean visible) {
        this.realmSet$visible(visible);
    }

    public void setAvailable(boolean available) {
        this.realmSet$available(available);
    }

    /**
     * Chaining example: new ItemButtonUbication().withDescription(d).withPosition(1) leaves the
     * description set to d and the position to 1 on the same object.
     */
    public ItemButtonUbication withDescription(String description) {
        this.realmSet$description(description);
        return this;
    }

    public ItemButtonUbication withImageId(String imageId) {
        this.realmSet$imageId(imageId);
        return this;
    }

    public ItemButtonUbication withColorId(String colorId) {
        this.realmSet$colorId(colorId);
        return this;
    }

    public ItemButtonUbication withPosition(int position) {
        this.realmSet$position(position);
        return this;
    }

    /**
     * The position value is also the row's view type in the customization lists (1, 2 and 4 are
     * row kinds, 2 marks an item that is not available).
     */
    public ItemButtonUbication withViewType(int viewType) {
        return withPosition(viewType);
    }

    /** The row's view type, kept in the position (see withViewType). */
    public int getViewType() {
        return getPosition();
    }

    /**
     * An item's id is its description: the name of the string resource of its label, for example
     * "menu_send_money".
     */
    public String getIdStrDescription() {
        return getDescription();
    }

    public void setIdStrDescription(String idStrDescription) {
        setDescription(idStrDescription);
    }

    public ItemButtonUbication withVisible(boolean visible) {
        this.realmSet$visible(visible);
        return this;
    }

    public ItemButtonUbication withAvailable(boolean available) {
        this.realmSet$available(available);
        return this;
    }

    /**
     * position is not set here, so it keeps the int default of 0 until setPosition, withPosition
     * or withViewType is called.
     */
    public ItemButtonUbication(String description, String imageId, String colorId, boolean visible, boolean available) {
        this.setDescription(description);
        this.setImageId(imageId);
        this.setColorId(colorId);
        this.setVisible(visible);
        this.setAvailable(available);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor above.
        dest.writeString(realmGet$description());
        dest.writeString(realmGet$imageId());
        dest.writeString(realmGet$colorId());
        // Booleans go out as bytes 1 or 0, because Parcel.writeBoolean only exists from API 29.
        dest.writeByte((byte) (realmGet$visible() ? 1 : 0));
        dest.writeByte((byte) (realmGet$available() ? 1 : 0));
        dest.writeInt(realmGet$position());
    }

    /**
     * These proxy methods are the only code that touches the backing fields; the public accessors,
     * both constructors and writeToParcel all go through them.
     */
    @Override
    public void realmSet$visible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean realmGet$visible() {
        return this.visible;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$available(boolean available) {
        this.available = available;
    }

    @Override
    public String realmGet$description() {
        return this.description;
    }

    @Override
    public String realmGet$imageId() {
        return this.imageId;
    }

    @Override
    public void realmSet$imageId(String imageId) {
        this.imageId = imageId;
    }

    @Override
    public void realmSet$colorId(String colorId) {
        this.colorId = colorId;
    }

    @Override
    public boolean realmGet$available() {
        return this.available;
    }

    @Override
    public void realmSet$position(int position) {
        this.position = position;
    }

    @Override
    public String realmGet$colorId() {
        return this.colorId;
    }

    @Override
    public int realmGet$position() {
        return this.position;
    }
}
