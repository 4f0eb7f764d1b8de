package ObmeVia.cancelapi

/** The app deactivation request, under the name its callers use. */
typealias ApiRequest = ObmeVia.cancelmodel.ApiRequest
