/*
 * Holds the parameters of a catalog query and renders them as JSON through toString. Each setter
 * returns this, so a query is built in one chain, and only fields marked @Expose are written, each
 * under its @SerializedName key.
 */
package ObmeVia.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.gson.GsonBuilder;

public class CatalogQuery {
    @Expose
    @SerializedName("aplicacion")
    private String application;
    @Expose
    @SerializedName("ordenamientoEnum")
    private String sortOrder;
    @Expose
    @SerializedName("campoEnum")
    private String field;
    @Expose
    @SerializedName("tipoCatalogoEnum")
    private String catalogType;
    @Expose
    @SerializedName("timeStamp")
    private String timestamp;
    @Expose
    @SerializedName("infoHashActivation")
    private String activationHash;


    public CatalogQuery setApplication(String application) {
        this.application = application;
        return this;
    }

    public CatalogQuery setField(String field) {
        this.field = field;
        return this;
    }

    public CatalogQuery setActivationHash(String activationHash) {
        this.activationHash = activationHash;
        return this;
    }

    public CatalogQuery setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public CatalogQuery setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public CatalogQuery setCatalogType(String catalogType) {
        this.catalogType = catalogType;
        return this;
    }

    /**
     * A new Gson is built on every call, and unset fields stay null, which Gson leaves out by
     * default. For example, setApplication("A").setField("B") yields
     * {"aplicacion":"A","campoEnum":"B"}, in field declaration order.
     */
    @Override
    public String toString() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }
}
