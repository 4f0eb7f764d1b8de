package ObmeVia.clientphoto

import ObmeVia.t6.c

/**
 * The constructor sets only imageUrl; name stays null unless set some other way.
 */
class ClientPhotoInfo (imageUrl: String?) {
    @c("name")
    private var name: String? = null
    @c("imageUrl")
    var imageUrl: String? = null

    init {
        this.imageUrl = imageUrl
    }
}
