package mx.com.dradatro.bancadigital.codi.codibase.logic

/**
 * The device block ("v") of a CoDi request header: callers name InfoV this way.
 */
typealias InfoDevice = InfoV
