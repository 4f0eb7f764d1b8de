package mx.com.dradatro.bancadigital.dontgostore.presentation.data.model.response

/**
 * Answer to uploading both sides of the INE/IFE: the services' getPhotos calls return it as
 * ZoomFolioResponse (its query folio and whether the liveness component follows).
 */
typealias IneUploadResponse = ZoomFolioResponse
