package mx.com.dradatro.bancadigital.payments.presentation.services.data.model

import ObmeVia.json.SerializationFlags
import ObmeVia.json.SerializedName

import android.os.Parcel
import android.os.Parcelable

/**
 * All fields are nullable and go through writeValue, which tags each value's type, so nulls
 * survive parceling.
 */
data class DatosEmisor(

	@SerializationFlags
	@SerializedName("aceptaBarrasQR")
	val aceptaBarrasQR: Int?,

	@SerializationFlags
	@SerializedName("consultaSaldo")
	val consultaSaldo: Int?,

	@SerializationFlags
	@SerializedName("correoCliente")
	val correoCliente: Int?,

	@SerializationFlags
	@SerializedName("importeFijo")
	val importeFijo: Double?,

	@SerializationFlags
	@SerializedName("importeMax")
	val importeMax: Double?,

	@SerializationFlags
	@SerializedName("importeMin")
	val importeMin: Double?,

	@SerializationFlags
	@SerializedName("importesFijos")
	val importesFijos: Double?,

	@SerializationFlags
	@SerializedName("saldoEditable")
	val saldoEditable: Double?
) : Parcelable {
	/**
	 * Read order must match writeToParcel exactly: three Ints, then five Doubles; swapping any two
	 * breaks the casts or mixes up the fields.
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
	 * Adding a field means adding a write here and a read at the same position in the parcel
	 * constructor.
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
