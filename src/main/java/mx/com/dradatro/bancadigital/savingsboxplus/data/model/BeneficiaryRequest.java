/*
 * Describes one beneficiary as a JSON object of seven text fields: given names, both last names,
 * birth date, relationship text and id, and percentage. Each value can be set under three
 * chainable names. The Spanish setter writes the field, an English set-name calls it, and a
 * with-name calls the English one. All three end at the same field, so whichever call comes last
 * wins. Every setter returns this, so a single expression can fill the whole object.
 */
package mx.com.dradatro.bancadigital.savingsboxplus.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BeneficiaryRequest {

    /**
     * The date goes out in whatever text format the caller passes; nothing here parses or checks
     * it.
     */
    @Expose
    @SerializedName("fechaNacimiento")
    private String fechaNacimiento;
    /**
     * Sent beside parentesco but set on its own, so the relationship's id and its text must each
     * be given for both to reach the JSON.
     */
    @Expose
    @SerializedName("idParentesco")
    private String idParentesco;
    @Expose
    @SerializedName("materno")
    private String materno;
    @Expose
    @SerializedName("nombres")
    private String nombres;
    @Expose
    @SerializedName("parentesco")
    private String parentesco;
    @Expose
    @SerializedName("paterno")
    private String paterno;
    /**
     * Kept as text, so a share of 50 goes out as "porcentaje":"50", a string rather than a JSON
     * number.
     */
    @Expose
    @SerializedName("porcentaje")
    private String porcentaje;


    public BeneficiaryRequest setFechaNacimiento(String fechaNacimiento) {
        this.fechaNacimiento = fechaNacimiento;
        return this;
    }

    public BeneficiaryRequest setIdParentesco(String idParentesco) {
        this.idParentesco = idParentesco;
        return this;
    }

    public BeneficiaryRequest setMaterno(String materno) {
        this.materno = materno;
        return this;
    }

    public BeneficiaryRequest setNombres(String nombres) {
        this.nombres = nombres;
        return this;
    }

    public BeneficiaryRequest setParentesco(String parentesco) {
        this.parentesco = parentesco;
        return this;
    }

    public BeneficiaryRequest setPaterno(String paterno) {
        this.paterno = paterno;
        return this;
    }

    public BeneficiaryRequest setPorcentaje(String porcentaje) {
        this.porcentaje = porcentaje;
        return this;
    }

    // The same setters under the names of the beneficiary form's fields.

    public BeneficiaryRequest setNames(String names) {
        // Delegates instead of writing the field, so a change to the Spanish setter carries over
        // to these names too.
        return setNombres(names);
    }

    public BeneficiaryRequest setLastName(String lastName) {
        return setPaterno(lastName);
    }

    public BeneficiaryRequest setSecondLastName(String secondLastName) {
        return setMaterno(secondLastName);
    }

    public BeneficiaryRequest setBirthday(String birthday) {
        return setFechaNacimiento(birthday);
    }

    public BeneficiaryRequest setRelationship(String relationship) {
        return setParentesco(relationship);
    }

    public BeneficiaryRequest setIdRelationship(String idRelationship) {
        return setIdParentesco(idRelationship);
    }

    public BeneficiaryRequest setPercentage(String percentage) {
        return setPorcentaje(percentage);
    }

    // The same setters under the with-names the socio plus service chains.

    public BeneficiaryRequest withNames(String names) {
        // Example: withNames("Ana") calls setNames, which calls setNombres, leaving nombres equal
        // to "Ana".
        return setNames(names);
    }

    public BeneficiaryRequest withLastName(String lastName) {
        return setLastName(lastName);
    }

    public BeneficiaryRequest withSecondLastName(String secondLastName) {
        return setSecondLastName(secondLastName);
    }

    public BeneficiaryRequest withBirthday(String birthday) {
        return setBirthday(birthday);
    }

    public BeneficiaryRequest withRelationship(String relationship) {
        return setRelationship(relationship);
    }

    public BeneficiaryRequest withIdRelationship(String idRelationship) {
        return setIdRelationship(idRelationship);
    }

    public BeneficiaryRequest withPercentage(String percentage) {
        return setPercentage(percentage);
    }
}
