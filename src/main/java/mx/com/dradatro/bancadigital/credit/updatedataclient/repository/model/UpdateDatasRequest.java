/*
 * Gathers the fields of a client data update as @Expose JSON fields under Spanish keys: address,
 * identity codes, occupation, housing, income, location and references. The class implements
 * Serializable. Most fields can be written two ways: a set method, or a with method that does the
 * same assignment and returns this so calls chain, as in withCalle("X").withNoExt("5"). Getters
 * read the same fields, so whichever writer ran last wins. Three Java names differ from their
 * keys: descriptionRechazo goes out as descripcionIngresos, idRechazo as idComprobanteIngresos and
 * telefonoCasa as numeroFijo.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also writes referencias, so it succeeds only if each
 * Referencias element is itself serializable.
 */
public class UpdateDatasRequest implements Serializable {
    @Expose
    @SerializedName("aplicacion")
    private String aplicacion;
    @Expose
    @SerializedName("calle")
    private String calle;
    @Expose
    @SerializedName("calleDerecha")
    private String calleDerecha;
    @Expose
    @SerializedName("calleIzquierda")
    private String calleIzquierda;
    @Expose
    @SerializedName("cic")
    private String cic;
    @Expose
    @SerializedName("claveElector")
    private String claveElector;
    @Expose
    @SerializedName("codigoPostal")
    private String codigoPostal;
    @Expose
    @SerializedName("colonia")
    private String colonia;
    @Expose
    @SerializedName("descripcionIngresos")
    private String descriptionRechazo;
    @Expose
    @SerializedName("estado")
    private String estado;
    @Expose
    @SerializedName("folioIdentificacion")
    private String folioIdentificacion;
    @Expose
    @SerializedName("icu")
    private String icu;
    @Expose
    @SerializedName("idAntiguedadVivienda")
    private String idAntiguedadVivienda;
    @Expose
    @SerializedName("idEdoCivil")
    private String idEdoCivil;
    @Expose
    @SerializedName("idOcupacion")
    private String idOcupacion;
    @Expose
    @SerializedName("idComprobanteIngresos")
    private int idRechazo;
    @Expose
    @SerializedName("idTipoVivienda")
    private String idTipoVivienda;
    @Expose
    @SerializedName("ingresoComprobado")
    private double ingresoComprobado;
    @Expose
    @SerializedName("isComprobable")
    private boolean isComprobable;
    @Expose
    @SerializedName("isCredito")
    private boolean isCredito;
    @Expose
    @SerializedName("latitud")
    private double latitud;
    @Expose
    @SerializedName("longitud")
    private double longitud;
    @Expose
    @SerializedName("noExt")
    private String noExt;
    @Expose
    @SerializedName("nuevoCatOcup")
    private boolean nuevoCatOcup;
    @Expose
    @SerializedName("numInterior")
    private String numInterior;
    @Expose
    @SerializedName("numeroEmision")
    private String numeroEmision;
    @Expose
    @SerializedName("ocr")
    private String ocr;
    @Expose
    @SerializedName("pais")
    private String pais;
    @Expose
    @SerializedName("poblacion")
    private String poblacion;
    @Expose
    @SerializedName("referenciaDomicilio")
    private String referenciaDomicilio;
    @Expose
    @SerializedName("numeroFijo")
    private String telefonoCasa;
    @Expose
    @SerializedName("tipoProducto")
    private String tipoProducto;
    @Expose
    @SerializedName("tokenCode")
    private String tokenCode;
    @Expose
    @SerializedName("validaCreditoInmediato")
    private boolean validaCreditoInmediato;
    @Expose
    @SerializedName("referencias")
    private ArrayList<Referencias> referencias = new ArrayList<>();

    /**
     * Returns the stored list itself, so callers add references by changing that list.
     */
    public ArrayList<Referencias> getReferencias() {
        return referencias;
    }

    /**
     * Makes the same assignment as setIdTipoVivienda, but returns this for chaining.
     */
    public UpdateDatasRequest withIdTipoVivienda(String type) {
        this.idTipoVivienda = type;
        return this;
    }

    /**
     * Reads the field that is serialized as numeroFijo.
     */
    public String getTelefonoCasa() {
        return this.telefonoCasa;
    }

    public UpdateDatasRequest withIngresoComprobado(double income) {
        this.ingresoComprobado = income;
        return this;
    }

    public String getTipoProducto() {
        return this.tipoProducto;
    }

    /**
     * Writes isComprobable whatever the parameter is called, just like setIsComprobable.
     */
    public UpdateDatasRequest withIsComprobable(boolean isVerificable) {
        this.isComprobable = isVerificable;
        return this;
    }

    public boolean isComprobable() {
        return this.isComprobable;
    }

    public UpdateDatasRequest withIsCredito(boolean isCreditRequest) {
        this.isCredito = isCreditRequest;
        return this;
    }

    public boolean isNuevoCatOcup() {
        return this.nuevoCatOcup;
    }

    public UpdateDatasRequest withLatitud(double latitud) {
        this.latitud = latitud;
        return this;
    }

    /**
     * Returns false on a new request, since the field is a primitive boolean.
     */
    public boolean isValidaCreditoInmediato() {
        return this.validaCreditoInmediato;
    }

    public UpdateDatasRequest withLongitud(double longitud) {
        this.longitud = longitud;
        return this;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public UpdateDatasRequest withNoExt(String noExt) {
        this.noExt = noExt;
        return this;
    }

    public void setCalleDerecha(String calleDerecha) {
        this.calleDerecha = calleDerecha;
    }

    public UpdateDatasRequest withNuevoCatOcup(boolean flag) {
        this.nuevoCatOcup = flag;
        return this;
    }

    public void setCalleIzquierda(String calleIzquierda) {
        this.calleIzquierda = calleIzquierda;
    }

    public UpdateDatasRequest withNumInterior(String numInterior) {
        this.numInterior = numInterior;
        return this;
    }

    public void setCic(String cic) {
        this.cic = cic;
    }

    public UpdateDatasRequest withNumeroEmision(String numeroEmision) {
        this.numeroEmision = numeroEmision;
        return this;
    }

    public void setClaveElector(String claveElector) {
        this.claveElector = claveElector;
    }

    public UpdateDatasRequest withOcr(String ocr) {
        this.ocr = ocr;
        return this;
    }

    public void setCodigoPostal(String cp) {
        this.codigoPostal = cp;
    }

    public UpdateDatasRequest withPais(String pais) {
        this.pais = pais;
        return this;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public UpdateDatasRequest withPoblacion(String poblacion) {
        this.poblacion = poblacion;
        return this;
    }

    /**
     * Writes the same field as withIsComprobable; the matching getter is isComprobable().
     */
    public void setIsComprobable(boolean isComprobable) {
        this.isComprobable = isComprobable;
    }

    public UpdateDatasRequest withReferenciaDomicilio(String referencia) {
        this.referenciaDomicilio = referencia;
        return this;
    }

    public void setIsCredito(boolean isCredito) {
        this.isCredito = isCredito;
    }

    public UpdateDatasRequest withTipoProducto(String tipoProducto) {
        this.tipoProducto = tipoProducto;
        return this;
    }

    /**
     * Stores text that is sent under descripcionIngresos.
     */
    public void setDescriptionRechazo(String description) {
        this.descriptionRechazo = description;
    }

    public UpdateDatasRequest withTokenCode(String code) {
        this.tokenCode = code;
        return this;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    /**
     * Takes a boxed Boolean but stores it in a primitive field, so passing null throws
     * NullPointerException on unboxing. setValidaCreditoInmediato takes a primitive and cannot
     * receive null.
     */
    public UpdateDatasRequest withValidaCreditoInmediato(Boolean credito) {
        this.validaCreditoInmediato = credito;
        return this;
    }

    public void setIdAntiguedadVivienda(String id) {
        this.idAntiguedadVivienda = id;
    }

    public void setIdEdoCivil(String id) {
        this.idEdoCivil = id;
    }

    public void setIdOcupacion(String id) {
        this.idOcupacion = id;
    }

    /**
     * Stores the number sent under idComprobanteIngresos; any int is accepted.
     */
    public void setIdRechazo(int id) {
        this.idRechazo = id;
    }

    public void setIdTipoVivienda(String type) {
        this.idTipoVivienda = type;
    }

    public void setIngresoComprobado(double income) {
        this.ingresoComprobado = income;
    }

    public void setLatitud(double lat) {
        this.latitud = lat;
    }

    public void setLongitud(double lon) {
        this.longitud = lon;
    }

    public void setNoExt(String no) {
        this.noExt = no;
    }

    public String getCalle() {
        return calle;
    }

    public void setNuevoCatOcup(boolean flag) {
        this.nuevoCatOcup = flag;
    }

    public String getCalleDerecha() {
        return calleDerecha;
    }

    public void setNumInterior(String numInterior) {
        this.numInterior = numInterior;
    }

    public String getCalleIzquierda() {
        return calleIzquierda;
    }

    public void setNumeroEmision(String number) {
        this.numeroEmision = number;
    }

    public String getCic() {
        return cic;
    }

    public void setOcr(String ocr) {
        this.ocr = ocr;
    }

    public String getClaveElector() {
        return claveElector;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public void setPoblacion(String poblacion) {
        this.poblacion = poblacion;
    }

    public String getColonia() {
        return colonia;
    }

    public void setReferenciaDomicilio(String ref) {
        this.referenciaDomicilio = ref;
    }

    public String getDescriptionRechazo() {
        return descriptionRechazo;
    }

    /**
     * Stores the given list itself, so passing null makes getReferencias return null.
     */
    public void setReferencias(ArrayList<Referencias> referencias) {
        this.referencias = referencias;
    }

    public String getEstado() {
        return estado;
    }

    public void setTelefonoCasa(String number) {
        this.telefonoCasa = number;
    }

    public String getIcu() {
        return icu;
    }

    public void setTipoProducto(String tipoProducto) {
        this.tipoProducto = tipoProducto;
    }

    public String getIdAntiguedadVivienda() {
        return idAntiguedadVivienda;
    }

    public void setValidaCreditoInmediato(boolean credito) {
        this.validaCreditoInmediato = credito;
    }

    public String getIdEdoCivil() {
        return idEdoCivil;
    }

    public UpdateDatasRequest withAplicacion(String app) {
        aplicacion = app;
        return this;
    }

    public String getIdOcupacion() {
        return idOcupacion;
    }

    public UpdateDatasRequest withCalle(String calle) {
        this.calle = calle;
        return this;
    }

    public int getIdRechazo() {
        return idRechazo;
    }

    public UpdateDatasRequest withCalleDerecha(String calle) {
        calleDerecha = calle;
        return this;
    }

    public String getIdTipoVivienda() {
        return idTipoVivienda;
    }

    public UpdateDatasRequest withCalleIzquierda(String calle) {
        calleIzquierda = calle;
        return this;
    }

    /**
     * Returns 0.0 when neither setIngresoComprobado nor withIngresoComprobado has run.
     */
    public double getIngresoComprobado() {
        return ingresoComprobado;
    }

    public UpdateDatasRequest withCic(String cic) {
        this.cic = cic;
        return this;
    }

    public boolean isCredito() {
        return isCredito;
    }

    public UpdateDatasRequest withClaveElector(String clave) {
        claveElector = clave;
        return this;
    }

    public double getLatitud() {
        return latitud;
    }

    public UpdateDatasRequest withCodigoPostal(String cp) {
        codigoPostal = cp;
        return this;
    }

    public double getLongitud() {
        return longitud;
    }

    public UpdateDatasRequest withColonia(String colonia) {
        this.colonia = colonia;
        return this;
    }

    public String getNoExt() {
        return noExt;
    }

    public UpdateDatasRequest withDescriptionRechazo(String desc) {
        descriptionRechazo = desc;
        return this;
    }

    public String getNumInterior() {
        return numInterior;
    }

    public UpdateDatasRequest withEstado(String estado) {
        this.estado = estado;
        return this;
    }

    public String getNumeroEmision() {
        return numeroEmision;
    }

    /**
     * The only writer of icu; unlike most fields, icu has no set method.
     */
    public UpdateDatasRequest withIcu(String icu) {
        this.icu = icu;
        return this;
    }

    public String getOcr() {
        return ocr;
    }

    public UpdateDatasRequest withIdAntiguedadVivienda(String id) {
        idAntiguedadVivienda = id;
        return this;
    }

    public String getPais() {
        return pais;
    }

    public UpdateDatasRequest withIdEdoCivil(String id) {
        idEdoCivil = id;
        return this;
    }

    public String getPoblacion() {
        return poblacion;
    }

    public UpdateDatasRequest withIdOcupacion(String id) {
        idOcupacion = id;
        return this;
    }

    public String getReferenciaDomicilio() {
        return referenciaDomicilio;
    }

    /**
     * Writes idRechazo, which goes out under idComprobanteIngresos.
     */
    public UpdateDatasRequest withIdRechazo(int id) {
        idRechazo = id;
        return this;
    }
}
