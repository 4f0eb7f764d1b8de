/*
 * A Gson-mapped model whose Double and Integer values each have a String counterpart under its own
 * *Enc key. Instances pass between Android components by Java serialization or as a Parcelable.
 * writeToParcel and the private Parcel constructor must handle every value in the same order.
 * compareTo sorts entries from the largest topeMaximoPago to the smallest. The public constructor
 * sets only the plain values, so the *Enc strings come from Gson or from a parcel.
 */
package mx.com.dradatro.bancadigital.payrolladvance.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import mx.com.dradatro.bancadigital.creditpayroll.data.model.Plazos;

public class Montos implements Parcelable, Serializable, Comparable<Montos> {
    @SerializedName("comisionConIva")
    @Expose
    private Double comisionConIva;
    @SerializedName("porcentajeComision")
    @Expose
    private Double porcentajeComision;
    @SerializedName("porcentajeTopeMaximo")
    @Expose
    private Double porcentajeTopeMaximo;
    @SerializedName("comision")
    @Expose
    private Double comision;
    @SerializedName("cuota")
    @Expose
    private Double cuota;
    @SerializedName("factorSeguro")
    @Expose
    private Double factorSeguro;
    @SerializedName("tasaFico")
    @Expose
    private Double tasaFico;
    @SerializedName("topeMaximoPago")
    @Expose
    private Integer topeMaximoPago;
    @SerializedName("plazoPeriodicidad")
    @Expose
    private Integer plazoPeriodicidad;
    @SerializedName("descripcionPeriodicidad")
    @Expose
    private String descripcionPeriodicidad;
    @SerializedName("idPeriodicidad")
    @Expose
    private Integer idPeriodicidad;
    @SerializedName("cat")
    @Expose
    private String cat;
    /**
     * Has no Gson annotations and defaults to 0. Only the public constructor or a parcel sets it,
     * and it is written to a parcel as a real int only when it is nonzero.
     */
    private int typeItem = 0;
    /**
     * Has no Gson annotations and starts as the empty string. The public constructor never sets
     * it, so only a parcel can give it another value.
     */
    private String tasa = "";

    /*
        Valores enc
     */
    @SerializedName("idPeriodicidadEnc")
    @Expose
    private String idPeriodicidadEnc;
    @SerializedName("descripcionPeriodicidadEnc")
    @Expose
    private String descripcionPeriodicidadEnc;
    @SerializedName("plazoPeriodicidadEnc")
    @Expose
    private String plazoPeriodicidadEnc;
    @SerializedName("topeMaximoPagoEnc")
    @Expose
    private String topeMaximoPagoEnc;
    @SerializedName("tasaFicoEnc")
    @Expose
    private String tasaFicoEnc;
    @SerializedName("factorSeguroEnc")
    @Expose
    private String factorSeguroEnc;
    @SerializedName("cuotaEnc")
    @Expose
    private String cuotaEnc;
    @SerializedName("comisionEnc")
    @Expose
    private String comisionEnc;
    @SerializedName("porcentajeTopeMaximoEnc")
    @Expose
    private String porcentajeTopeMaximoEnc;
    @SerializedName("porcentajeComisionEnc")
    @Expose
    private String porcentajeComisionEnc;
    @SerializedName("comisionConIvaEnc")
    @Expose
    private String comisionConIvaEnc;
    @SerializedName("catEnc")
    @Expose
    private String catEnc;

    /**
     * Sets the plain values and typeItem. It leaves tasa as "" and every *Enc field null, so
     * getters such as getCatEnc return null on objects built here.
     */
    public Montos(String cat, Double comisionConIva, Double porcentajeComision, Double porcentajeTopeMaximo, Double comision,
                  Double cuota, Double factorSeguro, Double tasaFico, Integer topeMaximoPago, Integer plazoPeriodicidad,
                  String descripcionPeriodicidad, Integer idPeriodicidad, int typeItem){
        this.comisionConIva=comisionConIva;
        this.porcentajeComision=porcentajeComision;
        this.porcentajeTopeMaximo=porcentajeTopeMaximo;
        this.comision=comision;
        this.cuota=cuota;
        this.factorSeguro=factorSeguro;
        this.tasaFico=tasaFico;
        this.topeMaximoPago=topeMaximoPago;
        this.plazoPeriodicidad=plazoPeriodicidad;
        this.descripcionPeriodicidad=descripcionPeriodicidad;
        this.idPeriodicidad=idPeriodicidad;
        this.typeItem = typeItem;
        this.cat = cat;
    }

    @Override
    public int compareTo(Montos montos) {
        // Compares the argument's cap against this object's cap, which reverses the natural order.
        // For example, with this at 500 and the argument at 300, 300.compareTo(500) is negative,
        // so 500 sorts ahead of 300. Equal caps give 0, and a sort leaves those entries in their
        // existing relative order.
        return montos.getTopeMaximoPago().compareTo(getTopeMaximoPago());
    }

    public Integer getIdPeriodicidad() {
        return idPeriodicidad;
    }

    public String getDescripcionPeriodicidad() {
        return descripcionPeriodicidad;
    }

    public String getCat() {
        return cat;
    }

    public String getCatEnc() {
        return catEnc;
    }

    public Double getComisionConIva() {
        return comisionConIva;
    }

    public String getComisionConIvaEnc() {
        return comisionConIvaEnc;
    }

    public String getComisionEnc() {
        return comisionEnc;
    }

    public Double getCuota() {
        return cuota;
    }

    public String getCuotaEnc() {
        return cuotaEnc;
    }

    public String getDescripcionPeriodicidadEnc() {
        return descripcionPeriodicidadEnc;
    }

    public String getFactorSeguroEnc() {
        return factorSeguroEnc;
    }

    public String getIdPeriodicidadEnc() {
        return idPeriodicidadEnc;
    }

    public Integer getPlazoPeriodicidad() {
        return plazoPeriodicidad;
    }

    public String getPlazoPeriodicidadEnc() {
        return plazoPeriodicidadEnc;
    }

    public Double getPorcentajeComision() {
        return porcentajeComision;
    }

    public String getPorcentajeComisionEnc() {
        return porcentajeComisionEnc;
    }

    public Double getPorcentajeTopeMaximo() {
        return porcentajeTopeMaximo;
    }

    public String getPorcentajeTopeMaximoEnc() {
        return porcentajeTopeMaximoEnc;
    }

    public String getTasaFicoEnc() {
        return tasaFicoEnc;
    }

    public Integer getTopeMaximoPago() {
        return topeMaximoPago;
    }

    public String getTopeMaximoPagoEnc() {
        return topeMaximoPagoEnc;
    }

    public int getTypeItem() {
        return typeItem;
    }

    /**
     * Reads in exactly the order writeToParcel writes. First come the seven doubles with no flags,
     * then Integers each behind a presence byte where 0 means null, then the strings. Moving any
     * read misaligns every value after it.
     */
    private Montos(Parcel in) {
        comisionConIva = in.readDouble();
        porcentajeComision = in.readDouble();
        porcentajeTopeMaximo = in.readDouble();
        comision = in.readDouble();
        cuota = in.readDouble();
        factorSeguro = in.readDouble();
        tasaFico = in.readDouble();
        topeMaximoPago = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        plazoPeriodicidad = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        descripcionPeriodicidad = in.readString();
        idPeriodicidad = in.readByte() == 0 ? null : Integer.valueOf(in.readInt());
        // Byte 0 means typeItem was 0 and no int follows. For example, typeItem 3 arrives as byte
        // 1 then int 3, while typeItem 0 arrives as a single byte 0.
        typeItem = in.readByte() == 0 ? 0 : in.readInt();
        cat = in.readString();
        // tasa is read between cat and the *Enc strings, matching where writeToParcel puts it.
        tasa = in.readString();
        idPeriodicidadEnc = in.readString();
        descripcionPeriodicidadEnc = in.readString();
        plazoPeriodicidadEnc = in.readString();
        topeMaximoPagoEnc = in.readString();
        tasaFicoEnc = in.readString();
        factorSeguroEnc = in.readString();
        cuotaEnc = in.readString();
        comisionEnc = in.readString();
        porcentajeTopeMaximoEnc = in.readString();
        porcentajeComisionEnc = in.readString();
        comisionConIvaEnc = in.readString();
        catEnc = in.readString();
    }

    /**
     * This creator reads and creates Montos, consuming fields in exactly the order writeToParcel
     * writes them.
     */
    public static final Parcelable.Creator<Montos> CREATOR =
            new Parcelable.Creator<Montos>() {
                @Override
                public Montos createFromParcel(Parcel in) {
                    return new Montos(in);
                }

                @Override
                public Montos[] newArray(int size) {
                    return new Montos[size];
                }
            };

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The seven Double values are written with no presence byte, so the reader takes them
        // unconditionally in this same order.
        parcel.writeDouble(this.comisionConIva);
        parcel.writeDouble(this.porcentajeComision);
        parcel.writeDouble(this.porcentajeTopeMaximo);
        parcel.writeDouble(this.comision);
        parcel.writeDouble(this.cuota);
        parcel.writeDouble(this.factorSeguro);
        parcel.writeDouble(this.tasaFico);
        // A presence byte comes before each nullable Integer, because writeInt alone cannot carry
        // null. A value of 12 is stored as byte 1 then 12, and null as a single byte 0.
        if (topeMaximoPago == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.topeMaximoPago);
        }
        if (plazoPeriodicidad == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.plazoPeriodicidad);
        }
        parcel.writeString(this.descripcionPeriodicidad);
        if (idPeriodicidad == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.idPeriodicidad);
        }
        // typeItem is a primitive, so 0 is used as the marker for "no int follows". It still reads
        // back as 0, because the reader maps byte 0 to 0.
        if (typeItem == 0) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.typeItem);
        }
        // Strings go last, cat then tasa then the twelve *Enc values. writeString and readString
        // carry null themselves, so these need no flag.
        parcel.writeString(this.cat);
        parcel.writeString(this.tasa);
        parcel.writeString(this.idPeriodicidadEnc);
        parcel.writeString(this.descripcionPeriodicidadEnc);
        parcel.writeString(this.plazoPeriodicidadEnc);
        parcel.writeString(this.topeMaximoPagoEnc);
        parcel.writeString(this.tasaFicoEnc);
        parcel.writeString(this.factorSeguroEnc);
        parcel.writeString(this.cuotaEnc);
        parcel.writeString(this.comisionEnc);
        parcel.writeString(this.porcentajeTopeMaximoEnc);
        parcel.writeString(this.porcentajeComisionEnc);
        parcel.writeString(this.comisionConIvaEnc);
        parcel.writeString(this.catEnc);
    }
}
