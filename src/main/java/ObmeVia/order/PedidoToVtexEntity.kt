/*
 * Carries the item and delivery details of an order, which Gson writes under the English keys
 * given in @SerializedName. PedidoEktRequest nests it as its "vtex" field, and its equals and
 * hashCode call the ones here, so equality in both classes depends on all fifteen fields. Private
 * fields still reach the JSON, since Gson reads fields by reflection whatever their visibility.
 */
package ObmeVia.order

import com.google.gson.annotations.SerializedName

/**
 * The product's Kotlin name and JSON key differ: skuProduct is written as "itemId".
 */
class PedidoToVtexEntity(
    @SerializedName("itemId") private val skuProduct: String,
    @SerializedName("quantity") private val quantity: Int,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") private val lastName: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("email") val email: String,
    @SerializedName("receiverName") val receiverName: String,
    @SerializedName("postalCode") private val postalCode: String,
    @SerializedName("city") private val city: String,
    @SerializedName("state") private val state: String,
    @SerializedName("street") val street: String,
    @SerializedName("number") private val number: String,
    @SerializedName("complement") private val complement: String,
    @SerializedName("neighborhood") private val neighborhood: String,
    @SerializedName("reference") val reference: String
) {
    // The thank-you page reads the delivery data under these names; each is one of the fields
    // above.
    val nombreCliente: String get() = firstName

    val nombreRecibe: String get() = receiverName

    val calle: String get() = street

    val referencia: String get() = reference

    /**
     * The WhatsApp number is the same value sent as "phone"; no separate field holds it.
     */
    val whatsApp: String get() = phone

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PedidoToVtexEntity) return false

        // Each String is compared by content, since == calls equals, and the first mismatch ends
        // the check.
        return skuProduct == other.skuProduct &&
                quantity == other.quantity &&
                firstName == other.firstName &&
                lastName == other.lastName &&
                phone == other.phone &&
                email == other.email &&
                receiverName == other.receiverName &&
                postalCode == other.postalCode &&
                city == other.city &&
                state == other.state &&
                street == other.street &&
                number == other.number &&
                complement == other.complement &&
                neighborhood == other.neighborhood &&
                reference == other.reference
    }

    /**
     * Mixes the same fifteen fields as equals, in constructor order, so equal entities get equal
     * hashes. Each step multiplies by 31 and adds the next hash: if skuProduct hashes to 1 and
     * quantity is 2, result becomes 31 * 1 + 2 = 33. Overflow wraps around without error.
     */
    override fun hashCode(): Int {
        var result = skuProduct.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + receiverName.hashCode()
        result = 31 * result + postalCode.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + complement.hashCode()
        result = 31 * result + neighborhood.hashCode()
        result = 31 * result + reference.hashCode()
        return result
    }

    /**
     * Labels each value with its Kotlin name, not its JSON key, so the product shows as skuProduct
     * rather than itemId.
     */
    override fun toString(): String {
        return "PedidoToVtexEntity(" +
                "skuProduct=$skuProduct, " +
                "quantity=$quantity, " +
                "firstName=$firstName, " +
                "lastName=$lastName, " +
                "phone=$phone, " +
                "email=$email, " +
                "receiverName=$receiverName, " +
                "postalCode=$postalCode, " +
                "city=$city, " +
                "state=$state, " +
                "street=$street, " +
                "number=$number, " +
                "complement=$complement, " +
                "neighborhood=$neighborhood, " +
                "reference=$reference" +
                ")"
    }
}
