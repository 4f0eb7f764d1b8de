package ObmeVia.recharge3

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model.BaseRequest

/**
 * Uses the same keys as RechargeRequest, plus serviciosTA and numTarjeta. Every field here is
 * publicly writable.
 */
class RechargeParams : BaseRequest<RechargeParams>() {

    @a_2
    @c("operadoraId")
    var operatorId = 0

    @a_2
    @c("cuentaCargo")
    var chargeAccount: String? = null

    @a_2
    @c("localizacion")
    var location: DoubleArray? = null

    @a_2
    @c("holograma")
    var hologram = false

    @a_2
    @c("guardarFrec")
    var saveFrequent = false

    @a_2
    @c("shortcut")
    var shortcut = false

    /**
     * Null by default, so no services block is attached unless a caller sets one.
     */
    @a_2
    @c("serviciosTA")
    var servicesTA: ServicesTA? = null

    /**
     * Nullable like chargeAccount, while the other strings start empty.
     */
    @a_2
    @c("numTarjeta")
    var cardNumber: String? = null

    @a_2
    @c("telefono")
    var phone: String = ""

    @a_2
    @c("sku")
    var sku: String = ""

    @a_2
    @c("fechaAbono")
    var dueDate: String = ""

    @a_2
    @c("tipoOperacion")
    var operationType: String = ""

    @a_2
    @c("codigoPaquete")
    var packageCode: String = ""

    @a_2
    @c("firmaDigital")
    var digitalSignature: String = ""

    @a_2
    @c("monto")
    var amount: String = ""

    @a_2
    @c("tipoRecarga")
    var rechargeType: String = ""

    @a_2
    @c("idFrecuente")
    var frequentId: String = ""

    @a_2
    @c("alias")
    var alias: String = ""

    @a_2
    @c("compania")
    var company: String = ""

    @a_2
    @c("fechaNot")
    var notificationDate: String = ""

    @a_2
    @c("telefonoEncriptado")
    var encryptedPhone: String = ""

    @a_2
    @c("jsonShortcut")
    var jsonShortcut: String = ""

    @a_2
    @c("idFlow")
    var flowId: String = ""

    @a_2
    @c("tiempoRemanenteToken")
    var remainingTokenTime: String = ""

}
