/*
 * Holds the postal code, country id, token code and application sent with a client-data update.
 * Callers fill it by chaining with-methods, and toString renders it as JSON.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateDataRequest {
    @Expose
    @SerializedName("cp")
    private String postalCode;
    /**
     * This is a primitive long, so it is 0 until withCountryId runs and, unlike the String fields,
     * is never dropped from the JSON as null.
     */
    @Expose
    @SerializedName("idPais")
    private long countryId;
    @Expose
    @SerializedName("tokenCode")
    private String tokenCode;

    @Expose
    @SerializedName("aplicacion")
    private String application;

    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;

    public UpdateDataRequest withApplication(String application){ this.application = application; return this;}

    public UpdateDataRequest withPostalCode(String postalCode){ this.postalCode = postalCode; return this;}

    public UpdateDataRequest withCountryId(long countryId){ this.countryId = countryId; return this; }

    public UpdateDataRequest withTokenCode(String tokenCode){ this.tokenCode = tokenCode; return this; }

    @Override
    public String toString() {
        // Builds a new Gson on each call that writes only the @Expose fields under their
        // serialized keys and, with no serializeNulls, leaves out fields still null. For example,
        // setting only the postal code and country id gives {"cp":"01000","idPais":1}.
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
