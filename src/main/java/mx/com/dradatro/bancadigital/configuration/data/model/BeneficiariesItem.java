/*
 * Holds one beneficiary's personal data as a mutable, Serializable bean: names, birth date,
 * relationship id and share. Each stored field has several aliases: Spanish short names, English
 * names, and the names particular screens use. All aliases of a field read and write that same
 * field, so a value set through one setter shows through every matching getter. Optional capture
 * fields such as nationality, phone number, RFC and sex stay null unless a screen sets them.
 */
package mx.com.dradatro.bancadigital.configuration.data.model;

import java.io.Serializable;

public class BeneficiariesItem implements Serializable {
    private String apellidoM;
    private String apellidoP;
    private String nombre;
    private String mBirthDate;
    private String parentesco;
    /**
     * A whole-number share with no range check. It is 0 when never set.
     */
    private int porcentaje;

    public BeneficiariesItem() {
    }

    public String getApellidoM() {
        return apellidoM;
    }

    public String getApellidoP() {
        return apellidoP;
    }

    public String getNombre() {
        return nombre;
    }

    public String getParentesco() {
        return parentesco;
    }

    public int getPorcentaje() {
        return porcentaje;
    }

    /**
     * getBirthDate reads the same field. setMBirthDate and the full constructor are the only ways
     * to write it.
     */
    public String getMBirthDate() {
        return mBirthDate;
    }

    public void setApellidoM(String apellidoM) {
        this.apellidoM = apellidoM;
    }

    public void setApellidoP(String apellidoP) {
        this.apellidoP = apellidoP;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setParentesco(String parentesco) {
        this.parentesco = parentesco;
    }

    public void setPorcentaje(int porcentaje) {
        this.porcentaje = porcentaje;
    }

    public void setMBirthDate(String fecNac) {
        this.mBirthDate = fecNac;
    }

    /**
     * The parameter order is nombre, apellidoP, apellidoM, birth date, relationship, share. The
     * compiler cannot tell the three name strings apart, so transposing them goes unnoticed.
     * Nationality, numero, rfc and sex stay null.
     */
    public BeneficiariesItem(String nombre, String apellidoP, String apellidoM, String fecNac, String parentesco, int porcentaje) {
        this.nombre = nombre;
        this.apellidoP = apellidoP;
        this.apellidoM = apellidoM;
        this.mBirthDate = fecNac;
        this.parentesco = parentesco;
        this.porcentaje = porcentaje;
    }

    /** The beneficiary's nationality, when the capture screen asks for it. */
    private String nationality;

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    // The fields above under the names the opening screens read.
    public String getName() {
        return nombre;
    }

    public String getLastName() {
        return apellidoP;
    }

    public String getSecondLastName() {
        return apellidoM;
    }

    public String getRelationship() {
        return parentesco;
    }

    /**
     * Same value as getPorcentaje, the int share.
     */
    public int getPercentage() {
        return porcentaje;
    }

    /** The beneficiary's phone number, and the RFC and sex when a screen captures them. */
    private String numero;
    private String rfc;
    private String sex;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getRfc() {
        return rfc;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    // The fields above under the names the edit and list screens read and write.
    public String getApellidoPaterno() {
        return apellidoP;
    }

    public void setApellidoPaterno(String apellidoPaterno) {
        this.apellidoP = apellidoPaterno;
    }

    public String getApellidoMaterno() {
        return apellidoM;
    }

    public void setApellidoMaterno(String apellidoMaterno) {
        this.apellidoM = apellidoMaterno;
    }

    /** The relationship's catalog id, held in parentesco. */
    public String getParentescoId() {
        // Same field as getParentesco and getRelationship, so setParentescoId replaces what
        // setParentesco stored and the reverse.
        return parentesco;
    }

    public void setParentescoId(String parentescoId) {
        this.parentesco = parentescoId;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    public String getNames() {
        return nombre;
    }

    public String getFathersLastName() {
        return apellidoP;
    }

    /**
     * Returns apellidoM, the second surname, the same value as getSecondLastName and
     * getApellidoMaterno. getFathersLastName returns apellidoP instead.
     */
    public String getLastNames() {
        return apellidoM;
    }
}
