package mx.com.dradatro.bancadigital.savings.savingdreams.data.model

import com.google.gson.annotations.SerializedName

/**
 * Banner item; image is an Int, not a URL or name.
 */
class DreamBanner(
    @SerializedName("imagen")
    val image: Int? = null,

    @SerializedName("titulo")
    val title: String? = null,

    @SerializedName("type")
    val type: String? = null
) {
    /** The operation this banner starts, as its one-letter type code. */
    val kind: String?
        get() = type
}
