package ObmeVia.recharge3

import ObmeVia.t6.a_2
import ObmeVia.t6.c
import ObmeVia.model.BaseRequest

/**
 * Only chargeAccount, phone, amount, alias and company can be read from outside. Their setters and
 * every other field are private, so only this class can assign them.
 */
class RechargeRequest: BaseRequest<RechargeRequest>() {
    @a_2
    @c("operadoraId")
    private var operatorId = 0
    @a_2
    @c("cuentaCargo")
    var chargeAccount: String? = null
        private set
    @a_2
    @c("localizacion")
    private var location: DoubleArray? = null
    @a_2
    @c("holograma")
    private var hologram = false
    @a_2
    @c("guardarFrec")
    private var saveFrequent = false
    @a_2
    @c("shortcut")
    private var shortcut = false
    @a_2
    @c("telefono")
    var phone: String = ""
        private set
    @a_2
    @c("sku")
    private var sku: String = ""
    @a_2
    @c("fechaAbono")
    private var dueDate: String = ""
    @a_2
    @c("tipoOperacion")
    private var operationType: String = ""
    @a_2
    @c("codigoPaquete")
    private var packageCode: String = ""
    @a_2
    @c("firmaDigital")
    private var digitalSignature: String = ""
    @a_2
    @c("monto")
    var amount: String = ""
        private set
    @a_2
    @c("tipoRecarga")
    private var rechargeType: String = ""
    @a_2
    @c("idFrecuente")
    private var frequentId: String = ""
    @a_2
    @c("alias")
    var alias: String = ""
        private set
    @a_2
    @c("compania")
    var company: String = ""
        private set
    @a_2
    @c("fechaNot")
    private var notificationDate: String = ""
    @a_2
    @c("telefonoEncriptado")
    private var encryptedPhone: String = ""
    @a_2
    @c("jsonShortcut")
    private var jsonShortcut: String = ""
    @a_2
    @c("idFlow")
    private var flowId: String = ""
    @a_2
    @c("tiempoRemanenteToken")
    private var remainingTokenTime: String = ""
}
