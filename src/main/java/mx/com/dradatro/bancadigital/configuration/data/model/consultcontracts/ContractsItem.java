/*
 * Describes one contract document, read from JSON and passed between Android components as a
 * Parcelable. Its fields are an id, a page, a name, a path, a date, a product description and a
 * product key. Chained setters let callers build an item by hand. writeToParcel and the Parcel
 * constructor copy all seven fields in one fixed order.
 */
package mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class ContractsItem implements Parcelable {
    @Expose
    @SerializedName("idDocumento")
    private int documentId;

    /**
     * pageNumber, productDescription and productKey have no accessors, but they are still filled
     * from JSON and carried through the Parcel.
     */
    @Expose
    @SerializedName("pagina")
    private int pageNumber;

    @Expose
    @SerializedName("nombreDocumento")
    private String documentName;

    @Expose
    @SerializedName("ruta")
    private String path;

    @Expose
    @SerializedName("fecha")
    private String date;

    @Expose
    @SerializedName("descripcionProducto")
    private String productDescription;

    @Expose
    @SerializedName("llaveProd")
    private String productKey;

    /**
     * Leaves the ids at 0 and every string null until a setter or Gson fills them.
     */
    public ContractsItem() {
    }

    public String getDate() {
        return date;
    }

    public int getDocumentId() {
        return documentId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getPath() {
        return path;
    }

    public ContractsItem setDocumentName(String documentName) {
        this.documentName = documentName;
        return this;
    }

    public ContractsItem setPath(String path) {
        this.path = path;
        return this;
    }

    public ContractsItem setDocumentId(int documentId) {
        this.documentId = documentId;
        return this;
    }


    // Parcelable


    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must match the reads in ContractsItem(Parcel) one for one. Swapping two
        // string writes would silently move each value into the other's field.
        dest.writeInt(this.documentId);
        dest.writeInt(this.pageNumber);
        dest.writeString(this.documentName);
        dest.writeString(this.path);
        dest.writeString(this.date);
        dest.writeString(this.productDescription);
        dest.writeString(this.productKey);
    }

    /**
     * Reads the two ints, then the five strings, in the order writeToParcel wrote them.
     */
    public ContractsItem(Parcel parcel) {
        this.documentId = parcel.readInt();
        this.pageNumber = parcel.readInt();
        this.documentName = parcel.readString();
        this.path = parcel.readString();
        this.date = parcel.readString();
        this.productDescription = parcel.readString();
        this.productKey = parcel.readString();
    }

    public static final Parcelable.Creator<ContractsItem> CREATOR = new Parcelable.Creator<ContractsItem>() {
        @Override
        public ContractsItem createFromParcel(Parcel source) {
            return new ContractsItem(source);
        }

        @Override
        public ContractsItem[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new ContractsItem[size];
        }
    };

}
