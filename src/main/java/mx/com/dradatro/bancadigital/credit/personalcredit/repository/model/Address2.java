package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

/**
 * Address with geolocation and document status. The fields have no setters, so each stays at its
 * default unless set from outside the constructor.
 */
public class Address2 {
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("calle")
    private String street;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("colonia")
    private String neighborhood;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("codigoPostal")
    private String postalCode;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("poblacion")
    private String city;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("estado")
    private String state;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("pais")
    private String country;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("tipo")
    private String type;
    /**
     * latitude and longitude default to 0.0, so an unset coordinate looks the same as a real zero.
     */
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("latitud")
    private double latitude;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("longitud")
    private double longitude;
    /**
     * May be null. Its flags are not reachable from this class because it has no getter.
     */
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("status")
    private DocumentStatus status;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("referenciaDomicilio")
    private String reference;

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
