/*
 * Gathers product filter criteria into a request body whose JSON keys Gson takes from the
 * SerializedName annotations; it adds no behavior to BaseRequest.
 */
package mx.com.dradatro.bancadigital.newversionaztecapay.model

import ObmeVia.model6.BaseRequest
import com.google.gson.annotations.SerializedName

/**
 * All fields are private with no getters here, so values are set only through the constructor and
 * read only by serialization; price and modality are strings while the rest are numeric or
 * boolean.
 */
class ProductFilterRequest(
    @SerializedName("sku")
    private var sku: Int? = null,
    @SerializedName("sucursal")
    private var branch: Int? = null,
    @SerializedName("precio")
    private var price: String? = null,
    @SerializedName("canal")
    private var channel: Int? = null,
    @SerializedName("familia")
    private var family: Int? = null,
    @SerializedName("linea")
    private var line: Int? = null,
    @SerializedName("modalidad")
    private var modality: String? = null,
    @SerializedName("accountSelected")
    private var accountSelected: Boolean? = null

):BaseRequest<ProductFilterRequest>()
