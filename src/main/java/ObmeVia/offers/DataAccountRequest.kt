/*
 * Request body for an account operation, made of eleven string fields that Gson sends under their
 * annotated names, including product, coordinates, date, amount, person type, offer name and
 * advisor number. Every field defaults to the empty string and can never be null, so equals,
 * hashCode and toString use the fields directly without null checks.
 */
package ObmeVia.offers

import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class DataAccountRequest(@SerializedName("conceptoEnvio") var conceptoEnvio: String = "",
                         @SerializedName("idProduct") var idProduct: String = "",
                         @SerializedName("origen") var origen: String = "",
                         @SerializedName("latitud") var latitud: String = "",
                         @SerializedName("fechaOperacion") var fechaOperacion: String = "",
                         @SerializedName("llave") var llave: String = "",
                         @SerializedName("monto") var monto: String = "",
                         @SerializedName("longitud") var longitud: String = "",
                         @SerializedName("tipoPersona") var tipoPersona: String = "",
                         @SerializedName("nombreOferta") var nombreOferta: String = "",
                         @SerializedName("numeroAsesor") var numeroAsesor: String = ""): BaseRequest<DataAccountRequest>() {
        /**
         * Compares all eleven fields one by one and returns at the first difference; fields
         * inherited from BaseRequest are not compared.
         */
        override fun equals(other: Any?): Boolean {
                        if (this === other) return true
            if (other !is DataAccountRequest) return false

            if (conceptoEnvio != other.conceptoEnvio) return false
            if (idProduct != other.idProduct) return false
            if (origen != other.origen) return false
            if (latitud != other.latitud) return false
            if (fechaOperacion != other.fechaOperacion) return false
            if (llave != other.llave) return false
            if (monto != other.monto) return false
            if (longitud != other.longitud) return false
            if (tipoPersona != other.tipoPersona) return false
            if (nombreOferta != other.nombreOferta) return false
            if (numeroAsesor != other.numeroAsesor) return false

            return true
        }

        override fun hashCode(): Int {
                        // Folds the field hashes with the multiplier 31 in declaration order.
                        // Since an empty string hashes to 0, a request built with all defaults
                        // hashes to 0. The fields are var, so a request changed after it was put
                        // into a hash-based collection is no longer found there.
                        var result = conceptoEnvio.hashCode()
            result = 31 * result + idProduct.hashCode()
            result = 31 * result + origen.hashCode()
            result = 31 * result + latitud.hashCode()
            result = 31 * result + fechaOperacion.hashCode()
            result = 31 * result + llave.hashCode()
            result = 31 * result + monto.hashCode()
            result = 31 * result + longitud.hashCode()
            result = 31 * result + tipoPersona.hashCode()
            result = 31 * result + nombreOferta.hashCode()
            result = 31 * result + numeroAsesor.hashCode()
            return result
        }

        override fun toString(): String {
        // Prints every field in declaration order inside a fixed label.
        return "DataAcountRequest(conceptoEnvio=$conceptoEnvio, idProduct=$idProduct, origen=$origen," +
                " latitud=$latitud, fechaOperacion=$fechaOperacion, llave=$llave, monto=$monto,"+
                " longitud=$longitud, tipoPersona=$tipoPersona, nombreOferta=$nombreOferta,"+
                " numeroAsesor=$numeroAsesor)"
    }

}
