package ObmeVia.address5

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.q2
import java.util.UUID

/**
 * Realm-managed address record whose getters and setters go through the q2 interface methods
 * rather than the fields. Once an object is managed, the Realm proxy overrides those methods, so
 * direct field access would skip the database.
 */
open class AddressEKT : RealmObject(), q2 {

    private var calle: String = ""
    private var numeroExterior: String = ""
    private var numeroInterior: String = ""
    private var colonia: String = ""
    private var municipio: String = ""
    private var codigoPostal: String = ""
    private var entidadFederativa: String = ""
    private var pais: String = ""
    private var alias: String = ""
    private var referencia: String = ""
    private var recepcionProductos: Boolean = false
    private var nombreCompletoReceptor: String = ""
    /**
     * Generated per instance from a random UUID in init and never cleared afterwards. It is
     * distinct from id, which starts empty.
     */
    private var idPrimaryKey: String = ""
    private var id: String = ""


    fun getMunicipio(): String {
        return pd()
    }

    fun setMunicipio(municipio: String) {
        c7(municipio)
    }

    fun getNumeroInterior(): String {
        return p7()
    }

    fun setNumeroInterior(numeroInterior: String) {
        aa(numeroInterior)
    }

    fun getId(): String {
        return a()
    }

    fun setId(id: String) {
        A2(id)
    }

    fun getNombreCompletoReceptor(): String {
        return X9()
    }

    fun setNombreCompletoReceptor(nombreCompletoReceptor: String) {
        l7(nombreCompletoReceptor)
    }

    fun getRecepcionProductos(): Boolean {
        return Pa()
    }

    fun setRecepcionProductos(recepcionProductos: Boolean) {
        Bd(recepcionProductos)
    }

    fun getAlias(): String {
        return e()
    }

    fun setAlias(alias: String) {
        f(alias)
    }

    fun getCodigoPostal(): String {
        return t1()
    }

    fun setCodigoPostal(codigoPostal: String) {
        W1(codigoPostal)
    }

    fun getCalle(): String {
        return f2()
    }

    fun setCalle(calle: String) {
        l0(calle)
    }

    fun getPais(): String {
        return c0()
    }

    fun setPais(pais: String) {
        m2(pais)
    }

    fun getEntidadFederativa(): String {
        return A9()
    }

    fun setEntidadFederativa(entidadFederativa: String) {
        G4(entidadFederativa)
    }

    fun getColonia(): String {
        return L0()
    }

    fun setColonia(colonia: String) {
        N1(colonia)
    }

    fun getNumeroExterior(): String {
        return n8()
    }

    fun setNumeroExterior(numeroExterior: String) {
        E3(numeroExterior)
    }

    fun getReferencia(): String {
        return S6()
    }

    fun setReferencia(referencia: String) {
        jd(referencia)
    }

    init {
        // On a proxy instance this call runs before the defaults below are written, so that the
        // setter calls reach the proxy's state and not only the plain fields.
        if (this is RealmObjectProxy) this.`realm$injectObjectContext`()
        // A fresh random UUID is created each time an instance is built, so two addresses built
        // separately never share this key.
        m(UUID.randomUUID().toString())
        // Every string field except idPrimaryKey is reset to empty here. recepcionProductos keeps
        // its false default because no setter call resets it.
        A2("")
        l0("")
        E3("")
        aa("")
        N1("")
        c7("")
        W1("")
        G4("")
        m2("")
        f("")
        jd("")
        l7("")

    }

    override fun toString(): String {
        // Reads through the accessor methods, not the fields, so a managed proxy prints its stored
        // values.
        return "AddressEKT(idPrimaryKey=${i()}, id='${a()}', calle='${f2()}', numeroExterior='${n8()}', numeroInterior='${p7()}', colonia='${L0()}', municipio='${pd()}', codigoPostal='${t1()}', entidadFederativa='${A9()}', pais='${c0()}', alias='${e()}', referencia='${S6()}', recepcionProductos=${Pa()}, nombreCompletoReceptor='${X9()}')"
    }

    // Realm proxy accessors
    override fun A2(id: String) {
        this.id = id
    }

    override fun A9(): String {
        return entidadFederativa
    }

    override fun Bd(recepcionProductos: Boolean) {
        this.recepcionProductos = recepcionProductos
    }

    override fun E3(numeroExterior: String) {
        this.numeroExterior = numeroExterior
    }

    override fun G4(entidadFederativa: String) {
        this.entidadFederativa = entidadFederativa
    }

    override fun L0(): String {
        return colonia
    }

    override fun N1(colonia: String) {
        this.colonia = colonia
    }

    override fun Pa(): Boolean {
        return recepcionProductos
    }

    override fun S6(): String {
        return referencia
    }

    override fun W1(codigoPostal: String) {
        this.codigoPostal = codigoPostal
    }

    override fun X9(): String {
        return nombreCompletoReceptor
    }

    override fun a(): String {
        return id
    }

    override fun aa(numeroInterior: String) {
        this.numeroInterior = numeroInterior
    }

    override fun c0(): String {
        return pais
    }

    override fun c7(municipio: String) {
        this.municipio = municipio
    }

    override fun e(): String {
        return alias
    }

    override fun f(alias: String) {
        this.alias = alias
    }

    override fun f2(): String {
        return calle
    }

    override fun i(): String {
        return idPrimaryKey
    }

    override fun jd(referencia: String) {
        this.referencia = referencia
    }

    override fun l0(calle: String) {
        this.calle = calle
    }

    override fun l7(nombreCompletoReceptor: String) {
        this.nombreCompletoReceptor = nombreCompletoReceptor
    }

    override fun m(idPrimaryKey: String) {
        this.idPrimaryKey = idPrimaryKey
    }

    override fun m2(pais: String) {
        this.pais = pais
    }

    override fun n8(): String {
        return numeroExterior
    }

    override fun p7(): String {
        return numeroInterior
    }

    override fun pd(): String {
        return municipio
    }

    override fun t1(): String {
        return codigoPostal
    }
}
