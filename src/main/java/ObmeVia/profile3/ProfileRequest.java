package ObmeVia.profile3;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;
import ObmeVia.model6.BaseRequest;

/**
 * Profile and address payload. Each field maps to the JSON key in its SerializedName, so renaming
 * a Java field is harmless but changing a key is not.
 */
public class ProfileRequest extends BaseRequest {
    @SerializationFlags
    @SerializedName("calle")
    private String street;

    @SerializationFlags
    @SerializedName("codigoPostal")
    private String postalCode;

    @SerializationFlags
    @SerializedName("colonia")
    private String neighborhood;

    @SerializationFlags
    @SerializedName("estado")
    private String state;

    /**
     * The key starts with a capital I, unlike isCredito. It must stay exactly as written.
     */
    @SerializationFlags
    @SerializedName("IsComprobable")
    private boolean isVerifiable;

    @SerializationFlags
    @SerializedName("isCredito")
    private boolean isCredit;

    /**
     * Primitive fields are never null. If not set, latitude, longitude and verifiedIncome stay 0.0
     * and the booleans stay false.
     */
    @SerializationFlags
    @SerializedName("latitud")
    private double latitude;

    @SerializationFlags
    @SerializedName("longitud")
    private double longitude;

    @SerializationFlags
    @SerializedName("noExt")
    private String exteriorNumber;

    @SerializationFlags
    @SerializedName("numInterior")
    private String interiorNumber;

    @SerializationFlags
    @SerializedName("pais")
    private String country;

    @SerializationFlags
    @SerializedName("poblacion")
    private String city;

    @SerializationFlags
    @SerializedName("referenciaDomicilio")
    private String reference;

    @SerializationFlags
    @SerializedName("ingresoComprobado")
    private double verifiedIncome;

    /**
     * The id fields are strings even when numeric. Unset ones stay null.
     */
    @SerializationFlags
    @SerializedName("idOcupacion")
    private String occupationId;

    @SerializationFlags
    @SerializedName("icu")
    private String icuCode;

    @SerializationFlags
    @SerializedName("idEdoCivil")
    private String maritalStatusId;

    @SerializationFlags
    @SerializedName("idAntiguedadVivienda")
    private String housingSeniorityId;

    @SerializationFlags
    @SerializedName("idTipoVivienda")
    private String housingTypeId;

    @SerializationFlags
    @SerializedName("nuevoCatOcup")
    private boolean newOccupationCatalog;

    /**
     * These five setters return void and cannot be chained, unlike the setters below.
     */
    public void setHousingSeniorityId(String housingSeniorityId) {
        this.housingSeniorityId = housingSeniorityId;
    }

    public void setMaritalStatusId(String maritalStatusId) {
        this.maritalStatusId = maritalStatusId;
    }

    public void setOccupationId(String occupationId) {
        this.occupationId = occupationId;
    }

    public void setHousingTypeId(String housingTypeId) {
        this.housingTypeId = housingTypeId;
    }

    public void setVerifiedIncome(double verifiedIncome) {
        this.verifiedIncome = verifiedIncome;
    }

    /**
     * Fluent setters return this, so the address fields can be set in one chain.
     */
    public ProfileRequest setStreet(String street) {
        this.street = street;
        return this;
    }

    public ProfileRequest setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public ProfileRequest setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
        return this;
    }

    public ProfileRequest setState(String state) {
        this.state = state;
        return this;
    }

    public ProfileRequest setVerifiable(boolean verifiable) {
        isVerifiable = verifiable;
        return this;
    }

    public ProfileRequest setCredit(boolean credit) {
        isCredit = credit;
        return this;
    }

    public ProfileRequest setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public ProfileRequest setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public ProfileRequest setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
        return this;
    }

    public ProfileRequest setNewOccupationCatalog(boolean newOccupationCatalog) {
        this.newOccupationCatalog = newOccupationCatalog;
        return this;
    }

    public ProfileRequest setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
        return this;
    }

    public ProfileRequest setCountry(String country) {
        this.country = country;
        return this;
    }

    public ProfileRequest setCity(String city) {
        this.city = city;
        return this;
    }

    public ProfileRequest setReference(String reference) {
        this.reference = reference;
        return this;
    }
}
