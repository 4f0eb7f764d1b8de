/*
 * Holds one beneficiary's postal address as plain mutable strings, and is Serializable so it can
 * travel whole inside the beneficiary data that refers to it. Most fields can be reached under two
 * names: the short English accessors and the Spanish ones the screens use (getCalle for street,
 * getPoblacion for municipio, getCodigoPostal for cp). A value written under one name is therefore
 * read back under both. Nothing is validated or defaulted, and any field never set reads as null.
 */
package mx.com.dradatro.bancadigital.configuration.data.model;

import java.io.Serializable;

public class BeneficiariesAddress implements Serializable {
    private String colonia;
    private String cp;
    private String municipio, street, numExt, numInt, pais, state;

    /**
     * The no-argument form leaves every field null, direccionId included, so the setters fill it
     * one by one.
     */
    public BeneficiariesAddress() {
    }

    public String getColonia() {
        return colonia;
    }

    public String getCp() {
        return cp;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getNumExt() {
        return numExt;
    }

    public String getNumInt() {
        return numInt;
    }

    public String getState() {
        return this.state;
    }

    public String getStreet() {
        return this.street;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public void setNumExt(String numExt) {
        this.numExt = numExt;
    }

    public void setNumInt(String numInt) {
        this.numInt = numInt;
    }

    /**
     * pais is set through this setter or the full constructor and read through getPais.
     */
    public void setPais(String pais) {
        this.pais = pais;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * The arguments come in a different order from the field declarations: numInt comes before
     * numExt, and cp before state. Every argument is a String, so swapping two of them at a call
     * site still compiles and stores, for example, the interior number as the exterior one.
     * direccionId is not among them and stays null.
     */
    public BeneficiariesAddress(String street, String numInt, String numExt, String cp, String state, String colonia, String municipio, String pais) {
        this.street = street;
        this.numInt = numInt;
        this.numExt = numExt;
        this.cp = cp;
        this.state = state;
        this.colonia = colonia;
        this.municipio = municipio;
        this.pais = pais;
    }

    // The fields above under the names the opening screens read.
    public String getNumeroExterior() {
        // Reads numExt, the field that setNumExt and setNumeroExterior both write.
        return numExt;
    }

    public String getNumeroInterior() {
        return numInt;
    }

    public String getCodigoPostal() {
        return cp;
    }

    /**
     * municipio also backs the población name, so setMunicipio and setPoblacion overwrite each
     * other.
     */
    public String getPoblacion() {
        return municipio;
    }

    public String getEstado() {
        return state;
    }

    public String getCalle() {
        return street;
    }

    /** The id of the address on record, when the beneficiary reuses it. */
    private String direccionId;

    /**
     * Neither constructor sets it, so it stays null until setDireccionId is called.
     */
    public String getDireccionId() {
        return direccionId;
    }

    public void setDireccionId(String direccionId) {
        this.direccionId = direccionId;
    }

    public String getPais() {
        return pais;
    }

    // Setters under the names the edit screen writes.
    public void setNumeroExterior(String numeroExterior) {
        this.numExt = numeroExterior;
    }

    public void setNumeroInterior(String numeroInterior) {
        this.numInt = numeroInterior;
    }

    public void setCodigoPostal(String codigoPostal) {
        this.cp = codigoPostal;
    }

    public void setPoblacion(String poblacion) {
        this.municipio = poblacion;
    }

    public void setEstado(String estado) {
        this.state = estado;
    }

    public void setCalle(String calle) {
        this.street = calle;
    }
}
