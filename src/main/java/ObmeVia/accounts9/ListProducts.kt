package ObmeVia.accounts9

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

//Clase Lista producto es parte del objeto de respuesta del servicio de obtener las cuentas
class ListProducts {

    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("producto")
    var product: String? = null

    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("subproducto")
    var subProduct: String? = null

    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("descripcion")
    var description: String? = null

    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("banderanivel")
    var levelFlag: String? = null

    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("textoLibre1")
    var freeTextOne: String? = null

    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("textoLibre2")
    var freeTextTwo: String? = null

    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("textoLibre3")
    var freeTextThree: String? = null

    //Variable anotada con SerializedName que mapea el nombre del campo que llega en la respuesta
    @field:Expose
    @field:SerializedName("numeroLibre1")
    var freeNumber: Long = 0

    /**
     * Compares all eight fields; freeNumber is a non-null Long that starts at 0, so a product
     * whose numeroLibre1 is absent equals one that sends 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ListProducts) return false

        if (product != other.product) return false
        if (subProduct != other.subProduct) return false
        if (description != other.description) return false
        if (levelFlag != other.levelFlag) return false
        if (freeTextOne != other.freeTextOne) return false
        if (freeTextTwo != other.freeTextTwo) return false
        if (freeTextThree != other.freeTextThree) return false
        return freeNumber == other.freeNumber
    }

    /**
     * Same field order as equals; a null text field adds 0 and freeNumber adds its Long hash,
     * which folds the high and low 32 bits together.
     */
    override fun hashCode(): Int {
        var result = product?.hashCode() ?: 0
        result = 31 * result + (subProduct?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (levelFlag?.hashCode() ?: 0)
        result = 31 * result + (freeTextOne?.hashCode() ?: 0)
        result = 31 * result + (freeTextTwo?.hashCode() ?: 0)
        result = 31 * result + (freeTextThree?.hashCode() ?: 0)
        // A freeNumber of 0 adds nothing beyond the shift by 31, so it hashes the same as a
        // missing value.
        result = 31 * result + freeNumber.hashCode()
        return result
    }

    /**
     * Prints every field, including the three free texts, in the order they are declared.
     */
    override fun toString(): String {
        return "ListProducts(product=$product, subProduct=$subProduct," +
                " description=$description, levelFlag=$levelFlag, " +
                "freeTextOne=$freeTextOne, freeTextTwo=$freeTextTwo, " +
                "freeTextThree=$freeTextThree, freeNumber=$freeNumber)"
    }


}
