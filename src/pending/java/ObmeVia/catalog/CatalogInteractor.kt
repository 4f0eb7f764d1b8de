package ObmeVia.catalog

import ObmeVia.contact.ContactResponse
import ObmeVia.postalcode.PostalCodeResponse
import rx.Observable

/** The catalogue calls of the forms: a catalogue by type and code, and the data of a postal code. */
interface CatalogInteractor {

    /** The catalogue [catalogType] (e.g. "OCUPACIONES", "ESTADOS") of [catalogCode]. */
    fun getCatalog(catalogType: String, catalogCode: String): Observable<ContactResponse>

    /** The neighbourhoods, municipality and state of [postalCode]; [forced] repeats a blocked lookup. */
    fun getPostalCode(postalCode: String, type: Long, forced: Boolean): Observable<PostalCodeResponse>
}
