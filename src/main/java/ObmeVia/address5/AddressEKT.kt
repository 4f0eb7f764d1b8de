/*
 * Stores one address record as a Realm model object. Each public get/set pair forwards to a
 * realmGet$/realmSet$ method from the generated proxy interface, and the overrides at the bottom
 * read and write the private fields directly. The init block runs on every construction. It
 * injects the object context first when the instance is a proxy, then gives idPrimaryKey a fresh
 * random UUID and resets the other text fields to empty through the setters. toString also reads
 * through realmGet$, so it reports whatever the active accessor returns.
 */
package ObmeVia.address5

import io.realm.RealmObject
import io.realm.internal.RealmObjectProxy
import io.realm.ObmeVia_address5_AddressEKTRealmProxyInterface
import java.util.UUID

/**
 * Realm-managed address record whose getters and setters go through the realmGet$/realmSet$ interface methods
 * rather than the fields. Once an object is managed, the Realm proxy overrides those methods, so
 * direct field access would skip the database.
 */
open class AddressEKT : RealmObject(), ObmeVia_address5_AddressEKTRealmProxyInterface {

    /**
     * Every field starts as an empty string, and recepcionProductos as false. Apart from the
     * overrides below, code in this class reaches them only through realmGet$/realmSet$.
     */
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
    /**
     * The only field that init does not reset, so a new object reports false from this initializer
     * until setRecepcionProductos is called.
     */
    private var recepcionProductos: Boolean = false
    private var nombreCompletoReceptor: String = ""
    /**
     * Filled with a random UUID in init. No public getter or setter exists, so within this class
     * only toString reads it.
     */
    private var idPrimaryKey: String = ""
    /**
     * Separate from idPrimaryKey: init clears it and only setId changes it, so two new objects
     * start with the same empty id while their idPrimaryKey values differ.
     */
    private var id: String = ""


    fun getMunicipio(): String {
        return `realmGet$municipio`()
    }

    fun setMunicipio(municipio: String) {
        `realmSet$municipio`(municipio)
    }

    fun getNumeroInterior(): String {
        return `realmGet$numeroInterior`()
    }

    fun setNumeroInterior(numeroInterior: String) {
        `realmSet$numeroInterior`(numeroInterior)
    }

    /**
     * Returns id, not idPrimaryKey; setId leaves the generated key untouched.
     */
    fun getId(): String {
        return `realmGet$id`()
    }

    fun setId(id: String) {
        `realmSet$id`(id)
    }

    fun getNombreCompletoReceptor(): String {
        return `realmGet$nombreCompletoReceptor`()
    }

    fun setNombreCompletoReceptor(nombreCompletoReceptor: String) {
        `realmSet$nombreCompletoReceptor`(nombreCompletoReceptor)
    }

    fun getRecepcionProductos(): Boolean {
        return `realmGet$recepcionProductos`()
    }

    fun setRecepcionProductos(recepcionProductos: Boolean) {
        `realmSet$recepcionProductos`(recepcionProductos)
    }

    fun getAlias(): String {
        return `realmGet$alias`()
    }

    fun setAlias(alias: String) {
        `realmSet$alias`(alias)
    }

    fun getCodigoPostal(): String {
        return `realmGet$codigoPostal`()
    }

    fun setCodigoPostal(codigoPostal: String) {
        `realmSet$codigoPostal`(codigoPostal)
    }

    fun getCalle(): String {
        return `realmGet$calle`()
    }

    fun setCalle(calle: String) {
        `realmSet$calle`(calle)
    }

    fun getPais(): String {
        return `realmGet$pais`()
    }

    fun setPais(pais: String) {
        `realmSet$pais`(pais)
    }

    fun getEntidadFederativa(): String {
        return `realmGet$entidadFederativa`()
    }

    fun setEntidadFederativa(entidadFederativa: String) {
        `realmSet$entidadFederativa`(entidadFederativa)
    }

    fun getColonia(): String {
        return `realmGet$colonia`()
    }

    fun setColonia(colonia: String) {
        `realmSet$colonia`(colonia)
    }

    fun getNumeroExterior(): String {
        return `realmGet$numeroExterior`()
    }

    fun setNumeroExterior(numeroExterior: String) {
        `realmSet$numeroExterior`(numeroExterior)
    }

    fun getReferencia(): String {
        return `realmGet$referencia`()
    }

    fun setReferencia(referencia: String) {
        `realmSet$referencia`(referencia)
    }

    init {
        // Must run before the realmSet$ calls below, because on a proxy instance those calls go to
        // the overridden accessors, which need the injected context. A plain instance skips this
        // step.
        if (this is RealmObjectProxy) this.`realm$injectObjectContext`()
        // Produces a new value on each construction: a 36-character string of 32 hex digits and 4
        // hyphens.
        `realmSet$idPrimaryKey`(UUID.randomUUID().toString())
        // The remaining twelve text fields are cleared through their setters rather than by
        // assignment, so a proxy override receives the values too; recepcionProductos is left to
        // its initializer.
        `realmSet$id`("")
        `realmSet$calle`("")
        `realmSet$numeroExterior`("")
        `realmSet$numeroInterior`("")
        `realmSet$colonia`("")
        `realmSet$municipio`("")
        `realmSet$codigoPostal`("")
        `realmSet$entidadFederativa`("")
        `realmSet$pais`("")
        `realmSet$alias`("")
        `realmSet$referencia`("")
        `realmSet$nombreCompletoReceptor`("")

    }

    override fun toString(): String {
        // Prints all fourteen values in a fixed order. idPrimaryKey and recepcionProductos appear
        // unquoted and the rest in single quotes, so a fresh object shows its UUID, then empty
        // quoted texts, then recepcionProductos=false.
        return "AddressEKT(idPrimaryKey=${`realmGet$idPrimaryKey`()}, id='${`realmGet$id`()}', calle='${`realmGet$calle`()}', numeroExterior='${`realmGet$numeroExterior`()}', numeroInterior='${`realmGet$numeroInterior`()}', colonia='${`realmGet$colonia`()}', municipio='${`realmGet$municipio`()}', codigoPostal='${`realmGet$codigoPostal`()}', entidadFederativa='${`realmGet$entidadFederativa`()}', pais='${`realmGet$pais`()}', alias='${`realmGet$alias`()}', referencia='${`realmGet$referencia`()}', recepcionProductos=${`realmGet$recepcionProductos`()}, nombreCompletoReceptor='${`realmGet$nombreCompletoReceptor`()}')"
    }

    // Realm proxy accessors
    override fun `realmSet$id`(id: String) {
        // A plain field write with no check: any String, including an empty one, is stored as
        // given, and the same holds for every setter override below.
        this.id = id
    }

    override fun `realmGet$entidadFederativa`(): String {
        return entidadFederativa
    }

    override fun `realmSet$recepcionProductos`(recepcionProductos: Boolean) {
        this.recepcionProductos = recepcionProductos
    }

    override fun `realmSet$numeroExterior`(numeroExterior: String) {
        this.numeroExterior = numeroExterior
    }

    override fun `realmSet$entidadFederativa`(entidadFederativa: String) {
        this.entidadFederativa = entidadFederativa
    }

    override fun `realmGet$colonia`(): String {
        return colonia
    }

    override fun `realmSet$colonia`(colonia: String) {
        this.colonia = colonia
    }

    override fun `realmGet$recepcionProductos`(): Boolean {
        return recepcionProductos
    }

    override fun `realmGet$referencia`(): String {
        return referencia
    }

    override fun `realmSet$codigoPostal`(codigoPostal: String) {
        this.codigoPostal = codigoPostal
    }

    override fun `realmGet$nombreCompletoReceptor`(): String {
        return nombreCompletoReceptor
    }

    override fun `realmGet$id`(): String {
        return id
    }

    override fun `realmSet$numeroInterior`(numeroInterior: String) {
        this.numeroInterior = numeroInterior
    }

    override fun `realmGet$pais`(): String {
        return pais
    }

    override fun `realmSet$municipio`(municipio: String) {
        this.municipio = municipio
    }

    override fun `realmGet$alias`(): String {
        return alias
    }

    override fun `realmSet$alias`(alias: String) {
        this.alias = alias
    }

    override fun `realmGet$calle`(): String {
        return calle
    }

    /**
     * Within this class it is read only by toString, since no public getter exists.
     */
    override fun `realmGet$idPrimaryKey`(): String {
        return idPrimaryKey
    }

    override fun `realmSet$referencia`(referencia: String) {
        this.referencia = referencia
    }

    override fun `realmSet$calle`(calle: String) {
        this.calle = calle
    }

    override fun `realmSet$nombreCompletoReceptor`(nombreCompletoReceptor: String) {
        this.nombreCompletoReceptor = nombreCompletoReceptor
    }

    /**
     * Within this class it is called only from init, and no public method changes the key
     * afterwards.
     */
    override fun `realmSet$idPrimaryKey`(idPrimaryKey: String) {
        this.idPrimaryKey = idPrimaryKey
    }

    override fun `realmSet$pais`(pais: String) {
        this.pais = pais
    }

    override fun `realmGet$numeroExterior`(): String {
        return numeroExterior
    }

    override fun `realmGet$numeroInterior`(): String {
        return numeroInterior
    }

    override fun `realmGet$municipio`(): String {
        return municipio
    }

    override fun `realmGet$codigoPostal`(): String {
        return codigoPostal
    }
}
