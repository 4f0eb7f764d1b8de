package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model;

import ObmeVia.annotations.JsonName;
import ObmeVia.annotations.SerializationFlags;

/**
 * Catalog query whose fields are set only through the fluent withX methods, each of which returns
 * this for chaining.
 */
public class CatalogQueryRequest {
    @SerializationFlags
    @JsonName("aplicacion")
    private String application;
    @SerializationFlags
    @JsonName("ordenamientoEnum")
    private String orderingEnum;
    @SerializationFlags
    @JsonName("campoEnum")
    private String fieldEnum;
    @SerializationFlags
    @JsonName("tipoCatalogoEnum")
    private String catalogTypeEnum;
    /**
     * A String, so the caller decides its format.
     */
    @SerializationFlags
    @JsonName("timeStamp")
    private String timeStamp;
    @SerializationFlags
    @JsonName("infoHashActivation")
    private String infoHashActivation;

    /**
     * Every field starts null until its with-method is called.
     */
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

    /**
     * Produces a text form of this request through a Gson instance built inline on every call.
     */
    @Override
    public String toString(){
        return new com.google.gson.f().c().b().r(this);
    }
}
