/*
 * Wraps one nullable id taken from the JSON "idDomiciliacion" key and carries it through a Parcel
 * with writeValue and readValue.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class DatosDomiciliacion(

	@Expose
	@SerializedName("idDomiciliacion")
	val idDomiciliacion: Int?
) : Parcelable {
	/**
	 * readValue returns the boxed Integer or null that writeValue wrote, so a null id comes back
	 * as null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readValue(Int::class.java.classLoader) as Int?
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeValue(idDomiciliacion)
	}

	/**
	 * 0 means the parcel holds no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DatosDomiciliacion> {
		override fun createFromParcel(parcel: Parcel): DatosDomiciliacion {
			return DatosDomiciliacion(parcel)
		}

		override fun newArray(size: Int): Array<DatosDomiciliacion?> {
			return arrayOfNulls(size)
		}
	}
}
