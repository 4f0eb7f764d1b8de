/*
 * One entry of the commerce list, filled by Gson from the listaComercios array. The same class
 * serves as a commerce row or as a section header, depending on viewType. writeToParcel emits the
 * fields in a fixed order that any reader of the parcel must follow.
 */
package mx.com.dradatro.bancadigital.payments.presentation.supermarket.data.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class ListaComerciosItem implements Parcelable {
    @SerializedName("generaQR")
    private boolean generatesQr;
    @SerializedName("horarioFin")
    private String closingTime;
    @SerializedName("horarioInicio")
    private String openingTime;
    @SerializedName("nombreComercio")
    private String commerceName;
    @SerializedName("nombreCorto")
    private String shortName;
    /**
     * The empty-list initializer leaves codeTypes empty rather than null when the JSON omits
     * tipoCodigo.
     */
    @SerializedName("tipoCodigo")
    private List<String> codeTypes = new ArrayList<>();
    @SerializedName("comercioAbierto")
    private boolean commerceOpen;
    @SerializedName("idComercio")
    private String commerceId;
    /**
     * The default constructor lets this initializer run, so entries from JSON without viewType are
     * rows (1). A 0 marks a header, whose title CommerceAdapter reads from commerceName.
     */
    @Expose
    @SerializedName("viewType")
    private int viewType = 1;

    /**
     * Boxes the primitive flag, so the result is never null, and an absent key reads as false.
     */
    public Boolean getGeneratesQr() {
        return generatesQr;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public String getCommerceName() {
        return commerceName;
    }

    public String getShortName() {
        return shortName;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isCommerceOpen() {
        return commerceOpen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is name, id, short name, opening time, closing time, code type list and
        // view type, then the open and QR flags as bytes 1 or 0. Anything that reads this parcel
        // must use exactly this order.
        dest.writeString(commerceName);
        dest.writeString(commerceId);
        dest.writeString(shortName);
        dest.writeString(openingTime);
        dest.writeString(closingTime);
        dest.writeList(codeTypes);
        dest.writeInt(viewType);
        dest.writeByte((byte) (commerceOpen ? 1 : 0));
        dest.writeByte((byte) (generatesQr ? 1 : 0));
    }
}
