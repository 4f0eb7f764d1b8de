/*
 * Gson model of a location record read from the keys cp, descColonia, descEdo, descPais,
 * descPoblacion, edoID, paisID and poblacionID. Every value is a string, the IDs included. Every
 * field carries @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation still fills
 * them. Getters give the neighborhood, state and city descriptions.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

public class LocationDetail {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("cp")
    private String postalCode;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("descColonia")
    private String neighborhoodDesc;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("descEdo")
    private String stateDesc;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("descPais")
    private String countryDesc;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("descPoblacion")
    private String cityDesc;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("edoID")
    private String stateId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("paisID")
    private String countryId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("poblacionID")
    private String cityId;

    public String getNeighborhoodDesc() {
        return neighborhoodDesc;
    }

    /**
     * Returns the text from descEdo, or null when the response left it out.
     */
    public String getStateDesc() {
        return stateDesc;
    }

    public String getCityDesc() {
        return cityDesc;
    }
}
