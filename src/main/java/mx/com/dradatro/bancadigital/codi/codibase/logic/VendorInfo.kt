package mx.com.dradatro.bancadigital.codi.codibase.logic

/**
 * The seller block ("v") of a CoDi charge: callers name InfoVendor this way.
 */
typealias VendorInfo = InfoVendor
