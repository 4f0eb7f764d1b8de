/*
 * Pairs each called service with the string name held in its service property.
 */
package mx.com.dradatro.bancadigital.credittravel.data.enums

enum class ServicesCalled(val service: String) {
    TRAVEL_PACKAGES("ofertaViajes"),
    SAVE_PACKAGES("creditoPaquete"),
    CAT_ESPECIFICO("obtenerCatEspecifico"),
    DAPP_CODE("codigoDapp"),
    REFRESH_SESSION("refreshSesion")
}
