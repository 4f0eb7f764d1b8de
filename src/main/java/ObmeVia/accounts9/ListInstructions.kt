package ObmeVia.accounts9

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

//Clase de instrucciones que es parte del servicio de descargar las cuentas
class ListInstructions{
    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose @field:SerializedName("idInstruccion") var instructionId : String? = null

    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose @field:SerializedName("descripcion") var description : String? = null


    /**
     * Two instructions are equal only when both id and description match, with null matching only
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ListInstructions) return false

        if (instructionId != other.instructionId) return false
        return description == other.description
    }

    /**
     * For example, with both fields null the result is 0; with only the id set it is 31 times the
     * id's hash.
     */
    override fun hashCode(): Int {
        var result = instructionId?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    /**
     * The label reads ideInstruction, not instructionId, so searches over log text must use that
     * spelling.
     */
    override fun toString(): String {
        return "ListInstructions(ideInstruction=$instructionId, description=$description)"
    }


}
