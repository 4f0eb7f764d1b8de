package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

/**
 * Location details for a postal code. Only the neighborhood, state and city descriptions can be
 * read. The IDs, country and postal code have no accessors.
 */
public class LocationDetail {
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("cp")
    private String postalCode;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("descColonia")
    private String neighborhoodDesc;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("descEdo")
    private String stateDesc;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("descPais")
    private String countryDesc;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("descPoblacion")
    private String cityDesc;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("edoID")
    private String stateId;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("paisID")
    private String countryId;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("poblacionID")
    private String cityId;

    /**
     * Returns null if the value was never populated.
     */
    public String getNeighborhoodDesc() {
        return neighborhoodDesc;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public String getCityDesc() {
        return cityDesc;
    }
}
