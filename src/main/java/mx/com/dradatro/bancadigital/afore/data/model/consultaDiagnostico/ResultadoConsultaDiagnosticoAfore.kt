/*
 * Carries the result of an afore diagnosis query, read from JSON by the @SerializedName keys and
 * passed between Android components as a Parcelable. writeToParcel flattens the ten fields in
 * constructor order. CREATOR.createFromParcel reads them back in that same order and rebuilds the
 * object through the constructor. Nullable Booleans and lists are preceded by an int presence
 * flag, so null survives the round trip. equals and hashCode cover all ten fields, private ones
 * included.
 */
package mx.com.dradatro.bancadigital.afore.data.model.consultaDiagnostico

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The two monto fields are var, so changing one after the object is placed in a hash-based
 * collection changes its hashCode. Every other field is fixed once the object is built.
 */
class ResultadoConsultaDiagnosticoAfore(
    @Expose
    @SerializedName("codigoDiagnostico")
    val codigoDiagnostico: String? = null,
    @Expose
    @SerializedName("diagnostico")
    val diagnostico: String? = null,
    @Expose
    @SerializedName("folioTramite")
    val folioTramite: String? = null,
    @Expose
    @SerializedName("numeroResolucion")
    val numeroResolucion: String? = null,
    @Expose
    @SerializedName("modalidadDeRetiroA")
    private val modalidadDeRetiroA: Boolean? = null,
    @Expose
    @SerializedName("modalidadDeRetiroB")
    val modalidadDeRetiroB: Boolean? = null,
    @Expose
    @SerializedName("montoModalidadDeRetiroA")
    var montoModalidadDeRetiroA: String? = null,
    @Expose
    @SerializedName("montoModalidadDeRetiroB")
    var montoModalidadDeRetiroB: String? = null,
    @Expose
    @SerializedName("pagosEquivalentes")
    private val pagosEquivalentes: ArrayList<PagosEquivalentes>? = null,
    @Expose
    @SerializedName("pagosAnticipados")
    private val pagosAnticipados: ArrayList<PagosEquivalentes>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<ResultadoConsultaDiagnosticoAfore> = object : Parcelable.Creator<ResultadoConsultaDiagnosticoAfore> {
            override fun createFromParcel(parcel: Parcel): ResultadoConsultaDiagnosticoAfore {
                val codigoDiagnostico =  parcel.readString()
                val diagnostico =  parcel.readString()
                val folioTramite =  parcel.readString()
                val numeroResolucion = parcel.readString()
                // Reads the presence flag first and reads the second int only when the flag is
                // non-zero. A written false (1, 0) comes back as false, and a written null (0)
                // consumes a single int.
                val modalidadDeRetiroA = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val modalidadDeRetiroB = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                val montoModalidadDeRetiroA =  parcel.readString()
                val montoModalidadDeRetiroB =  parcel.readString()
                // A present list is stored as flag 1, then its size, then each element, so a list
                // of two items reads 1, 2 and two PagosEquivalentes records. An empty list reads
                // 1, 0 and stays an empty list rather than becoming null. This relies on
                // PagosEquivalentes reading back exactly what its writeToParcel writes.
                val pagosEquivalentes = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<PagosEquivalentes>(size).also { list ->
                        repeat(size) { list.add(PagosEquivalentes.CREATOR.createFromParcel(parcel)) }
                    }
                } else null
                // Same layout and element type as pagosEquivalentes, read after it because it is
                // written after it.
                val pagosAnticipados = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<PagosEquivalentes>(size).also { list ->
                        repeat(size) { list.add(PagosEquivalentes.CREATOR.createFromParcel(parcel)) }
                    }
                } else null
                return ResultadoConsultaDiagnosticoAfore(
                    codigoDiagnostico,
                    diagnostico,
                    folioTramite,
                    numeroResolucion,
                    modalidadDeRetiroA,
                    modalidadDeRetiroB,
                    montoModalidadDeRetiroA,
                    montoModalidadDeRetiroB,
                    pagosEquivalentes,
                    pagosAnticipados
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ResultadoConsultaDiagnosticoAfore>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Compares field by field with ==, so Strings and Booleans compare by value. The lists compare
     * element by element through ArrayList equality, which in turn depends on
     * PagosEquivalentes.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResultadoConsultaDiagnosticoAfore) return false

        if (codigoDiagnostico != other.codigoDiagnostico) return false
        if (diagnostico != other.diagnostico) return false
        if (folioTramite != other.folioTramite) return false
        if (numeroResolucion != other.numeroResolucion) return false
        if (modalidadDeRetiroA != other.modalidadDeRetiroA) return false
        if (modalidadDeRetiroB != other.modalidadDeRetiroB) return false
        if (montoModalidadDeRetiroA != other.montoModalidadDeRetiroA) return false
        if (montoModalidadDeRetiroB != other.montoModalidadDeRetiroB) return false
        if (pagosEquivalentes != other.pagosEquivalentes) return false
        if (pagosAnticipados != other.pagosAnticipados) return false

        return true
    }

    /**
     * Combines the ten field hashes in the same order with the multiplier 31, using 0 for null.
     * Objects that equals treats as equal therefore get equal hashes.
     */
    override fun hashCode(): Int {
        var result = codigoDiagnostico?.hashCode() ?: 0
        result = 31 * result + (diagnostico?.hashCode() ?: 0)
        result = 31 * result + (folioTramite?.hashCode() ?: 0)
        result = 31 * result + (numeroResolucion?.hashCode() ?: 0)
        result = 31 * result + (modalidadDeRetiroA?.hashCode() ?: 0)
        result = 31 * result + (modalidadDeRetiroB?.hashCode() ?: 0)
        result = 31 * result + (montoModalidadDeRetiroA?.hashCode() ?: 0)
        result = 31 * result + (montoModalidadDeRetiroB?.hashCode() ?: 0)
        result = 31 * result + (pagosEquivalentes?.hashCode() ?: 0)
        result = 31 * result + (pagosAnticipados?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResultadoConsultaDiagnosticoAfore(codigoDiagnostico=$codigoDiagnostico, diagnostico=$diagnostico, folioTramite=$folioTramite, numeroResolucion=$numeroResolucion, modalidadDeRetiroA=$modalidadDeRetiroA, modalidadDeRetiroB=$modalidadDeRetiroB, montoModalidadDeRetiroA=$montoModalidadDeRetiroA, montoModalidadDeRetiroB=$montoModalidadDeRetiroB, pagosEquivalentes=$pagosEquivalentes, pagosAnticipados=$pagosAnticipados)"
    }

    /**
     * The field order here is the wire format. Any change must be mirrored in createFromParcel, or
     * every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codigoDiagnostico)
        parcel.writeString(diagnostico)
        parcel.writeString(folioTramite)
        parcel.writeString(numeroResolucion)
        // A present Boolean becomes two ints (1, then 1 for true or 0 for false), and a null one
        // becomes a single 0.
        modalidadDeRetiroA?.let { parcel.writeInt(1); parcel.writeInt(if(it) 1 else 0) } ?: run { parcel.writeInt(0) }
        modalidadDeRetiroB?.let { parcel.writeInt(1); parcel.writeInt(if(it) 1 else 0) } ?: run { parcel.writeInt(0) }
        parcel.writeString(montoModalidadDeRetiroA)
        parcel.writeString(montoModalidadDeRetiroB)
        // The size written is the size of the toList copy, which matches the number of elements
        // written after it.
        pagosEquivalentes?.let { val lista = it.toList(); parcel.writeInt(1); parcel.writeInt(lista.size); lista.forEach { it.writeToParcel(parcel, 0) } } ?: run { parcel.writeInt(0) }
        pagosAnticipados?.let { val lista = it.toList(); parcel.writeInt(1); parcel.writeInt(lista.size); lista.forEach { it.writeToParcel(parcel, 0) } } ?: run { parcel.writeInt(0) }
    }
}
