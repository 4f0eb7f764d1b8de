/*
 * Gson model of an address, with every field marked @Expose and mapped from Spanish JSON keys such
 * as calle, colonia and codigoPostal. Besides the text parts, it holds coordinates, a nested
 * DocumentStatus and a reference text.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

public class Address2 {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("calle")
    private String street;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("colonia")
    private String neighborhood;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("codigoPostal")
    private String postalCode;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("poblacion")
    private String city;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("estado")
    private String state;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("pais")
    private String country;
    /**
     * The address type is kept as the raw string from the tipo key.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tipo")
    private String type;
    /**
     * Latitude and longitude are primitive doubles, so they read 0.0 when the response leaves out
     * latitud or longitud, not null.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("latitud")
    private double latitude;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("longitud")
    private double longitude;
    /**
     * Nested object read from the status key; it stays null when that key is absent.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("status")
    private DocumentStatus status;
    /**
     * Read from referenciaDomicilio; it has no accessor, so it is reachable only through Gson or
     * reflection.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("referenciaDomicilio")
    private String reference;

    /**
     * Returns the text from the calle key, or null when the response did not include it.
     */
    public String getStreet() {
        return street;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getCity() {
        return state;
    }

    public String getState() {
        return country;
    }

    public String getCountry() {
        return city;
    }
}
