/*
 * Gson-read outcome of an operation: a code, a description, a folio of any JSON shape and a list
 * of ItemDescription entries.
 */
package ObmeVia.catalog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bancadigital.common.util.ItemDescription;

public class OperationResult {
    @Expose
    @SerializedName("codigoOperacion")
    private String operationCode;
    @Expose
    @SerializedName("descripcion")
    private String description;
    @Expose
    @SerializedName("folio")
    private Object folio;
    /**
     * Starts as an empty list, so it stays non-null when the lista key is absent from the JSON.
     */
    @Expose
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
