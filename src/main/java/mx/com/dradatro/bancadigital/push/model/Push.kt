/*
 * Holds one push notification payload as a flat set of mutable properties, each bound to a JSON
 * key by Gson annotations so a Gson instance can read it from or write it to JSON. Every property
 * carries @Expose, so a Gson built to skip unexposed fields still maps all of them. Implementing
 * Serializable lets the whole object travel inside an Android Bundle or Intent extra.
 */
package mx.com.dradatro.bancadigital.push.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With no constructor parameters Kotlin gives the class a no-argument constructor, so Gson builds
 * it through that and any key missing from the JSON leaves the property at its declared default: 0
 * for numbers, false for the flag, an empty string for text and null for coordinate arrays.
 */
class Push : Serializable {

    /**
     * A payload without "id" reads back as 0, which cannot be told apart from a sent 0; the same
     * holds for "tipo".
     */
    @Expose
    @SerializedName("id")
    var id: Int = 0

    @Expose
    @SerializedName("tipo")
    var tipo: Int = 0

    @Expose
    @SerializedName("idFrecuente")
    var idFrecuente: String = ""

    @Expose
    @SerializedName("codConfigura")
    var codConfigura: String = ""

    /**
     * Coordinates as a JSON number array; null means the key was absent, while an empty array
     * means it was sent with no values.
     */
    @Expose
    @SerializedName("gps")
    var gps: Array<Double>? = null

    @Expose
    @SerializedName("pendiente")
    var isPendiente = false

    @Expose
    @SerializedName("gpsCliente")
    var gpsCliente: Array<Double>? = null

    /**
     * Text fields default to an empty string instead of null, so when the key is absent readers
     * get "" and can use string methods without a null check.
     */
    @Expose
    @SerializedName("nombreUsuario")
    var nombreUsuario: String = ""

    /**
     * Held as text exactly as received; nothing here parses, formats or validates the value, and
     * the same goes for comision and importe.
     */
    @Expose
    @SerializedName("cantidad")
    var cantidad: String = ""

    @Expose
    @SerializedName("comision")
    var comision: String = ""

    @Expose
    @SerializedName("hora")
    var hora: String = ""

    @Expose
    @SerializedName("numCelular")
    var numCelular: String = ""

    @Expose
    @SerializedName("folioAutorizacion")
    var folioAutorizacion: String = ""

    @Expose
    @SerializedName("alias")
    var alias: String = ""

    @Expose
    @SerializedName("nombreBanco")
    var nombreBanco: String = ""

    /**
     * The JSON key is upper case "MTCN" while the property is mTCN; changing either side breaks
     * the mapping.
     */
    @Expose
    @SerializedName("MTCN")
    var mTCN: String = ""

    @Expose
    @SerializedName("sucursal")
    var sucursal: String = ""

    @Expose
    @SerializedName("cajero")
    var cajero: String = ""

    @Expose
    @SerializedName("divisa")
    var divisa: String = ""

    @Expose
    @SerializedName("pais")
    var pais: String = ""

    @Expose
    @SerializedName("estado")
    var estado: String = ""

    @Expose
    @SerializedName("agente")
    var agente: String = ""

    @Expose
    @SerializedName("emisor")
    var emisor: String = ""

    @Expose
    @SerializedName("numeroCuentaCargo")
    var numeroCuentaCargo: String = ""

    /**
     * Arrives as a plain string; no date format is enforced here, and the same holds for hora and
     * fechaDevolucion.
     */
    @Expose
    @SerializedName("fecha")
    var fecha: String = ""

    @Expose
    @SerializedName("tipoTransaccion")
    var tipoTransaccion: String = ""

    @Expose
    @SerializedName("importe")
    var importe: String = ""

    @Expose
    @SerializedName("concepto")
    var concepto: String = ""

    @Expose
    @SerializedName("noOperacion")
    var noOperacion: String = ""

    @Expose
    @SerializedName("nombreCliente")
    var nombreCliente: String = ""

    @Expose
    @SerializedName("tipoInvestigacion")
    var tipoInvestigacion: String = ""

    @Expose
    @SerializedName("numeroEmpleado")
    var numeroEmpleado: String = ""

    @Expose
    @SerializedName("nombreEmpleado")
    var nombreEmpleado: String = ""

    @Expose
    @SerializedName("urlFoto")
    var urlFoto: String = ""

    @Expose
    @SerializedName("claveRastreo")
    var claveRastreo: String = ""

    @Expose
    @SerializedName("montoDevolucion")
    var montoDevolucion: String = ""

    @Expose
    @SerializedName("fechaDevolucion")
    var fechaDevolucion: String = ""

    @Expose
    @SerializedName("claveMovimiento")
    var claveMovimiento: String = ""

    @Expose
    @SerializedName("body")
    var body: String = ""

    @Expose
    @SerializedName("activityDestiny")
    var activityDestiny: String = ""

    @Expose
    @SerializedName("nombreBeneficiario")
    var nombreBeneficiario: String = ""

    @Expose
    @SerializedName("nombreOrdenante")
    var nombreOrdenante: String = ""

    @Expose
    @SerializedName("descripcionMov")
    var descripcionMov: String = ""

    @Expose
    @SerializedName("imagen")
    var imagen: String = ""

    @Expose
    @SerializedName("bancoBeneficiario")
    var bancoBeneficiario: String = ""

    @Expose
    @SerializedName("bancoOrdenante")
    var bancoOrdenante: String = ""

    @Expose
    @SerializedName("tarjetaOrdenante")
    var tarjetaOrdenante: String = ""

    @Expose
    @SerializedName("cuentaOrdenante")
    var cuentaOrdenante: String = ""

    @Expose
    @SerializedName("tarjetaBeneficiario")
    var tarjetaBeneficiario: String = ""

    @Expose
    @SerializedName("cuentaBeneficiario")
    var cuentaBeneficiario: String = ""

    @Expose
    @SerializedName("tipoCuenta")
    var tipoCuenta: String = ""

    @Expose
    @SerializedName("pushIdIpad")
    var pushIdIpad: String = ""

    @Expose
    @SerializedName("idSolicitudCentralizada")
    var idSolicitudCentralizada: String = ""

    @Expose
    @SerializedName("idSolicitudTienda")
    var idSolicitudTienda: String = ""

    @Expose
    @SerializedName("cuentaDestino")
    var cuentaDestino: String = ""

    @Expose
    @SerializedName("descripcionImporte")
    var descripcionImporte: String = ""

    @Expose
    @SerializedName("idMensaje")
    var idMensaje: String = ""

    @Expose
    @SerializedName("idEmisor")
    var idEmisor: String = ""

    @Expose
    @SerializedName("asesor")
    var asesor: String = ""

    @Expose
    @SerializedName("titulo")
    var titulo: String = ""

    @Expose
    @SerializedName("idCampania")
    var idCampania: String = ""

    @Expose
    @SerializedName("idTutorial")
    var idTutorial: String = ""

    @Expose
    @SerializedName("sound")
    var sound: String = ""

    @Expose
    @SerializedName("textSpeech")
    var textSpeech: String = ""

    /**
     * A third coordinate array next to gps and gpsCliente, with the same null default when absent.
     */
    @Expose
    @SerializedName("gpsJvc")
    var gpsJvc: Array<Double>? = null

    @Expose
    @SerializedName("huesped")
    var huesped: String = ""

    @Expose
    @SerializedName("deepLink")
    var deepLink: String = ""


    /**
     * Mapped independently of "imagen", so a payload may fill either key, both or neither.
     */
    @Expose
    @SerializedName("urlImage")
    var urlImage: String = ""






}
