package ObmeVia.w40

/**
 * The postal-code lookup's answer. The consumer credit asks the same catalogue
 * ("consultaCPExterno") as the gold card request, which reads it as
 * ObmeVia.postalcode.PostalCodeResponse (operation code, description, folio and the detalleCP
 * entries), so it is that response.
 */
typealias AlertResponse = ObmeVia.postalcode.PostalCodeResponse
