package ObmeVia.catalog;

import ObmeVia.json.SerializationFlags;
import ObmeVia.json.SerializedName;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.util.ItemDescription;

/**
 * Generic operation outcome: code, description, an untyped folio and a list of item descriptions.
 */
public class OperationResult {
    @SerializationFlags
    @SerializedName("codigoOperacion")
    private String operationCode;
    @SerializationFlags
    @SerializedName("descripcion")
    private String description;
    @SerializationFlags
    @SerializedName("folio")
    private Object folio;
    /**
     * Starts as an empty list so getItems is non-null unless the JSON sets lista to null
     * explicitly.
     */
    @SerializationFlags
    @SerializedName("lista")
    private List<ItemDescription> items = new ArrayList<>();

    public String getOperationCode() {
        return operationCode;
    }

    public String getDescription() {
        return description;
    }

    public List<ItemDescription> getItems() {
        return items;
    }
}
