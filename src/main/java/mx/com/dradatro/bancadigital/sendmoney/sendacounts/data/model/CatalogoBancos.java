/*
 * Holds one bank entry of the catalog, read by Gson from codigoBanco, nombreCorto and nombreLargo
 * and passed between screens as a Parcelable. Several accessors are aliases over the same three
 * fields, so the code and short name can each be read or written under more than one name.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatalogoBancos implements Parcelable {
    public String getBankCode() {
        return bankCode;
    }

    /** The bank's code ([getBankCode]), as the commission step compares it ("127"). */
    public String getBankId() {
        return bankCode;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLongName() {
        return longName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    /** The short name under its JSON name, "nombreCorto". */
    public String getNombreCorto() {
        return shortName;
    }

    public void setNombreCorto(String nombreCorto) {
        this.shortName = nombreCorto;
    }

    /** The bank code ("127" is Banco Azteca), as the transfer screens call it. */
    public String getClave() {
        return bankCode;
    }

    public void setClave(String clave) {
        this.bankCode = clave;
    }

    /** The short name, as the transfer screens call it. */
    public String getNombre() {
        return shortName;
    }

    public void setNombre(String nombre) {
        this.shortName = nombre;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    @Expose()
    @SerializedName(value = "codigoBanco")
    private String bankCode;

    @Expose()
    @SerializedName(value = "nombreCorto")
    private String shortName;

    @Expose()
    @SerializedName(value = "nombreLargo")
    private String longName;

    /**
     * No-argument constructor so Gson and setter-based callers can build an empty entry.
     */
    public CatalogoBancos() {
    }

    public CatalogoBancos(String bankCode, String shortName, String longName) {
        this.bankCode = bankCode;
        this.shortName = shortName;
        this.longName = longName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    // The write order must match the read order in the Parcel constructor (code, short name, long
    // name); changing one side alone would swap the values on arrival.
    parcel.writeString(this.bankCode);
    parcel.writeString(this.shortName);
    parcel.writeString(this.longName);
    }

    /**
     * Reads the three strings back in exactly the order writeToParcel wrote them.
     */
    protected CatalogoBancos(Parcel in) {
        this.bankCode = in.readString();
        this.shortName = in.readString();
        this.longName = in.readString();
    }

    /**
     * Android looks up this CREATOR field by name to rebuild entries from a parcel; newArray
     * supplies typed arrays for parcelled lists.
     */
    public static final Creator<CatalogoBancos> CREATOR = new Creator<CatalogoBancos>() {
        public CatalogoBancos createFromParcel(Parcel source) {
            return new CatalogoBancos(source);
        }

        public CatalogoBancos[] newArray(int size) {
            return new CatalogoBancos[size];
        }
    };
}
