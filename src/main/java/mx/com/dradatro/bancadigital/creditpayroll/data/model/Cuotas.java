/*
 * Holds one payment option as Gson reads it from JSON. The option has an amount, a term, a rate
 * and a cat string, plus an Enc string for each of these and montoEnc and descripcionEnc. As a
 * Parcelable it moves between Android components: writeToParcel and the private Parcel constructor
 * must handle the fields in the same order. compareTo sorts options from shortest to longest term.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Cuotas implements Parcelable, Serializable, Comparable<Cuotas> {

    /**
     * Pins the Java serialization version instead of letting the runtime derive one from the class
     * shape.
     */
    private static final long serialVersionUID = 9018170958181992946L;
    @Expose
    @SerializedName("cuota")
    private Double cuota;
    @Expose
    @SerializedName("plazo")
    private Integer plazo;
    @Expose
    @SerializedName("tasaGlobalAnualizada")
    private String tasa;
    @Expose
    @SerializedName("cat")
    private String cat;

    @Expose
    @SerializedName("cuotaEnc")
    private String cuotaEnc;
    @Expose
    @SerializedName("plazoEnc")
    private String plazoEnc;
    @Expose
    @SerializedName("tasaGlobalAnualizadaEnc")
    private String tasaGlobalAnualizadaEnc;
    @Expose
    @SerializedName("catEnc")
    private String catEnc;
    @Expose
    @SerializedName("montoEnc")
    private String montoEnc;
    @Expose
    @SerializedName("descripcionEnc")
    private String descripcionEnc;

    public String getMontoEnc() {
        return montoEnc;
    }

    public String getDescripcionEnc() {
        return descripcionEnc;
    }

    public String getCatEnc() {
        return catEnc;
    }

    public String getCuotaEnc() {
        return cuotaEnc;
    }

    public String getPlazoEnc() {
        return plazoEnc;
    }

    public String getTasaGlobalAnualizadaEnc() {
        return tasaGlobalAnualizadaEnc;
    }

    /**
     * Orders by plazo ascending: 12 against 24 gives -1, 24 against 12 gives 1, and equal terms
     * give 0. Both plazo values are unboxed, so each must be non-null.
     */
    @Override
    public int compareTo(Cuotas plazos) {
        if(plazo < plazos.plazo){
            return -1;
        }else if(plazo > plazos.plazo){
            return 1;
        }else{
            return 0;
        }
    }

    public static final Parcelable.Creator<Cuotas> CREATOR
            = new Parcelable.Creator<Cuotas>() {
        public Cuotas createFromParcel(Parcel in) {
            return new Cuotas(in);
        }

        public Cuotas[] newArray(int size) {
            return new Cuotas[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // cuota is written as a bare double with no null marker, so the reader takes one double
        // before anything else.
        dest.writeDouble(cuota);
        // A marker byte, 0 for null and 1 for present, lets a null plazo survive the round trip.
        // The constructor checks the same byte before it reads an int.
        if (plazo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(plazo);
        }
        dest.writeString(tasa);
        dest.writeString(cat);

        // The six Enc strings follow in a fixed order that the constructor reads back one for one,
        // so adding or moving a field needs the same change in both places.
        dest.writeString(cuotaEnc);
        dest.writeString(plazoEnc);
        dest.writeString(tasaGlobalAnualizadaEnc);
        dest.writeString(catEnc);
        dest.writeString(montoEnc);
        dest.writeString(descripcionEnc);
    }

    /**
     * Private, so within this class a parcel is the only source for a new instance, reached
     * through CREATOR.
     */
    private Cuotas(Parcel in) {

        cuota = in.readDouble();
        if (in.readByte() == 0) {
            plazo = null;
        } else {
            plazo = in.readInt();
        }
        tasa = in.readString();
        cat = in.readString();
        cuotaEnc = in.readString();
        plazoEnc = in.readString();
        tasaGlobalAnualizadaEnc = in.readString();
        catEnc = in.readString();
        montoEnc = in.readString();
        descripcionEnc = in.readString();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
