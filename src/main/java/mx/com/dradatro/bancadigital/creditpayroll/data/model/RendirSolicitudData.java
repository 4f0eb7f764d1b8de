/*
 * Holds the summary of a credit request as Gson reads it from JSON: plain values such as term,
 * amount, payment and account, with a parallel Enc string for most of them. It moves between
 * Android components as a Parcelable. writeToParcel writes eleven plain strings with two marked
 * Integers among them, then thirteen Enc strings, and the protected Parcel constructor reads them
 * back in the same order.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RendirSolicitudData implements Serializable, Parcelable {
    @Expose
    @SerializedName("periodicidad")
    private String periodicidad;
    @Expose
    @SerializedName("plazo")
    private Integer plazo;
    @Expose
    @SerializedName("cat")
    private String cat;
    @Expose
    @SerializedName("montoCredito")
    private String montoCredito;
    @Expose
    @SerializedName("pagoNormal")
    private String pagoNormal;
    @Expose
    @SerializedName("celular")
    private String celular;
    @Expose
    @SerializedName("fechaPrimerPago")
    private String fechaPrimerPago;
    @Expose
    @SerializedName("tasaMoratoria")
    private String tasaMoratoria;
    @Expose
    @SerializedName("montoTotalPagar")
    private String montoTotalPagar;
    @Expose
    @SerializedName("promocionBilletazo")
    private String promocionBilletazo;
    @Expose
    @SerializedName("tasa")
    private String tasa;
    @Expose
    @SerializedName("cuenta")
    private String cuenta;
    /**
     * The JSON key idPeriodicidad maps onto this differently named field, which is one of the two
     * Integers parceled behind a null marker.
     */
    @Expose
    @SerializedName("idPeriodicidad")
    private Integer id_periodicidad;

    @Expose
    @SerializedName("periodicidadEnc")
    private String periodicidadEnc;
    /**
     * Maps from the JSON key plazoEncr, not plazoEnc, so the key must keep that exact spelling for
     * the value to be filled.
     */
    @Expose
    @SerializedName("plazoEncr")
    private String plazoEnc;
    @Expose
    @SerializedName("montoCreditoEnc")
    private String montoCreditoEnc;
    @Expose
    @SerializedName("pagoNormalEnc")
    private String pagoNormalEnc;
    @Expose
    @SerializedName("promocionBilletazoEnc")
    private String promocionBilletazoEnc;
    @Expose
    @SerializedName("tasaEnc")
    private String tasaEnc;
    @Expose
    @SerializedName("catEnc")
    private String catEnc;
    @Expose
    @SerializedName("cuentaEnc")
    private String cuentaEnc;
    @Expose
    @SerializedName("celularEnc")
    private String celularEnc;
    @Expose
    @SerializedName("idPeriodicidadEnc")
    private String idPeriodicidadEnc;
    @Expose
    @SerializedName("tasaMoratoriaEnc")
    private String tasaMoratoriaEnc;
    @Expose
    @SerializedName("montoTotalPagarEnc")
    private String montoTotalPagarEnc;
    /**
     * montoADepositarEnc has no plain counterpart in this class, and fechaPrimerPago has no Enc
     * counterpart.
     */
    @Expose
    @SerializedName("montoADepositarEnc")
    private String montoADepositarEnc;

    /**
     * Reads fields in exactly the order writeToParcel writes them; plazo and id_periodicidad have
     * a null marker.
     */
    protected RendirSolicitudData(Parcel in) {
        periodicidad = in.readString();
        if (in.readByte() == 0) {
            plazo = null;
        } else {
            plazo = in.readInt();
        }
        cat = in.readString();
        montoCredito = in.readString();
        pagoNormal = in.readString();
        celular = in.readString();
        fechaPrimerPago = in.readString();
        tasaMoratoria = in.readString();

        montoTotalPagar = in.readString();
        promocionBilletazo = in.readString();
        tasa = in.readString();
        cuenta = in.readString();
        // id_periodicidad is read behind a null marker byte, matching writeToParcel.
        if (in.readByte() == 0) {
            id_periodicidad = null;
        } else {
            id_periodicidad = in.readInt();
        }

        // The Enc strings begin only after the id_periodicidad marker and its optional int have
        // been consumed.
        periodicidadEnc = in.readString();
        plazoEnc = in.readString();
        montoCreditoEnc = in.readString();
        pagoNormalEnc = in.readString();
        promocionBilletazoEnc = in.readString();
        tasaEnc = in.readString();
        catEnc = in.readString();
        cuentaEnc = in.readString();
        celularEnc = in.readString();
        idPeriodicidadEnc = in.readString();
        tasaMoratoriaEnc = in.readString();
        montoTotalPagarEnc = in.readString();
        montoADepositarEnc = in.readString();
    }

    public String getCuentaEnc() {
        return cuentaEnc;
    }

    public String getIdPeriodicidadEnc() {
        return idPeriodicidadEnc;
    }

    public String getMontoADepositarEnc() {
        return montoADepositarEnc;
    }

    /**
     * The protected Parcel constructor is the only constructor declared, so this creator is how
     * the platform rebuilds instances and arrays from a parcel.
     */
    public static final Creator<RendirSolicitudData> CREATOR = new Creator<RendirSolicitudData>() {
        @Override
        public RendirSolicitudData createFromParcel(Parcel in) {
            return new RendirSolicitudData(in);
        }

        @Override
        public RendirSolicitudData[] newArray(int size) {
            return new RendirSolicitudData[size];
        }
    };

    public String getMontoCreditoEnc() {
        return montoCreditoEnc;
    }

    public String getPagoNormal() {
        return pagoNormal;
    }

    public String getPeriodicidadEnc() {
        return periodicidadEnc;
    }

    public String getPlazoEnc() {
        return plazoEnc;
    }

    /**
     * Writes the plain fields first, led by periodicidad. plazo follows as a 0 byte for null, or a
     * 1 byte and then the int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(periodicidad);
        if (plazo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(plazo);
        }
        dest.writeString(cat);
        dest.writeString(montoCredito);
        dest.writeString(pagoNormal);

        dest.writeString(celular);
        dest.writeString(fechaPrimerPago);
        dest.writeString(tasaMoratoria);
        dest.writeString(montoTotalPagar);

        dest.writeString(promocionBilletazo);
        dest.writeString(tasa);
        dest.writeString(cuenta);
        // id_periodicidad uses the same null marker byte as plazo.
        if (id_periodicidad == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id_periodicidad);
        }

        // Enc strings go last, in the sequence the constructor reads them. writeString accepts
        // null, so unset values need no marker.
        dest.writeString(periodicidadEnc);
        dest.writeString(plazoEnc);
        dest.writeString(montoCreditoEnc);
        dest.writeString(pagoNormalEnc);
        dest.writeString(promocionBilletazoEnc);
        dest.writeString(tasaEnc);
        dest.writeString(catEnc);
        dest.writeString(cuentaEnc);
        dest.writeString(celularEnc);
        dest.writeString(idPeriodicidadEnc);
        dest.writeString(tasaMoratoriaEnc);
        dest.writeString(montoTotalPagarEnc);
        dest.writeString(montoADepositarEnc);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
