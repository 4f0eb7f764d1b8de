/*
 * Collects a credit application for sending: operation, geolocation, a postal address, signature,
 * amount, request and product ids, email, an instant-credit flag, cdp figures, credit limit bounds
 * and an advisor. Each setter writes one field and returns this, so the object can be built in one
 * chained expression in any order. There are no getters or toString here. The exposed fields reach
 * JSON under their serialized names, and the fields declared without a modifier can also be read
 * from the same package.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class CreditApplicationRequest extends BaseRequest<CreditApplicationRequest> {

    @Expose
    @SerializedName("operacion")
    String operation;
    /**
     * Coordinates are Strings, so the caller fixes their text form, e.g. "19.4326"; nothing here
     * parses or rounds them.
     */
    @Expose
    @SerializedName("latitud")
    String latitude;
    @Expose
    @SerializedName("longitud")
    String longitude;
    @Expose
    @SerializedName("calle")
    String street;
    @Expose
    @SerializedName("numeroExterior")
    String exteriorNumber;
    @Expose
    @SerializedName("numeroInterior")
    String interiorNumber;
    @Expose
    @SerializedName("colonia")
    String neighborhood;
    @Expose
    @SerializedName("codigoPostal")
    String postalCode;
    @Expose
    @SerializedName("poblacion")
    String city;
    @Expose
    @SerializedName("estado")
    String state;
    @Expose
    @SerializedName("pais")
    String country;
    @Expose
    @SerializedName("firma")
    String signature;
    /**
     * The int and boolean fields default to 0 and false, and with default Gson settings they are
     * written even when never set, while unset Strings are null and omitted.
     */
    @Expose
    @SerializedName("monto")
    private int amount;
    @Expose
    @SerializedName("idSolicitud")
    private String requestId;
    @Expose
    @SerializedName("correo")
    private String email;
    @Expose
    @SerializedName("creditoInmediato")
    private boolean instantCredit;
    @Expose
    @SerializedName("idProd")
    private String productId;
    /**
     * Available and reserved cdp are sent as separate fields; neither is derived from the other
     * here.
     */
    @Expose
    @SerializedName("cdpDisponible")
    private int cdpAvailable;
    @Expose
    @SerializedName("cdpApartada")
    private int cdpReserved;
    /**
     * Each bound is stored exactly as passed, with no comparison against the other bound or
     * against amount.
     */
    @Expose
    @SerializedName("limCredMin")
    private int creditLimitMin;
    @Expose
    @SerializedName("limCredMax")
    private int creditLimitMax;
    /**
     * Declared without a modifier like the address fields, so same-package code can set it
     * directly without setAdvisor.
     */
    @Expose
    @SerializedName("asesor")
    String advisor;


    /**
     * Repeated calls overwrite, and a null argument clears the field so it drops out of Gson
     * output.
     */
    public CreditApplicationRequest setAdvisor(String advisor) {
        this.advisor = advisor;
        return this;
    }

    public CreditApplicationRequest setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public CreditApplicationRequest setStreet(String street) {
        this.street = street;
        return this;
    }

    public CreditApplicationRequest setCdpReserved(int cdpReserved) {
        this.cdpReserved = cdpReserved;
        return this;
    }

    public CreditApplicationRequest setCdpAvailable(int cdpAvailable) {
        this.cdpAvailable = cdpAvailable;
        return this;
    }

    public CreditApplicationRequest setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
        return this;
    }

    public CreditApplicationRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    /**
     * Calling setInstantCredit(false) yields the same JSON as never calling it, since the field
     * starts false.
     */
    public CreditApplicationRequest setInstantCredit(boolean instantCredit) {
        this.instantCredit = instantCredit;
        return this;
    }

    public CreditApplicationRequest setState(String state) {
        this.state = state;
        return this;
    }

    public CreditApplicationRequest setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public CreditApplicationRequest setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public CreditApplicationRequest setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public CreditApplicationRequest setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public CreditApplicationRequest setCreditLimitMax(int creditLimitMax) {
        this.creditLimitMax = creditLimitMax;
        return this;
    }

    public CreditApplicationRequest setCreditLimitMin(int creditLimitMin) {
        this.creditLimitMin = creditLimitMin;
        return this;
    }

    public CreditApplicationRequest setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public CreditApplicationRequest setAmount(int amount) {
        this.amount = amount;
        return this;
    }


    public CreditApplicationRequest setExteriorNumber(String exteriorNumber) {
        this.exteriorNumber = exteriorNumber;
        return this;
    }

    public CreditApplicationRequest setInteriorNumber(String interiorNumber) {
        this.interiorNumber = interiorNumber;
        return this;
    }

    public CreditApplicationRequest setOperation(String operation) {
        this.operation = operation;
        return this;
    }

    public CreditApplicationRequest setCountry(String country) {
        this.country = country;
        return this;
    }

    public CreditApplicationRequest setCity(String city) {
        this.city = city;
        return this;
    }

}
