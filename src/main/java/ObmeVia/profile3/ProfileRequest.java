/*
 * Carries a customer's profile to the server as JSON through Gson: address, location, income,
 * catalog ids and flags, plus a user id and time stamp. Each field is marked @Expose and sent
 * under the key in its @SerializedName, so changing that value changes the wire key, while
 * renaming the Java field does not. The class has only setters, and Gson reads the fields by
 * reflection. The address and location setters return this for chaining, but the income and
 * catalog-id setters return void.
 */
package ObmeVia.profile3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class ProfileRequest extends BaseRequest<ProfileRequest> {
    @Expose
    @SerializedName("calle")
    private String street;

    @Expose
    @SerializedName("codigoPostal")
    private String postalCode;

    @Expose
    @SerializedName("colonia")
    private String neighborhood;

    @Expose
    @SerializedName("estado")
    private String state;

    @Expose
    @SerializedName("IsComprobable")
    private boolean isVerifiable;

    @Expose
    @SerializedName("isCredito")
    private boolean isCredit;

    /**
     * Primitive fields are never null, so an unset latitude goes out as 0.0 and an unset flag as
     * false. Unset String fields stay null, and Gson omits them unless serializeNulls is on.
     */
    @Expose
    @SerializedName("latitud")
    private double latitude;

    @Expose
    @SerializedName("longitud")
    private double longitude;

    @Expose
    @SerializedName("noExt")
    private String exteriorNumber;

    @Expose
    @SerializedName("numInterior")
    private String interiorNumber;

    @Expose
    @SerializedName("pais")
    private String country;

    @Expose
    @SerializedName("poblacion")
    private String city;

    @Expose
    @SerializedName("referenciaDomicilio")
    private String reference;

    /**
     * Only set through setVerifiedIncome; when left unset it is sent as 0.0, which is
     * indistinguishable from a real zero income.
     */
    @Expose
    @SerializedName("ingresoComprobado")
    private double verifiedIncome;

    @Expose
    @SerializedName("idOcupacion")
    private String occupationId;

    @Expose
    @SerializedName("icu")
    private String icuCode;

    @Expose
    @SerializedName("idEdoCivil")
    private String maritalStatusId;

    @Expose
    @SerializedName("idAntiguedadVivienda")
    private String housingSeniorityId;

    @Expose
    @SerializedName("idTipoVivienda")
    private String housingTypeId;

    @Expose
    @SerializedName("nuevoCatOcup")
    private boolean newOccupationCatalog;

    /**
     * This setter, the other three id setters and setVerifiedIncome return void, so each must be
     * called as its own statement, not in a chain.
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
     * Returns this, so address fields can be set in one chain, e.g. new
     * ProfileRequest().setStreet(s).setCity(c).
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

    /**
     * When not set, newOccupationCatalog is sent as false.
     */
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

    // The unlock gateway asks for a user's profile with this request, sending only the user id
    // and the time stamp.
    @Expose
    @SerializedName("idUsuario")
    private String userId;

    @Expose
    @SerializedName("timeStamp")
    private String timestamp;

    /**
     * With only userId and timestamp set, the other Strings stay null, but the primitive fields
     * still go out as 0.0 and false.
     */
    public ProfileRequest userId(String userId) {
        this.userId = userId;
        return this;
    }

    public ProfileRequest timestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
