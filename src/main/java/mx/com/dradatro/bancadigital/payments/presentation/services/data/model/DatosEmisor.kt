/*
 * Carries nullable issuer settings from the JSON keys named in @SerializedName: three Int values
 * followed by five Double values. They move through a Parcel with one writeValue per field. The
 * Parcel stores no field names, so the constructor below must read in exactly the order
 * writeToParcel writes.
 */
package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class DatosEmisor(

	@Expose
	@SerializedName("aceptaBarrasQR")
	val aceptaBarrasQR: Int?,

	@Expose
	@SerializedName("consultaSaldo")
	val consultaSaldo: Int?,

	@Expose
	@SerializedName("correoCliente")
	val correoCliente: Int?,

	@Expose
	@SerializedName("importeFijo")
	val importeFijo: Double?,

	@Expose
	@SerializedName("importeMax")
	val importeMax: Double?,

	@Expose
	@SerializedName("importeMin")
	val importeMin: Double?,

	@Expose
	@SerializedName("importesFijos")
	val importesFijos: Double?,

	@Expose
	@SerializedName("saldoEditable")
	val saldoEditable: Double?
) : Parcelable {
	/**
	 * Each readValue consumes the next written value. If an Int and a Double changed places, the
	 * cast would meet a boxed value of the other type and throw ClassCastException, for example an
	 * Integer read where as Double? is expected.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readValue(Int::class.java.classLoader) as Int?,
		parcel.readValue(Int::class.java.classLoader) as Int?,
		parcel.readValue(Int::class.java.classLoader) as Int?,
		parcel.readValue(Double::class.java.classLoader) as Double?,
		parcel.readValue(Double::class.java.classLoader) as Double?,
		parcel.readValue(Double::class.java.classLoader) as Double?,
		parcel.readValue(Double::class.java.classLoader) as Double?,
		parcel.readValue(Double::class.java.classLoader) as Double?
	) {
	}

	/**
	 * The order here defines the Parcel layout, so a new field must be added at the same position
	 * both in this method and in the constructor.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeValue(aceptaBarrasQR)
		parcel.writeValue(consultaSaldo)
		parcel.writeValue(correoCliente)
		parcel.writeValue(importeFijo)
		parcel.writeValue(importeMax)
		parcel.writeValue(importeMin)
		parcel.writeValue(importesFijos)
		parcel.writeValue(saldoEditable)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DatosEmisor> {
		override fun createFromParcel(parcel: Parcel): DatosEmisor {
			return DatosEmisor(parcel)
		}

		override fun newArray(size: Int): Array<DatosEmisor?> {
			return arrayOfNulls(size)
		}
	}
}
