/*
 * Builds a catalog query request fluently. Each with method sets one field and returns this, so
 * calls chain in any order and a repeated call overwrites the earlier value. toString renders the
 * request as JSON under its Spanish keys.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CatalogQueryRequest {
    @Expose
    @SerializedName("aplicacion")
    private String application;
    @Expose
    @SerializedName("ordenamientoEnum")
    private String orderingEnum;
    @Expose
    @SerializedName("campoEnum")
    private String fieldEnum;
    @Expose
    @SerializedName("tipoCatalogoEnum")
    private String catalogTypeEnum;
    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;
    @Expose
    @SerializedName("infoHashActivation")
    private String infoHashActivation;

    public CatalogQueryRequest withApplication(String application) {
        this.application = application;
        return this;
    }

    public CatalogQueryRequest withFieldEnum(String fieldEnum) {
        this.fieldEnum = fieldEnum;
        return this;
    }

    public CatalogQueryRequest withInfoHashActivation(String infoHashActivation) {
        this.infoHashActivation = infoHashActivation;
        return this;
    }

    public CatalogQueryRequest withOrderingEnum(String orderingEnum) {
        this.orderingEnum = orderingEnum;
        return this;
    }

    public CatalogQueryRequest withTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    public CatalogQueryRequest withCatalogTypeEnum(String catalogTypeEnum) {
        this.catalogTypeEnum = catalogTypeEnum;
        return this;
    }

    @Override
    public String toString(){
        // Builds a new Gson on every call and keeps only @Expose fields, which here are all six.
        // Gson drops null fields by default, so new
        // CatalogQueryRequest().withApplication("A").toString() yields {"aplicacion":"A"}. Logging
        // or concatenating this object therefore prints that JSON.
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
