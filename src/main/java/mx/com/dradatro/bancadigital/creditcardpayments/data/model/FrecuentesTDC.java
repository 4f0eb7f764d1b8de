package mx.com.dradatro.bancadigital.creditcardpayments.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

/**
 * One saved card entry from the frequent-cards response, declared both Serializable and
 * Parcelable.
 */
public class FrecuentesTDC implements Serializable, Parcelable {
    @SerializationFlags
    @SerializedName("alias")
    private String alias;
    @SerializationFlags
    @SerializedName("banco")
    private String banco;
    @SerializationFlags
    @SerializedName("fechaUltimoPago")
    private String fechaUltimoPago;
    @SerializationFlags
    @SerializedName("_id")
    private String id;
    @SerializationFlags
    @SerializedName("idBanco")
    private String idBanco;
    @SerializationFlags
    @SerializedName("importe")
    private String importe;
    /**
     * Boxed, so getOperationCount can return null when the key is absent. Unboxing it into an int
     * would then throw.
     */
    @SerializationFlags
    @SerializedName("noOperaciones")
    private Integer noOperaciones;
    @SerializationFlags
    @SerializedName("nombre")
    private String nombre;
    @SerializationFlags
    @SerializedName("numeroTarjeta")
    private String numeroTarjeta;
    /**
     * A primitive boolean, so a missing value reads as false; aviso and holograma are boxed and
     * can be null.
     */
    @SerializationFlags
    @SerializedName("shortcut")
    private boolean shortcut;
    @SerializationFlags
    @SerializedName("activa")
    private String activa;
    @SerializationFlags
    @SerializedName("aviso")
    private Boolean aviso;
    @SerializationFlags
    @SerializedName("diaNot")
    private String diaNot;
    @SerializationFlags
    @SerializedName("fechaMod")
    private String fechaMod;
    @SerializationFlags
    @SerializedName("fechaNot")
    private String fechaNot;
    @SerializationFlags
    @SerializedName("fechaProxPago")
    private String fechaProxPago;
    @SerializationFlags
    @SerializedName("fechaReg")
    private String fechaReg;
    @SerializationFlags
    @SerializedName("firmaDigital")
    private String firmaDigital;
    @SerializationFlags
    @SerializedName("holograma")
    private Boolean holograma;
    @SerializationFlags
    @SerializedName("periodo")
    private String periodo;
    @SerializationFlags
    @SerializedName("usuario")
    private String usuario;

    public String getAlias(){ return this.alias; }

    /**
     * English-named getters wrap the Spanish-named fields. Only the JSON keys above bind to the
     * service.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
