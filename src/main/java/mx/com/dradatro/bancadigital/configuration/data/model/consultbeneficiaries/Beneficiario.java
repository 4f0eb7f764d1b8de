/*
 * Mirrors one beneficiary record of the beneficiaries service for Gson. Each exposed field is
 * bound to a short JSON key and held as a string. The screens use alias accessors in Spanish and
 * English instead of the JSON names; getNombre, getName and getBeneficiaryName, for instance, all
 * return benef. Every alias of a field reads and writes that same field. Transient fields hold
 * screen-only data, which Gson skips by default and Java serialization drops. The share is also
 * offered as a number through getPorcentaje and setPorcentaje, which convert to and from the
 * pctben text.
 */
package mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so a whole beneficiary can be passed along. Its transient fields come back null
 * after Java deserialization.
 */
public class Beneficiario implements Serializable {
    @SerializedName("benef")
    @Expose
    private String benef;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("datbir")
    @Expose
    private String datbir;
    @SerializedName("distr")
    @Expose
    private String distr;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * ext and lada are bound to JSON but have no accessor here, so only Gson reads or writes them.
     */
    @SerializedName("ext")
    @Expose
    private String ext;
    @SerializedName("extnum")
    @Expose
    private String extnum;
    @SerializedName("intnum")
    @Expose
    private String intnum;
    @SerializedName("lada")
    @Expose
    private String lada;
    @SerializedName("pctben")
    @Expose
    private String pctben;
    /**
     * relat holds the relationship's catalog code. setParentescoId and setParentesco write it, and
     * getParentescoId, getRelationshipId and getRelationshipCode read it.
     */
    @SerializedName("relat")
    @Expose
    private String relat;
    /**
     * The JSON key "parentesco" lands in this field, not in relat. Only setRelationship and
     * withRelationship write it, and getRelationshipDescription reads it as display text.
     */
    @SerializedName("parentesco")
    @Expose
    private String relationship;
    @SerializedName("scdben")
    @Expose
    private String scdben;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("surben")
    @Expose
    private String surben;
    @SerializedName("tphnum")
    @Expose
    private String tphnum;
    @SerializedName("zipcod")
    @Expose
    private String zipcod;

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setSurben(String surben) {
        this.surben = surben;
    }

    public void setTphnum(String tphnum) {
        this.tphnum = tphnum;
    }

    public void setZipcod(String zipcod) {
        this.zipcod = zipcod;
    }

    /**
     * The with* forms store the value and return this for chaining. The set* forms on the same
     * fields return nothing.
     */
    public Beneficiario withBenef(String benef) {
        this.benef = benef;
        return this;
    }

    public Beneficiario withDatbir(String datbir) {
        this.datbir = datbir;
        return this;
    }

    public Beneficiario withPctben(String pctben) {
        this.pctben = pctben;
        return this;
    }

    public Beneficiario withRelat(String relat) {
        this.relat = relat;
        return this;
    }

    public Beneficiario withRelationship(String relationship) {
        this.relationship = relationship;
        return this;
    }

    public Beneficiario withScdben(String scdben) {
        this.scdben = scdben;
        return this;
    }

    public Beneficiario withSurben(String surben) {
        this.surben = surben;
        return this;
    }

    public String getBenef() {
        return this.benef;
    }

    public String getCity() {
        return this.city;
    }

    public String getDatbir() {
        return this.datbir;
    }

    public String getDistr() {
        return this.distr;
    }

    public String getEmail() {
        return this.email;
    }

    public String getExtnum() {
        return this.extnum;
    }

    public String getIntnum() {
        return this.intnum;
    }

    public String getPctben() {
        return this.pctben;
    }

    public String getRelat() {
        return this.relat;
    }

    public String getRelationship() {
        return this.relationship;
    }

    public String getScdben() {
        return this.scdben;
    }

    public String getState() {
        return this.state;
    }

    public String getStreet() {
        return this.street;
    }

    public String getSurben() {
        return this.surben;
    }

    public String getTphnum() {
        return this.tphnum;
    }

    public String getZipcod() {
        return this.zipcod;
    }

    public void setBenef(String benef) {
        this.benef = benef;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDatbir(String datbir) {
        this.datbir = datbir;
    }

    public void setDistr(String distr) {
        this.distr = distr;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtnum(String extnum) {
        this.extnum = extnum;
    }

    public void setIntnum(String intnum) {
        this.intnum = intnum;
    }

    public void setPctben(String pctben) {
        this.pctben = pctben;
    }

    public void setRelat(String relat) {
        this.relat = relat;
    }

    public void setScdben(String scdben) {
        this.scdben = scdben;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    /*
     * Nationality and CURP are kept for the screens only; transient, so they are not sent to the
     * beneficiaries service.
     */
    private transient String nationality;
    private transient String curp;

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getCurp() {
        return curp;
    }

    public void setCurp(String curp) {
        this.curp = curp;
    }

    // The fields above under the names the opening screens read and write.
    public String getName() {
        // getName, getNombre and getBeneficiaryName all return benef, and setName and setNombre
        // both write it.
        return benef;
    }

    public void setName(String name) {
        this.benef = name;
    }

    /**
     * getLastName, getApellidoPaterno, getPaternalSurname and getSurname all return surben. The
     * second-surname aliases all return scdben in the same way.
     */
    public String getLastName() {
        return surben;
    }

    public void setLastName(String lastName) {
        this.surben = lastName;
    }

    public String getSecondLastName() {
        return scdben;
    }

    public void setSecondLastName(String secondLastName) {
        this.scdben = secondLastName;
    }

    /**
     * The share as stored text. getPorcentaje below gives the parsed number of the same pctben.
     */
    public String getPercentage() {
        return pctben;
    }

    public void setPercentage(String percentage) {
        this.pctben = percentage;
    }

    /**
     * getBirthDate and getFechaNacimiento share datbir, which is kept as given and never parsed.
     */
    public String getBirthDate() {
        return datbir;
    }

    public void setBirthDate(String birthDate) {
        this.datbir = birthDate;
    }

    public String getNumeroExterior() {
        return extnum;
    }

    public void setNumeroExterior(String numeroExterior) {
        this.extnum = numeroExterior;
    }

    public String getNumeroInterior() {
        return intnum;
    }

    public void setNumeroInterior(String numeroInterior) {
        this.intnum = numeroInterior;
    }

    /**
     * Colonia maps to distr, which getDistrict also reads.
     */
    public String getColonia() {
        return distr;
    }

    public void setColonia(String colonia) {
        this.distr = colonia;
    }

    public String getCodigoPostal() {
        return zipcod;
    }

    public void setCodigoPostal(String codigoPostal) {
        this.zipcod = codigoPostal;
    }

    /**
     * Población and municipio both map to city, so setPoblacion and setMunicipio overwrite each
     * other.
     */
    public String getPoblacion() {
        return city;
    }

    public void setPoblacion(String poblacion) {
        this.city = poblacion;
    }

    public String getEstado() {
        return state;
    }

    public void setEstado(String estado) {
        this.state = estado;
    }

    public String getCalle() {
        return street;
    }

    public void setCalle(String calle) {
        this.street = calle;
    }

    /*
     * The screens' identifier for the beneficiary and the captured RFC, sex and address id; transient
     * like nationality and curp, so they are not sent to the beneficiaries service.
     */
    private transient String identificador;
    private transient String rfc;
    private transient String sexo;
    private transient String domicilioId;

    public String getIdentificador() {
        return identificador;
    }

    /**
     * Transient, so a beneficiary built from JSON has it null until a screen sets it.
     */
    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    public String getRfc() {
        return rfc;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public String getSexo() {
        return sexo;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public String getDomicilioId() {
        return domicilioId;
    }

    public void setDomicilioId(String domicilioId) {
        this.domicilioId = domicilioId;
    }

    // The fields above under the names the add and edit screens read and write.
    public String getNombre() {
        return benef;
    }

    public void setNombre(String nombre) {
        this.benef = nombre;
    }

    public String getApellidoPaterno() {
        return surben;
    }

    public void setApellidoPaterno(String apellidoPaterno) {
        this.surben = apellidoPaterno;
    }

    public String getApellidoMaterno() {
        return scdben;
    }

    public void setApellidoMaterno(String apellidoMaterno) {
        this.scdben = apellidoMaterno;
    }

    public String getFechaNacimiento() {
        return datbir;
    }

    public void setFechaNacimiento(String fechaNacimiento) {
        this.datbir = fechaNacimiento;
    }

    /** The beneficiary's phone number. */
    public String getNumero() {
        return tphnum;
    }

    public void setNumero(String numero) {
        this.tphnum = numero;
    }

    /** The relationship's catalog id (relat). */
    public String getParentescoId() {
        return relat;
    }

    /** The first surname (surben), as the beneficiaries list names it. */
    public String getPaternalSurname() {
        return surben;
    }

    /** The second surname (scdben), as the beneficiaries list names it. */
    public String getMaternalSurname() {
        return scdben;
    }

    /** The relationship id (relat), as the beneficiaries list names it. */
    public String getRelationshipId() {
        return relat;
    }

    public void setParentescoId(String parentescoId) {
        this.relat = parentescoId;
    }

    /** The relationship's catalog id, as the add screen captures it (relat). */
    public void setParentesco(String parentescoId) {
        this.relat = parentescoId;
    }

    /** The relationship's text (relationship), as the plus-partner list shows it. */
    public String getRelationshipDescription() {
        return relationship;
    }

    /** The share as a number; 0 when pctben is missing or not a number. */
    public double getPorcentaje() {
        // The text is trimmed before parsing, so " 25.5 " gives 25.5. Text such as "25%" or ""
        // throws NumberFormatException and gives 0, as does a null pctben. Double.parseDouble also
        // accepts "NaN" and "Infinity" and returns them as they are.
        try {
            return pctben == null ? 0 : Double.parseDouble(pctben.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whole shares are kept without decimals, e.g. 25.0 as "25". */
    public void setPorcentaje(double porcentaje) {
        // 25.0 equals rint(25.0), so the long cast stores "25". 33.5 fails the test and is stored
        // as "33.5". NaN never equals itself, so it is stored as "NaN". Values outside the long
        // range, infinity included, pass the test and the cast clamps them to the long limits.
        this.pctben = porcentaje == Math.rint(porcentaje) ? String.valueOf((long) porcentaje) : String.valueOf(porcentaje);
    }

    /**
     * Stores the text as given, without trimming or checking. getPorcentaje later reads an
     * unparseable value as 0.
     */
    public void setPorcentaje(String porcentaje) {
        this.pctben = porcentaje;
    }

    /**
     * Same field as setCodigoPostal; both write zipcod.
     */
    public void setCodigoPostalId(String codigoPostal) {
        this.zipcod = codigoPostal;
    }

    public String getMunicipio() {
        return city;
    }

    public void setMunicipio(String municipio) {
        this.city = municipio;
    }

    // The fields above under the names the beneficiary save and plus-partner mappings read.
    public String getBeneficiaryName() {
        return benef;
    }

    public String getSurname() {
        return surben;
    }

    public String getSecondSurname() {
        return scdben;
    }

    /**
     * getPhoneNumber, getNumero and getTphnum all return tphnum.
     */
    public String getPhoneNumber() {
        return tphnum;
    }

    /**
     * extnum and intnum are also read through getNumeroExterior and getNumeroInterior.
     */
    public String getExteriorNumber() {
        return extnum;
    }

    public String getInteriorNumber() {
        return intnum;
    }

    public String getDistrict() {
        return distr;
    }

    public String getZipCode() {
        return zipcod;
    }

    /** The relationship's catalog code (relat). */
    public String getRelationshipCode() {
        // Same value as getRelat, getParentescoId and getRelationshipId.
        return relat;
    }
}
