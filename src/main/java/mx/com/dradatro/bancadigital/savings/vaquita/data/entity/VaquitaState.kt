/*
 * Holds one vaquita's fields in mutable form while screens build or edit it, keyed by the Spanish
 * backing properties. The body adds English alias properties that read and write those same
 * backing fields, so a change made through either name shows through the other. reset() clears
 * only the schedule and reminder settings, and keeps the account, name, goal and totals.
 */
package mx.com.dradatro.bancadigital.savings.vaquita.data.entity

/**
 * Identity fields such as cuenta, montoTotal, token and statusVaquita are vals and can only be set
 * here; the schedule fields are vars so the setup screens can change them.
 */
class VaquitaState(
    val cuenta:String = "",
    var nombreVaquita:String = "",
    val montoTotal:String = "",
    val retentionNumber:Int = 0,
    val tipoVaquita:String = "",
    val token:String = "",
    val count:Int = 0,
    val statusVaquita:String = "",
    var montoMeta:String = "",
    var fechaInicio:String = "01/01/0001",
    var fechaNotificacion:String = "01/01/0001",
    var fechaFin:String = "01/01/0001",
    var periodoAhorro:String = "00",
    var notification:Boolean = false,
    var recordatorio:String = "00",
    var fechaAbono:String = "01/01/0001",
    var totalPlazos:String = "",
    var montoPeriodo:String = "",
    var periodoAhorroDesc:String = "",
    var recordatorioDesc:String = ""
) {
    // The same fields under the names the repository and the screens use.

    val account: String get() = cuenta
    var vaquitaName: String
        get() = nombreVaquita
        set(value) { nombreVaquita = value }
    /** The vaquita's name, as the QR screen reads it. */
    val name: String get() = nombreVaquita
    val totalAmount: String get() = montoTotal
    val vaquitaType: String get() = tipoVaquita
    val vaquitaStatus: String get() = statusVaquita
    /**
     * goalAmount and amount below both map to montoMeta, so setting either one replaces the
     * other's value.
     */
    var goalAmount: String
        get() = montoMeta
        set(value) { montoMeta = value }
    /** The goal amount, as the frequency screen names it. */
    var amount: String
        get() = montoMeta
        set(value) { montoMeta = value }
    /** The account shown on the last setup step. */
    val accountCard: String get() = cuenta
    var startDate: String
        get() = fechaInicio
        set(value) { fechaInicio = value }
    var notificationDate: String
        get() = fechaNotificacion
        set(value) { fechaNotificacion = value }
    /**
     * Shares its backing field with notificationDate, so a reminder date and a notification date
     * can never hold different values.
     */
    var reminderDate: String
        get() = fechaNotificacion
        set(value) { fechaNotificacion = value }
    var endDate: String
        get() = fechaFin
        set(value) { fechaFin = value }
    var savingsPeriod: String
        get() = periodoAhorro
        set(value) { periodoAhorro = value }
    var reminder: String
        get() = recordatorio
        set(value) { recordatorio = value }
    var paymentDate: String
        get() = fechaAbono
        set(value) { fechaAbono = value }
    var totalTerms: String
        get() = totalPlazos
        set(value) { totalPlazos = value }
    var periodAmount: String
        get() = montoPeriodo
        set(value) { montoPeriodo = value }
    var savingsPeriodDesc: String
        get() = periodoAhorroDesc
        set(value) { periodoAhorroDesc = value }
    var reminderDesc: String
        get() = recordatorioDesc
        set(value) { recordatorioDesc = value }

    // Restores the schedule and reminder settings to their defaults
    fun reset() {
        periodoAhorro = "00"
        periodoAhorroDesc = ""
        fechaInicio = "01/01/0001"
        fechaFin = "01/01/0001"
        fechaAbono = "01/01/0001"
        fechaNotificacion = "01/01/0001"
        notification = false
        recordatorio = "00"
        recordatorioDesc = ""
        // totalPlazos and montoPeriodo go to "0" here, not to the empty string the constructor
        // gives them, so a reset state and a freshly built one differ in these two fields.
        totalPlazos = "0"
        montoPeriodo = "0"
    }

    /**
     * Lists the goal, schedule and reminder fields one per line; the account, name, token, status
     * and every amount except the goal are left out.
     */
    override fun toString(): String {
        return "montoMeta: ${this.montoMeta} \nfechaInicio: ${this.fechaInicio} \nfechaNotificacion: ${this.fechaNotificacion} " +
                "\nfechaFin: ${this.fechaFin} \nperiodoAhorro: ${this.periodoAhorro} \nnotificacion: ${this.notification} " +
                "\nrecordatorio: ${this.recordatorio} \nfechaAbono: ${this.fechaAbono} \ntotalPlazos: ${this.totalPlazos} " +
                "\nmontoPeriodo: ${this.montoPeriodo} \nperiodoAhorroDesc: ${this.periodoAhorroDesc} " +
                "\nrecordatorioDesc: ${this.recordatorioDesc} \n"
    }
}
