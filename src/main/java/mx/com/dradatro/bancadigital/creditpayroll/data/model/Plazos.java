/*
 * Describes one term option for a credit offer as Gson reads it from JSON: fee, percentage, amount
 * and rate figures, payment caps, the periodicity, and an Enc string for most of them. Two
 * constructors build items in code, and typeItem and tasa hold values that have no Gson
 * annotations. writeToParcel and the public Parcel constructor move every field through a parcel
 * in one fixed order. Integer fields travel behind a 0 or 1 marker byte, while the Double amounts
 * travel as bare doubles, and compareTo sorts items from highest to lowest topeMaximoPago.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Parceling and sorting both rest on the non-null fields below; the Double amounts start at 0.0, and
 * writeToParcel writes 0.0 for any that a constructor or JSON leaves null.
 */
public class Plazos implements Parcelable, Serializable, Comparable<Plazos> {

    /**
     * Pins the Java serialization version instead of letting the runtime derive one from the class
     * shape.
     */
    private static final long serialVersionUID = 5036610337226031892L;
    @Expose
    @SerializedName("comisionConIva")
    private Double comisionConIva = 0.0;
    @Expose
    @SerializedName("porcentajeComision")
    private Double porcentajeComision = 0.0;
    @Expose
    @SerializedName("porcentajeTopeMaximo")
    private Double porcentajeTopeMaximo = 0.0;
    @Expose
    @SerializedName("comision")
    private Double comision = 0.0;
    @Expose
    @SerializedName("cuota")
    private Double cuota = 0.0;
    @Expose
    @SerializedName("factorSeguro")
    private Double factorSeguro = 0.0;
    @Expose
    @SerializedName("tasaFico")
    private Double tasaFico = 0.0;
    /**
     * compareTo reads this cap, so any item sorted with others needs it set; the second
     * constructor leaves it null.
     */
    @Expose
    @SerializedName("topeMaximoPago")
    private Integer topeMaximoPago;
    @Expose
    @SerializedName("topeMinimoPago")
    private Integer topeMinimoPago;
    @Expose
    @SerializedName("plazoPeriodicidad")
    private Integer plazoPeriodicidad;
    @Expose
    @SerializedName("descripcionPeriodicidad")
    private String descripcionPeriodicidad;
    @Expose
    @SerializedName("idPeriodicidad")
    private Integer idPeriodicidad;
    /**
     * Carries no Gson annotations. In the shown code it comes from a constructor's typeTemp
     * argument or from a parcel, and it defaults to 0.
     */
    private int typeItem = 0;
    @Expose
    @SerializedName("cat")
    private String cat;
    /**
     * Also unannotated. It starts empty, only the second constructor sets it, and it is parceled
     * as a plain string, so an empty value comes back empty.
     */
    private String tasa = "";
    @Expose
    @SerializedName("montoMinimoADepositar")
    private String montoMinimoADepositar;
    @Expose
    @SerializedName("montoMaximoADepositar")
    private String montoMaximoADepositar;

    @Expose
    @SerializedName("idPeriodicidadEnc")
    private String idPeriodicidadEnc;
    @Expose
    @SerializedName("descripcionPeriodicidadEnc")
    private String descripcionPeriodicidadEnc;
    @Expose
    @SerializedName("plazoPeriodicidadEnc")
    private String plazoPeriodicidadEnc;
    @Expose
    @SerializedName("topeMaximoPagoEnc")
    private String topeMaximoPagoEnc;
    @Expose
    @SerializedName("topeMinimoPagoEnc")
    private String topeMinimoPagoEnc;
    @Expose
    @SerializedName("tasaFicoEnc")
    private String tasaFicoEnc;
    @Expose
    @SerializedName("factorSeguroEnc")
    private String factorSeguroEnc;
    @Expose
    @SerializedName("cuotaEnc")
    private String cuotaEnc;
    @Expose
    @SerializedName("comisionEnc")
    private String comisionEnc;
    @Expose
    @SerializedName("porcentajeTopeMaximoEnc")
    private String porcentajeTopeMaximoEnc;
    @Expose
    @SerializedName("porcentajeComisionEnc")
    private String porcentajeComisionEnc;
    @Expose
    @SerializedName("comisionConIvaEnc")
    private String comisionConIvaEnc;
    @Expose
    @SerializedName("catEnc")
    private String catEnc;

    @Expose
    @SerializedName("montoMinimoADepositarEnc")
    private String montoMinimoADepositarEnc;
    @Expose
    @SerializedName("montoMaximoADepositarEnc")
    private String montoMaximoADepositarEnc;

    public String getMontoMaximoADepositar() {
        return montoMaximoADepositar;
    }

    public String getMontoMaximoADepositarEnc() {
        return montoMaximoADepositarEnc;
    }

    /**
     * Leaves tasa empty, montoMinimoADepositar and every Enc field null; a null Double passed here
     * is written to the parcel as 0.0.
     */
    public Plazos(String cat, Double comisionConIva, Double porcentajeComision, Double porcentajeTopeMaximo, Double comision, Double cuota, Double factorSeguro
            , Double tasaFico, Integer topeMaximoPago, Integer topeMinimoPago, Integer plazoPeriodicidad, String descripcionPeriodicidad,
                  Integer idPeriodicidad, String montoMaximoADepositar, int typeTemp) {
        this.comisionConIva = comisionConIva;
        this.porcentajeComision = porcentajeComision;
        this.porcentajeTopeMaximo = porcentajeTopeMaximo;
        this.comision = comision;
        this.cuota = cuota;
        this.factorSeguro = factorSeguro;
        this.tasaFico = tasaFico;
        this.topeMaximoPago = topeMaximoPago;
        this.topeMinimoPago = topeMinimoPago;
        this.plazoPeriodicidad = plazoPeriodicidad;
        this.descripcionPeriodicidad = descripcionPeriodicidad;
        this.idPeriodicidad = idPeriodicidad;
        this.typeItem = typeTemp;
        this.cat = cat;
        this.montoMaximoADepositar = montoMaximoADepositar;
    }

    /**
     * Builds a short item from a quota, term, rate and cat. The other six amounts keep their 0.0
     * defaults, while both payment caps, the deposit amounts, descripcionPeriodicidad and every
     * Enc field stay null.
     */
    public Plazos(Double cuota, Integer plazoPeriodicidad, String tasa, String cat, Integer idPeriodicidad, int typeTemp) {
        this.cuota = cuota;
        this.tasa = tasa;
        this.plazoPeriodicidad = plazoPeriodicidad;
        this.idPeriodicidad = idPeriodicidad;
        this.typeItem = typeTemp;
        this.cat = cat;
    }

    public String getCatEnc() {
        return catEnc;
    }

    public Double getCuota() {
        return cuota;
    }

    public String getCuotaEnc() {
        return cuotaEnc;
    }

    public String getFactorSeguroEnc() {
        return factorSeguroEnc;
    }

    public String getIdPeriodicidadEnc() {
        return idPeriodicidadEnc;
    }

    public String getDescripcionPeriodicidadEnc() {
        return descripcionPeriodicidadEnc;
    }

    public String getComisionEnc() {
        return comisionEnc;
    }

    public String getPlazoPeriodicidadEnc() {
        return plazoPeriodicidadEnc;
    }

    public String getTopeMaximoPagoEnc() {
        return topeMaximoPagoEnc;
    }

    public String getTopeMinimoPagoEnc() {
        return topeMinimoPagoEnc;
    }

    public String getTasaFicoEnc() {
        return tasaFicoEnc;
    }

    public String getPorcentajeComisionEnc() {
        return porcentajeComisionEnc;
    }

    public String getPorcentajeTopeMaximoEnc() {
        return porcentajeTopeMaximoEnc;
    }

    public String getComisionConIvaEnc() {
        return comisionConIvaEnc;
    }

    /**
     * Unboxes idPeriodicidad into an int, so calling it while that field is null throws
     * NullPointerException.
     */
    public int getIdPeriodicidad() {
        return idPeriodicidad;
    }

    /**
     * Unboxes plazoPeriodicidad the same way and so needs it non-null.
     */
    public int getPlazoPeriodicidad() {
        return plazoPeriodicidad;
    }

    public Integer getTopeMaximoPago() {
        return topeMaximoPago;
    }

    public int getTypeItem() {
        return typeItem;
    }

    public String getCat() {
        return cat;
    }

    public Integer getTopeMinimoPago() {
        return topeMinimoPago;
    }

    /**
     * Lets the platform rebuild Plazos objects and arrays from a parcel through the public Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Plazos> CREATOR
            = new Parcelable.Creator<Plazos>() {
        public Plazos createFromParcel(Parcel in) {
            return new Plazos(in);
        }

        public Plazos[] newArray(int size) {
            return new Plazos[size];
        }
    };

    /**
     * Compares the other item's cap against this one's, which reverses the natural order. With
     * this item at 5000 and the other at 8000, 8000.compareTo(5000) is positive, so this item
     * sorts after, and a sorted list puts the largest topeMaximoPago first. Both caps are
     * dereferenced, so neither may be null.
     */
    @Override
    public int compareTo(Plazos plazos) {
        return plazos.getTopeMaximoPago().compareTo(getTopeMaximoPago());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These seven amounts are written with no null marker; a null one is written as 0.0.
        dest.writeDouble(comisionConIva != null ? comisionConIva : 0.0);
        dest.writeDouble(porcentajeComision != null ? porcentajeComision : 0.0);
        dest.writeDouble(porcentajeTopeMaximo != null ? porcentajeTopeMaximo : 0.0);
        dest.writeDouble(comision != null ? comision : 0.0);
        dest.writeDouble(cuota != null ? cuota : 0.0);
        dest.writeDouble(factorSeguro != null ? factorSeguro : 0.0);
        dest.writeDouble(tasaFico != null ? tasaFico : 0.0);
        // Each Integer uses the same scheme: byte 0 alone for null, or byte 1 followed by the int.
        // The constructor reads the byte and reads an int only after a 1.
        if (topeMaximoPago == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(topeMaximoPago);
        }

        if (topeMinimoPago == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(topeMinimoPago);
        }

        if (plazoPeriodicidad == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(plazoPeriodicidad);
        }
        // Strings need no marker because writeString and readString already carry null.
        dest.writeString(descripcionPeriodicidad);
        if (idPeriodicidad == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(idPeriodicidad);
        }

        // typeItem is an int, so the marker tracks zero rather than null. A value of 0 writes just
        // the marker and the reader restores 0 without reading an int, while a value of 3 writes 1
        // and then 3.
        if (typeItem == 0) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(typeItem);
        }
        dest.writeString(cat);
        dest.writeString(tasa);
        dest.writeString(montoMinimoADepositar);
        dest.writeString(montoMaximoADepositar);

        // The fifteen Enc strings follow in a fixed order that the constructor mirrors. Inserting,
        // removing or reordering a write without the matching read shifts every later field.
        dest.writeString(idPeriodicidadEnc);
        dest.writeString(descripcionPeriodicidadEnc);
        dest.writeString(plazoPeriodicidadEnc);
        dest.writeString(topeMaximoPagoEnc);
        dest.writeString(topeMinimoPagoEnc);

        dest.writeString(tasaFicoEnc);
        dest.writeString(factorSeguroEnc);
        dest.writeString(cuotaEnc);
        dest.writeString(comisionEnc);
        dest.writeString(porcentajeTopeMaximoEnc);
        dest.writeString(porcentajeComisionEnc);

        dest.writeString(comisionConIvaEnc);
        dest.writeString(catEnc);
        dest.writeString(montoMinimoADepositarEnc);
        dest.writeString(montoMaximoADepositarEnc);
    }

    /**
     * Reads fields back in writeToParcel's order. The seven amounts always come back as non-null
     * Doubles, so an amount that was null before parceling returns as 0.0.
     */
    public Plazos(Parcel in) {
        comisionConIva = in.readDouble();
        porcentajeComision = in.readDouble();
        porcentajeTopeMaximo = in.readDouble();
        comision = in.readDouble();
        cuota = in.readDouble();
        factorSeguro = in.readDouble();
        tasaFico = in.readDouble();
        if (in.readByte() == 0) {
            topeMaximoPago = null;
        } else {
            topeMaximoPago = in.readInt();
        }

        if (in.readByte() == 0) {
            topeMinimoPago = null;
        } else {
            topeMinimoPago = in.readInt();
        }

        if (in.readByte() == 0) {
            plazoPeriodicidad = null;
        } else {
            plazoPeriodicidad = in.readInt();
        }
        descripcionPeriodicidad = in.readString();
        if (in.readByte() == 0) {
            idPeriodicidad = null;
        } else {
            idPeriodicidad = in.readInt();
        }
        // Matches the typeItem marker: a 0 byte means the value was 0 and no int follows.
        if (in.readByte() == 0) {
            typeItem = 0;
        } else {
            typeItem = in.readInt();
        }
        cat = in.readString();
        tasa = in.readString();
        montoMinimoADepositar = in.readString();
        montoMaximoADepositar = in.readString();

        idPeriodicidadEnc = in.readString();
        descripcionPeriodicidadEnc = in.readString();
        plazoPeriodicidadEnc = in.readString();
        topeMaximoPagoEnc = in.readString();
        topeMinimoPagoEnc = in.readString();

        tasaFicoEnc = in.readString();
        factorSeguroEnc = in.readString();
        cuotaEnc = in.readString();
        comisionEnc = in.readString();
        porcentajeTopeMaximoEnc = in.readString();
        porcentajeComisionEnc = in.readString();

        comisionConIvaEnc = in.readString();
        catEnc = in.readString();
        montoMinimoADepositarEnc = in.readString();
        montoMaximoADepositarEnc = in.readString();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
