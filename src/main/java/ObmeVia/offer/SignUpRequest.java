package ObmeVia.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ObmeVia.model6.BaseRequest;

/**
 * Body of the level-2 sign-up (ApiService.registerUser): the new user's credentials, the personal
 * data and address gathered by the sign-up forms (ClsObjCreateN2), and the device and its location.
 * Every setter returns this so the calls can be chained.
 */
public class SignUpRequest extends BaseRequest<SignUpRequest> {

    /** The device's push token (empty when none is stored). */
    @Expose
    @SerializedName("tokenFirebase")
    private String firebaseToken;

    @Expose
    @SerializedName("tipoDispositivo")
    private String platform;

    @Expose
    @SerializedName("versionDispositivo")
    private String osVersion;

    /** Longitude, then latitude, as the other sign-up requests send it. */
    @Expose
    @SerializedName("ubicacionGPS")
    private double[] gpsLocation;

    @Expose
    @SerializedName("idDispositivo")
    private String deviceId;

    @Expose
    @SerializedName("telefono")
    private String phone;

    @Expose
    @SerializedName("usuario")
    private String username;

    /** The password, encoded by the caller as in the other credential requests. */
    @Expose
    @SerializedName("thePass")
    private String password;

    @Expose
    @SerializedName("nombre")
    private String firstName;

    @Expose
    @SerializedName("apellidoPaterno")
    private String lastName;

    @Expose
    @SerializedName("apellidoMaterno")
    private String mothersLastName;

    @Expose
    @SerializedName("fechaNacimiento")
    private String birthDate;

    @Expose
    @SerializedName("genero")
    private String gender;

    @Expose
    @SerializedName("entidadNacimiento")
    private String birthState;

    @Expose
    @SerializedName("curp")
    private String curp;

    @Expose
    @SerializedName("correo")
    private String email;

    @Expose
    @SerializedName("calle")
    private String street;

    @Expose
    @SerializedName("numeroExterior")
    private String exteriorNumber;

    @Expose
    @SerializedName("numeroInterior")
    private String interiorNumber;

    @Expose
    @SerializedName("colonia")
    private String neighborhood;

    @Expose
    @SerializedName("codigoPostal")
    private String postalCode;

    @Expose
    @SerializedName("municipio")
    private String municipality;

    @Expose
    @SerializedName("estado")
    private String state;

    @Expose
    @SerializedName("ciudad")
    private String city;

    @Expose
    @SerializedName("pais")
    private String country;

    @Expose
    @SerializedName("ocupacion")
    private String occupation;

    @Expose
    @SerializedName("nacionalidad")
    private String nationality;

    @Expose
    @SerializedName("codigoPromocion")
    private String promoCode;

    @Expose
    @SerializedName("rfc")
    private String rfc;

    /** Whether the account is opened through the welfare sign-up. */
    @Expose
    @SerializedName("isBienestar")
    private boolean welfare;

    @Expose
    @SerializedName("paqueteApp")
    private String appPackage;

    @Expose
    @SerializedName("fechaSolicitud")
    private String requestTime;

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public SignUpRequest setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public SignUpRequest setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public SignUpRequest setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public double[] getGpsLocation() {
        return gpsLocation;
    }

    public SignUpRequest setGpsLocation(double[] gpsLocation) {
        this.gpsLocation = gpsLocation;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public SignUpRequest setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public SignUpRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public SignUpRequest setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public SignUpRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public SignUpRequest setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public SignUpRequest setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getMothersLastName() {
        return mothersLastName;
    }

    public SignUpRequest setMothersLastName(String mothersLastName) {
        this.mothersLastName = mothersLastName;
        return this;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public SignUpRequest setBirthDate(String birthDate) {
        this.birthDate = birthDate;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public SignUpRequest setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getBirthState() {
        return birthState;
    }

    public SignUpRequest setBirthState(String birthState) {
        this.birthState = birthState;
        return this;
    }

    public String getCurp() {
        return curp;
    }

    public SignUpRequest setCurp(String curp) {
        this.curp = curp;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public SignUpRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getStreet() {
        return street;
    }

    public SignUpRequest setStreet(String street) {
        this.street = street;
        return this;
    }

    public String getExteriorNumber() {
        return exteriorNumber;
    }

    public SignUpRequest setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
        return this;
    }

    public String getInteriorNumber() {
        return interiorNumber;
    }

    public SignUpRequest setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
        return this;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public SignUpRequest setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
        return this;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public SignUpRequest setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public String getMunicipality() {
        return municipality;
    }

    public SignUpRequest setMunicipality(String municipality) {
        this.municipality = municipality;
        return this;
    }

    public String getState() {
        return state;
    }

    public SignUpRequest setState(String state) {
        this.state = state;
        return this;
    }

    public String getCity() {
        return city;
    }

    public SignUpRequest setCity(String city) {
        this.city = city;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public SignUpRequest setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getOccupation() {
        return occupation;
    }

    public SignUpRequest setOccupation(String occupation) {
        this.occupation = occupation;
        return this;
    }

    public String getNationality() {
        return nationality;
    }

    public SignUpRequest setNationality(String nationality) {
        this.nationality = nationality;
        return this;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public SignUpRequest setPromoCode(String promoCode) {
        this.promoCode = promoCode;
        return this;
    }

    public String getRfc() {
        return rfc;
    }

    public SignUpRequest setRfc(String rfc) {
        this.rfc = rfc;
        return this;
    }

    public boolean isWelfare() {
        return welfare;
    }

    public SignUpRequest setWelfare(boolean welfare) {
        this.welfare = welfare;
        return this;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public SignUpRequest setAppPackage(String appPackage) {
        this.appPackage = appPackage;
        return this;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public SignUpRequest setRequestTime(String requestTime) {
        this.requestTime = requestTime;
        return this;
    }
}
