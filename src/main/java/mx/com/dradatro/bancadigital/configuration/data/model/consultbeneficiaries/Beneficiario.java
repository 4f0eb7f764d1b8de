package mx.com.dradatro.bancadigital.configuration.data.model.consultbeneficiaries;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

import java.io.Serializable;

/**
 * One beneficiary as exchanged in the beneficiaries request and response. Every value is a String,
 * including pctben and datbir, so numbers and dates must be converted where they are used.
 */
public class Beneficiario implements Serializable {
    @c("benef")
    @a_2
    private String benef;
    @c("city")
    @a_2
    private String city;
    @c("datbir")
    @a_2
    private String datbir;
    @c("distr")
    @a_2
    private String distr;
    @c("email")
    @a_2
    private String email;
    @c("ext")
    @a_2
    private String ext;
    @c("extnum")
    @a_2
    private String extnum;
    @c("intnum")
    @a_2
    private String intnum;
    @c("lada")
    @a_2
    private String lada;
    /**
     * pctben is a String here, while BeneficiariesItem holds the share as an int. Moving between
     * the two needs an explicit parse or format.
     */
    @c("pctben")
    @a_2
    private String pctben;
    @c("relat")
    @a_2
    private String relat;
    /**
     * relationship carries the string "parentesco" and sits beside relat. The two are separate
     * fields and are set separately.
     */
    @c("parentesco")
    @a_2
    private String relationship;
    @c("scdben")
    @a_2
    private String scdben;
    @c("state")
    @a_2
    private String state;
    @c("street")
    @a_2
    private String street;
    @c("surben")
    @a_2
    private String surben;
    @c("tphnum")
    @a_2
    private String tphnum;
    @c("zipcod")
    @a_2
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
     * The with* methods set the field and return this for chaining. The plain setters do the same
     * without returning anything.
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
}
