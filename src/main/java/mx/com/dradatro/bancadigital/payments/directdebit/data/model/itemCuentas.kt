/*
 * Defines an immutable account record whose eight string fields Gson maps from the annotated JSON
 * keys. It is Serializable, so the whole object can be stored or passed as one value. Only clabe,
 * cuenta14, descripcion and saldo have public getters. equals, hashCode and toString all cover the
 * full set of eight fields.
 */
package mx.com.dradatro.bancadigital.payments.directdebit.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so on the JVM Kotlin also generates a no-argument constructor.
 * When that constructor is used, saldo starts as "0.0" while every other field starts as null.
 */
class itemCuentas(
    @SerializedName("producto")
    @Expose()
    private val producto: String? = null,
    @SerializedName("subProducto")
    @Expose()
    private val subProducto: String? = null,
    @SerializedName("cuenta14")
    @Expose()
    private val cuenta14: String? = null,
    @SerializedName("cuenta18")
    @Expose()
    private val cuenta18: String? = null,
    @SerializedName("clabe")
    @Expose()
    private val clabe: String? = null,
    @SerializedName("ctaMasc")
    @Expose()
    private val ctaMasc: String? = null,
    @SerializedName("saldo")
    @Expose()
    private val saldo: String? = "0.0",
    @SerializedName("descripcion")
    @Expose()
    private val descripcion: String? = null
) : Serializable {
    /**
     * Returns the stored value unchanged, and may return null.
     */
    fun getClabe(): String? {
        return clabe
    }

    fun getCuenta14(): String? {
        return cuenta14
    }

    fun getDescripcion(): String? {
        return descripcion
    }

    /**
     * Returns "0.0" when the default was kept, and null only if null was set explicitly.
     */
    fun getSaldo(): String? {
        return saldo
    }

    /**
     * Two items are equal only when all eight fields match, including the masked account and the
     * balance text.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is itemCuentas) return false

        val that = other
        return producto == that.producto
                && subProducto == that.subProducto
                && cuenta14 == that.cuenta14
                && cuenta18 == that.cuenta18
                && clabe == that.clabe
                && ctaMasc == that.ctaMasc
                && saldo == that.saldo
                && descripcion == that.descripcion
    }

    /**
     * Uses the same 31-based fold as the request class, with null counted as 0. For example, if
     * only producto is set and its hash is h, the result is h times 31^7.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (producto?.hashCode() ?: 0)
        result = 31 * result + (subProducto?.hashCode() ?: 0)
        result = 31 * result + (cuenta14?.hashCode() ?: 0)
        result = 31 * result + (cuenta18?.hashCode() ?: 0)
        result = 31 * result + (clabe?.hashCode() ?: 0)
        result = 31 * result + (ctaMasc?.hashCode() ?: 0)
        result = 31 * result + (saldo?.hashCode() ?: 0)
        result = 31 * result + (descripcion?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints all eight fields in declaration order, with null shown as the text null.
     */
    override fun toString(): String {
        return "itemCuentas(" +
                "producto=" + producto + ", " +
                "subProducto=" + subProducto +
                ", cuenta14=" + cuenta14 +
                ", cuenta18=" + cuenta18 +
                ", clabe=" + clabe +
                ", ctaMasc=" + ctaMasc +
                ", saldo=" + saldo +
                ", descripcion=" + descripcion +
                ")"
    }
}
