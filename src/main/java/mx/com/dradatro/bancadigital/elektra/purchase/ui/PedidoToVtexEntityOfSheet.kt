package mx.com.dradatro.bancadigital.elektra.purchase.ui

import ObmeVia.order.PedidoToVtexEntity

/**
 * The delivery data as the purchase summary sheet assembles it: the arguments fill the entity's
 * fields in order (businessPartner the item, allowInconsistency the quantity, nombreUsuario and
 * correoUsuario the names, telefono and telefonoEmergencia the phone and e-mail, calle the
 * receiver, then postal code, city, state, street, number, complement, neighbourhood and the
 * delivery instructions). A function rather than a second constructor, because the entity's own
 * constructor already takes the same types.
 */
internal fun PedidoToVtexEntity(
    businessPartner: String,
    allowInconsistency: Int,
    nombreUsuario: String,
    correoUsuario: String,
    telefono: String,
    telefonoEmergencia: String,
    calle: String,
    asentamiento: String,
    tipoAsentamiento: String,
    numeroExt: String,
    cp: String,
    poblacion: String,
    estado: String,
    lugar: String,
    instrucciones: String
): PedidoToVtexEntity = PedidoToVtexEntity(
    skuProduct = businessPartner,
    quantity = allowInconsistency,
    firstName = nombreUsuario,
    lastName = correoUsuario,
    phone = telefono,
    email = telefonoEmergencia,
    receiverName = calle,
    postalCode = asentamiento,
    city = tipoAsentamiento,
    state = numeroExt,
    street = cp,
    number = poblacion,
    complement = estado,
    neighborhood = lugar,
    reference = instrucciones
)
