/*
 * Holds a token response that Gson deserializes, mapping each JSON key onto a field through
 * @SerializedName. Only accessToken and expiresIn are readable from outside; the other fields are
 * private and show up only in equals, hashCode and toString. Keys missing from the JSON keep the
 * declared defaults: null for strings and the list, 0 for numbers. equals and hashCode cover the
 * same fourteen fields, so equal responses also hash alike.
 */
package ObmeVia.token2

import com.google.gson.annotations.SerializedName

class TokenEKTResponse {

    /**
     * Gson writes these val fields by reflection even though they have no setter.
     */
    @SerializedName("access_token")

    val accessToken: String? = null


    @SerializedName("refresh_token_expires_in")
    private val refreshTokenExpiresIn: Int = 0

    @SerializedName("api_product_list")
    private val apiProductList: String? = null

    @SerializedName("api_product_list_json")
    private val apiProductListJson: List<String>? = null

    @SerializedName("organization_name")
    private val organizationName: String? = null

    /**
     * The dot is part of the key name: Gson matches the literal key "developer.email" and does not
     * read a nested object.
     */
    @SerializedName("developer.email")
    private val developerEmail: String? = null

    @SerializedName("token_type")
    private val tokenType: String? = null

    /**
     * Long values are folded into the Int hash by Long.hashCode, which combines their high and low
     * 32 bits.
     */
    @SerializedName("issued_at")
    private val issuedAt: Long = 0

    @SerializedName("client_id")
    private val clientId: String? = null

    @SerializedName("application_name")
    private val applicationName: String? = null

    @SerializedName("scope")
    private val scope: String? = null

    /**
     * Left at 0 when the JSON has no expires_in key.
     */
    @SerializedName("expires_in")
    val expiresIn: Long = 0

    @SerializedName("refresh_count")
    private val refreshCount: Int = 0

    @SerializedName("status")
    private val status: String? = null

    /**
     * Returns early for the same reference, then compares all fourteen fields with ==, which is
     * null-safe for the nullable strings. The list is compared element by element in order.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is TokenEKTResponse) {
            return false
        }
        return refreshTokenExpiresIn == o.refreshTokenExpiresIn && apiProductList == o.apiProductList &&
                apiProductListJson == o.apiProductListJson &&
                organizationName == o.organizationName &&
                developerEmail == o.developerEmail &&
                tokenType == o.tokenType &&
                issuedAt == o.issuedAt && clientId == o.clientId &&
                accessToken == o.accessToken &&
                applicationName == o.applicationName &&
                scope == o.scope &&
                expiresIn == o.expiresIn &&
                refreshCount == o.refreshCount &&
                status == o.status
    }

    /**
     * Starts from refreshTokenExpiresIn, then for each further field multiplies by 31 and adds
     * that field's hash, using 0 for null. A response with every field at its default hashes to 0,
     * since each step is 31 * 0 + 0.
     */
    override fun hashCode(): Int {
        var result = refreshTokenExpiresIn.hashCode()
        result = 31 * result + if (apiProductList != null) apiProductList.hashCode() else 0
        result = 31 * result + (apiProductListJson?.hashCode() ?: 0)
        result = 31 * result + if (organizationName != null) organizationName.hashCode() else 0
        result = 31 * result + if (developerEmail != null) developerEmail.hashCode() else 0
        result = 31 * result + if (tokenType != null) tokenType.hashCode() else 0
        result = 31 * result + issuedAt.hashCode()
        result = 31 * result + if (clientId != null) clientId.hashCode() else 0
        result = 31 * result + if (accessToken != null) accessToken.hashCode() else 0
        result = 31 * result + if (applicationName != null) applicationName.hashCode() else 0
        result = 31 * result + if (scope != null) scope.hashCode() else 0
        result = 31 * result + expiresIn.hashCode()
        result = 31 * result + refreshCount.hashCode()
        result = 31 * result + if (status != null) status.hashCode() else 0
        return result
    }

    /**
     * Labels fields with their JSON key names, except developerEmail, which keeps its property
     * name.
     */
    override fun toString(): String {
        return ("TokenEKTResponse(refresh_token_expires_in=" + refreshTokenExpiresIn + ", api_product_list=" + apiProductList + ", api_product_list_json=" + apiProductListJson + ", organization_name=" + organizationName + ", developerEmail=" + developerEmail + ", token_type=" + tokenType + ", issued_at=" + issuedAt + ", client_id=" + clientId + ", access_token=" + accessToken + ", application_name=" + applicationName + ", scope=" + scope + ", expires_in=" + expiresIn + ", refresh_count=" + refreshCount + ", status=" + status + ")")
    }
}
