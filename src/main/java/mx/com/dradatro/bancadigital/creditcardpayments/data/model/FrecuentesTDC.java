/*
 * Represents a saved frequent credit card, read from JSON by Gson: alias, bank, card number,
 * payment dates, amount, operation count, shortcut and notice flags, signature, registration data
 * and user. It implements both Serializable and Parcelable. In the parcel form, writeToParcel
 * writes all 21 fields in a fixed order and the Parcel constructor reads them back in that same
 * order. Getters expose part of the fields, and some of them are repeated under English names and
 * under the JSON names.
 */
package mx.com.dradatro.bancadigital.creditcardpayments.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FrecuentesTDC implements Serializable, Parcelable {
    @Expose
    @SerializedName("alias")
    private String alias;
    @Expose
    @SerializedName("banco")
    private String banco;
    @Expose
    @SerializedName("fechaUltimoPago")
    private String fechaUltimoPago;
    @Expose
    @SerializedName("_id")
    private String id;
    @Expose
    @SerializedName("idBanco")
    private String idBanco;
    @Expose
    @SerializedName("importe")
    private String importe;
    /**
     * It is boxed, so a missing count stays null and getOperationCount can return null.
     */
    @Expose
    @SerializedName("noOperaciones")
    private Integer noOperaciones;
    @Expose
    @SerializedName("nombre")
    private String nombre;
    @Expose
    @SerializedName("numeroTarjeta")
    private String numeroTarjeta;
    /**
     * A primitive, unlike aviso and holograma, so a missing key leaves it false. The parcel stores
     * it as a single byte.
     */
    @Expose
    @SerializedName("shortcut")
    private boolean shortcut;
    /**
     * Held as a string, not a boolean, in the form the JSON gives it.
     */
    @Expose
    @SerializedName("activa")
    private String activa;
    @Expose
    @SerializedName("aviso")
    private Boolean aviso;
    @Expose
    @SerializedName("diaNot")
    private String diaNot;
    @Expose
    @SerializedName("fechaMod")
    private String fechaMod;
    @Expose
    @SerializedName("fechaNot")
    private String fechaNot;
    @Expose
    @SerializedName("fechaProxPago")
    private String fechaProxPago;
    @Expose
    @SerializedName("fechaReg")
    private String fechaReg;
    @Expose
    @SerializedName("firmaDigital")
    private String firmaDigital;
    @Expose
    @SerializedName("holograma")
    private Boolean holograma;
    @Expose
    @SerializedName("periodo")
    private String periodo;
    @Expose
    @SerializedName("usuario")
    private String usuario;

    public String getAlias(){ return this.alias; }

    public String getBank() { return banco; }

    public String getLastPaymentDate() {
        return fechaUltimoPago;
    }

    public String getId(){
        return id;
    }

    public String getBankId() {
        return idBanco;
    }

    public String getAmount() {
        return importe;
    }

    public Integer getOperationCount() {
        return noOperaciones;
    }

    public String getName(){
        return this.nombre;
    }

    public String getCardNumber() {
        return numeroTarjeta;
    }

    public boolean isShortcut() {
        return shortcut;
    }

    /**
     * An empty constructor, used by Gson or by callers. The Parcel constructor is protected and is
     * reached here through CREATOR.
     */
    public FrecuentesTDC() {
    }

    protected FrecuentesTDC(Parcel in) {
        alias = in.readString();
        banco = in.readString();
        fechaUltimoPago = in.readString();
        id = in.readString();
        idBanco = in.readString();
        importe = in.readString();
        // readValue returns whatever writeValue stored, including null, so a missing count
        // survives the round trip. The cast is needed because readValue returns Object.
        noOperaciones = (Integer) in.readValue(Integer.class.getClassLoader());
        nombre = in.readString();
        numeroTarjeta = in.readString();
        // Any nonzero byte reads as true, and writeToParcel writes 1 for true and 0 for false.
        shortcut = in.readByte() != 0;
        activa = in.readString();
        // Uses the same boxed round trip as noOperaciones, so null, true and false are all
        // preserved.
        aviso = (Boolean) in.readValue(Boolean.class.getClassLoader());
        diaNot = in.readString();
        fechaMod = in.readString();
        fechaNot = in.readString();
        fechaProxPago = in.readString();
        fechaReg = in.readString();
        firmaDigital = in.readString();
        holograma = (Boolean) in.readValue(Boolean.class.getClassLoader());
        periodo = in.readString();
        usuario = in.readString();
    }

    public static final Parcelable.Creator<FrecuentesTDC> CREATOR = new Parcelable.Creator<FrecuentesTDC>() {
        @Override
        public FrecuentesTDC createFromParcel(Parcel in) {
            return new FrecuentesTDC(in);
        }

        @Override
        public FrecuentesTDC[] newArray(int size) {
            return new FrecuentesTDC[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them. Inserting or
     * moving one line here without the matching change there shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alias);
        dest.writeString(banco);
        dest.writeString(fechaUltimoPago);
        dest.writeString(id);
        dest.writeString(idBanco);
        dest.writeString(importe);
        dest.writeValue(noOperaciones);
        dest.writeString(nombre);
        dest.writeString(numeroTarjeta);
        dest.writeByte((byte) (shortcut ? 1 : 0));
        dest.writeString(activa);
        dest.writeValue(aviso);
        dest.writeString(diaNot);
        dest.writeString(fechaMod);
        dest.writeString(fechaNot);
        dest.writeString(fechaProxPago);
        dest.writeString(fechaReg);
        dest.writeString(firmaDigital);
        dest.writeValue(holograma);
        dest.writeString(periodo);
        dest.writeString(usuario);
    }

    // Accessors under the JSON names the screens read.
    public String getNumeroTarjeta() {
        return numeroTarjeta;
    }

    /**
     * Returns the same field as getAmount.
     */
    public String getImporte() {
        return importe;
    }

    // Accessors under the JSON names the screens read.
    public String getBanco() {
        return banco;
    }
}
