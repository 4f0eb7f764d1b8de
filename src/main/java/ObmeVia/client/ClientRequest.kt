package ObmeVia.client

import ObmeVia.contact.ContactFieldsData
import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Request that sends BaseRequest's fields and, when the store customer edits them, the contact
 * data.
 */
class ClientRequest(fields: ContactFieldsData? = null): BaseRequest<ClientRequest>() {
    /**
     * The customer's new contact data (store contact edit), under the name the store's login
     * response uses for the same block; left out of the JSON when null.
     */
    @SerializedName("contacto")
    @Expose
    var contactFields: ContactFieldsData? = fields

}
