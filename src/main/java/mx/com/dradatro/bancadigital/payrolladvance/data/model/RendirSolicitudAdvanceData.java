/*
 * Holds the object that Gson maps from the "data" key of RendirSolicitudAdvanceResponse. Plain
 * values sit beside *Enc string counterparts, and only cuentaEnc, montoCreditoEnc and
 * pagoNormalEnc have getters. The object passes between Android components as a Parcelable or
 * Serializable. writeToParcel and the protected Parcel constructor share one fixed layout:
 * periodicidad, plazo behind a presence byte, ten strings, id_periodicidad behind a presence byte,
 * then twelve *Enc strings.
 */
package mx.com.dradatro.bancadigital.payrolladvance.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RendirSolicitudAdvanceData implements Serializable, Parcelable {
    @SerializedName("periodicidad")
    @Expose
    private String periodicidad;
    @SerializedName("plazo")
    @Expose
    private Integer plazo;
    @SerializedName("cat")
    @Expose
    private String cat;
    @SerializedName("montoCredito")
    @Expose
    private String montoCredito;
    @SerializedName("pagoNormal")
    @Expose
    private String pagoNormal;
    @SerializedName("celular")
    @Expose
    private String celular;
    @SerializedName("fechaPrimerPago")
    @Expose
    private String fechaPrimerPago;
    @SerializedName("tasaMoratoria")
    @Expose
    private String tasaMoratoria;
    @SerializedName("montoTotalPagar")
    @Expose
    private String montoTotalPagar;
    @SerializedName("promocionBilletazo")
    @Expose
    private String promocionBilletazo;
    @SerializedName("tasa")
    @Expose
    private String tasa;
    @SerializedName("cuenta")
    @Expose
    private String cuenta;
    /**
     * The Java name differs from the JSON key, so incoming JSON must say "idPeriodicidad" for Gson
     * to fill this field.
     */
    @SerializedName("idPeriodicidad")
    @Expose
    private Integer id_periodicidad;
    /*
        Valores enc
     */
    @SerializedName("periodicidadEnc")
    @Expose
    private String periodicidadEnc;
    /**
     * The JSON key is "plazoEncr", not "plazoEnc", and Gson fills the field only from that
     * spelling.
     */
    @SerializedName("plazoEncr")
    @Expose
    private String plazoEnc;
    @SerializedName("montoCreditoEnc")
    @Expose
    private String montoCreditoEnc;
    @SerializedName("pagoNormalEnc")
    @Expose
    private String pagoNormalEnc;
    @SerializedName("promocionBilletazoEnc")
    @Expose
    private String promocionBilletazoEnc;
    @SerializedName("tasaEnc")
    @Expose
    private String tasaEnc;
    @SerializedName("catEnc")
    @Expose
    private String catEnc;
    @SerializedName("cuentaEnc")
    @Expose
    private String cuentaEnc;
    @SerializedName("celularEnc")
    @Expose
    private String celularEnc;
    @SerializedName("idPeriodicidadEnc")
    @Expose
    private String idPeriodicidadEnc;
    @SerializedName("tasaMoratoriaEnc")
    @Expose
    private String tasaMoratoriaEnc;
    @SerializedName("montoTotalPagarEnc")
    @Expose
    private String montoTotalPagarEnc;

    public String getCuentaEnc() {
        return cuentaEnc;
    }


    public String getMontoCreditoEnc() {
        return montoCreditoEnc;
    }

    public String getPagoNormalEnc() {
        return pagoNormalEnc;
    }


    /**
     * Android looks up this static field to rebuild instances from a parcel. createFromParcel
     * hands the parcel to the protected constructor, and newArray supplies typed arrays of the
     * requested size.
     */
    public static final Creator<RendirSolicitudAdvanceData> CREATOR =
            new Creator<RendirSolicitudAdvanceData>() {
                @Override
                public RendirSolicitudAdvanceData createFromParcel(Parcel in) {
                    return new RendirSolicitudAdvanceData(in);
                }

                @Override
                public RendirSolicitudAdvanceData[] newArray(int size) {
                    return new RendirSolicitudAdvanceData[size];
                }
            };

    /**
     * Consumes values in writeToParcel's order. One extra or missing read shifts every later
     * string into the wrong field without raising any error.
     */
    protected RendirSolicitudAdvanceData(Parcel parcel){
        periodicidad = parcel.readString();
        // A presence byte of 0 means plazo was null and no int follows. Otherwise the next int is
        // the value; for example, byte 1 then 24 restores plazo as 24.
        if (parcel.readByte() == 0) {
            plazo = null;
        } else {
            plazo = parcel.readInt();
        }
        cat=parcel.readString();
        montoCredito=parcel.readString();
        pagoNormal=parcel.readString();
        celular=parcel.readString();
        fechaPrimerPago=parcel.readString();
        tasaMoratoria=parcel.readString();
        montoTotalPagar=parcel.readString();
        promocionBilletazo=parcel.readString();
        tasa=parcel.readString();
        cuenta=parcel.readString();
        // id_periodicidad is read after a presence byte, and it is written the same way below.
        if (parcel.readByte() == 0) {
            id_periodicidad = null;
        } else {
            id_periodicidad = parcel.readInt();
        }
        // These twelve reads match the last twelve writes one for one. A null *Enc string comes
        // back as null, because readString carries null itself.
        periodicidadEnc=parcel.readString();
        plazoEnc=parcel.readString();
        montoCreditoEnc=parcel.readString();
        pagoNormalEnc=parcel.readString();
        promocionBilletazoEnc=parcel.readString();
        tasaEnc=parcel.readString();
        catEnc=parcel.readString();
        cuentaEnc=parcel.readString();
        celularEnc=parcel.readString();
        idPeriodicidadEnc=parcel.readString();
        tasaMoratoriaEnc=parcel.readString();
        montoTotalPagarEnc=parcel.readString();
    }

    /**
     * 0 declares that this parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.periodicidad);
        // Without this flag, a null plazo could not be told apart from a written int when reading
        // back.
        if (plazo == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.plazo);
        }
        parcel.writeString(this.cat);
        parcel.writeString(this.montoCredito);
        parcel.writeString(this.pagoNormal);
        parcel.writeString(this.celular);
        parcel.writeString(this.fechaPrimerPago);
        parcel.writeString(this.tasaMoratoria);
        parcel.writeString(this.montoTotalPagar);
        parcel.writeString(this.promocionBilletazo);
        parcel.writeString(this.tasa);
        parcel.writeString(this.cuenta);
        // Writes a presence byte before id_periodicidad, 0 for null and 1 for a value.
        if (id_periodicidad == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.id_periodicidad);
        }
        // The *Enc strings need no flags, because writeString accepts null and readString returns
        // it.
        parcel.writeString(this.periodicidadEnc);
        parcel.writeString(this.plazoEnc);
        parcel.writeString(this.montoCreditoEnc);
        parcel.writeString(this.pagoNormalEnc);
        parcel.writeString(this.promocionBilletazoEnc);
        parcel.writeString(this.tasaEnc);
        parcel.writeString(this.catEnc);
        parcel.writeString(this.cuentaEnc);
        parcel.writeString(this.celularEnc);
        parcel.writeString(this.idPeriodicidadEnc);
        parcel.writeString(this.tasaMoratoriaEnc);
        parcel.writeString(this.montoTotalPagarEnc);
    }
}
