/*
 * Pairs one Emitter with one Frequent, mapped from the JSON keys emisor and frecuente, and passes
 * the pair along as a Parcelable or through Java serialization. writeToParcel writes the Emitter
 * first and the Frequent second, each as a nested Parcelable, and the private constructor reads
 * them back in that order.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EmitterFreq implements Serializable, Parcelable {

    @SerializedName("emisor")
    @Expose
    private Emitter emisor;
    @SerializedName("frecuente")
    @Expose
    private Frequent frecuente;

    public Emitter getEmisor() {
        return emisor;
    }

    public Frequent getFrecuente() {
        return frecuente;
    }


    public void setEmisor(Emitter emisor) {
        this.emisor = emisor;
    }

    public void setFrecuente(Frequent frecuente) {
        this.frecuente = frecuente;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeParcelable(this.emisor, 1);
        parcel.writeParcelable(this.frecuente, 1);
    }

    public static final Creator<EmitterFreq> CREATOR = new Creator<EmitterFreq>() {
        @Override
        public EmitterFreq createFromParcel(Parcel parcel) {
            return new EmitterFreq(parcel);
        }

        @Override
        public EmitterFreq[] newArray(int i) {
            return new EmitterFreq[i];
        }
    };

    private EmitterFreq(Parcel parcel) {
        this.emisor = parcel.readParcelable(Emitter.class.getClassLoader());
        // Frequent is resolved through Emitter's class loader, so both classes have to be loadable
        // from it.
        this.frecuente = parcel.readParcelable(Emitter.class.getClassLoader());
    }

    /**
     * Fills both halves with empty objects, so both getters return non-null values from the start.
     */
    public EmitterFreq() {
        emisor = new Emitter();
        frecuente = new Frequent();

    }

    /**
     * Leaves frecuente null. writeParcelable accepts null, so such a pair parcels with an empty
     * second slot and reads back with frecuente still null.
     */
    public EmitterFreq(Emitter emisor) {
        this.emisor = emisor;
    }

    public EmitterFreq(Frequent frecuente, Emitter emisor) {
        this.emisor = emisor;
        this.frecuente = frecuente;
    }
}
