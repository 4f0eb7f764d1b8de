/*
 * Holds the two nested parts of a JSON response, which Gson reads through the @SerializedName
 * keys. The pair can also travel in a Parcel: each part is written as a nested Parcelable and read
 * back in the same order.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class AditionalGetEmisores(

	@Expose
	@SerializedName("datosDomiciliacion")
	val datosDomiciliacion: DatosDomiciliacion,

	@Expose
	@SerializedName("datosEmisor")
	val datosEmisor: DatosEmisor
) : Parcelable {
	/**
	 * Reads in the order writeToParcel writes, and the !! turns a null nested value into a
	 * NullPointerException.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readParcelable(DatosDomiciliacion::class.java.classLoader)!!,
		parcel.readParcelable(DatosEmisor::class.java.classLoader)!!
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(datosDomiciliacion, 0)
		parcel.writeParcelable(datosEmisor, 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Named CREATOR so that Android finds it as the static Creator field Parcel uses to rebuild
	 * this class.
	 */
	companion object CREATOR : Parcelable.Creator<AditionalGetEmisores> {
		override fun createFromParcel(parcel: Parcel): AditionalGetEmisores {
			return AditionalGetEmisores(parcel)
		}

		override fun newArray(size: Int): Array<AditionalGetEmisores?> {
			return arrayOfNulls(size)
		}
	}
}
