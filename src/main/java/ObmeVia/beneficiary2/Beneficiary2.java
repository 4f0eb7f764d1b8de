/*
 * Gson model of one beneficiary, with each field written under a short JSON key through
 * @SerializedName. @Expose marks every field, so all of them are included when Gson is built to
 * honour that annotation. Every setter returns this, so a beneficiary is built in one chained
 * expression. The class has no getters, so its values are only read through serialization, such as
 * inside BeneficiaryUpdateRequest's list.
 */
package ObmeVia.beneficiary2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Beneficiary2 {

    @Expose
    @SerializedName("benef")
    private String beneficiaryName;

    @Expose
    @SerializedName("surben")
    private String surname;

    @Expose
    @SerializedName("scdben")
    private String secondSurname;

    @Expose
    @SerializedName("relat")
    private String relationship;

    /**
     * Held as text, so any numeric format or the range of the share is left to whoever sets it.
     */
    @Expose
    @SerializedName("pctben")
    private String percentage;

    @Expose
    @SerializedName("street")
    private String street;

    @Expose
    @SerializedName("extnum")
    private String exteriorNumber;

    @Expose
    @SerializedName("zipcod")
    private String zipCode;

    @Expose
    @SerializedName("distr")
    private String district;

    @Expose
    @SerializedName("state")
    private String state;

    @Expose
    @SerializedName("city")
    private String city;

    /**
     * A plain string with no parsing, so its date format is whatever the caller passes.
     */
    @Expose
    @SerializedName("datbir")
    private String birthDate;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("tphnum")
    private String phoneNumber;

    /**
     * Serialized next to exteriorNumber's "extnum" as the address's interior number, "intnum".
     */
    @Expose
    @SerializedName("intnum")
    private String interiorNumber;

    public Beneficiary2 setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
        return this;
    }

    public Beneficiary2 setCity(String city) {
        this.city = city;
        return this;
    }

    public Beneficiary2 setBirthDate(String birthDate) {
        this.birthDate = birthDate;
        return this;
    }

    public Beneficiary2 setDistrict(String district) {
        this.district = district;
        return this;
    }

    public Beneficiary2 setEmail(String email) {
        this.email = email;
        return this;
    }

    public Beneficiary2 setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
        return this;
    }

    public Beneficiary2 setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
        return this;
    }

    public Beneficiary2 setPercentage(String percentage) {
        this.percentage = percentage;
        return this;
    }

    public Beneficiary2 setRelationship(String relationship) {
        this.relationship = relationship;
        return this;
    }

    public Beneficiary2 setSecondSurname(String secondSurname) {
        this.secondSurname = secondSurname;
        return this;
    }

    public Beneficiary2 setState(String state) {
        this.state = state;
        return this;
    }

    public Beneficiary2 setStreet(String street) {
        this.street = street;
        return this;
    }

    public Beneficiary2 setSurname(String surname) {
        this.surname = surname;
        return this;
    }

    public Beneficiary2 setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public Beneficiary2 setZipCode(String zipCode) {
        this.zipCode = zipCode;
        return this;
    }
}
