package ObmeVia.entity

/**
 * A video of the resource catalog (the login screen's video); an empty or missing url means there
 * is none to show.
 */
data class VideoEntity(var videoUrl: String? = null)
