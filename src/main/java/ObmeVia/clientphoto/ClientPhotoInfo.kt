/*
 * Gson-mapped photo record with keys "name" and "imageUrl"; the constructor sets only imageUrl.
 */
package ObmeVia.clientphoto

import com.google.gson.annotations.SerializedName

class ClientPhotoInfo (imageUrl: String?) {
    @SerializedName("name")
    private var name: String? = null
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    init {
        this.imageUrl = imageUrl
    }
}
