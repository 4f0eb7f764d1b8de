/*
 * Holds the outcome of an operation as read from JSON by Gson, exposed read-only: an operation
 * code, a description, a folio and a list of ItemDescription entries.
 */
package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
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
    private String folio;
    @Expose
    @SerializedName("lista")
    private List<ItemDescription> items = new ArrayList<>();

    public String getOperationCode() { return operationCode;}

    public String getDescription() { return description; }

    public String getFolio() { return folio;}

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ItemDescription> getItems() { return items; }
}
