package ObmeVia.beneficiary2;

import ObmeVia.serialization.SerializationFlags;
import ObmeVia.serialization.SerializedName;

/**
 * One beneficiary entry of the update request; every value, including the share percentage and the
 * birth date, is sent as a string.
 */
public class Beneficiary2 {

    @SerializationFlags
    @SerializedName("benef")
    private String beneficiaryName;

    @SerializationFlags
    @SerializedName("surben")
    private String surname;

    @SerializationFlags
    @SerializedName("scdben")
    private String secondSurname;

    @SerializationFlags
    @SerializedName("relat")
    private String relationship;

    /**
     * Kept as text, so this class does not check that the shares of all beneficiaries add up to
     * any total.
     */
    @SerializationFlags
    @SerializedName("pctben")
    private String percentage;

    @SerializationFlags
    @SerializedName("street")
    private String street;

    @SerializationFlags
    @SerializedName("extnum")
    private String exteriorNumber;

    @SerializationFlags
    @SerializedName("zipcod")
    private String zipCode;

    @SerializationFlags
    @SerializedName("distr")
    private String district;

    @SerializationFlags
    @SerializedName("state")
    private String state;

    @SerializationFlags
    @SerializedName("city")
    private String city;

    /**
     * Passed through without parsing, so the caller must supply the format the server expects.
     */
    @SerializationFlags
    @SerializedName("datbir")
    private String birthDate;

    @SerializationFlags
    @SerializedName("email")
    private String email;

    @SerializationFlags
    @SerializedName("tphnum")
    private String phoneNumber;

    @SerializationFlags
    @SerializedName("intnum")
    private String interiorNumber;

    /**
     * The fluent setters return this, so a whole beneficiary can be built in one chained
     * expression.
     */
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
