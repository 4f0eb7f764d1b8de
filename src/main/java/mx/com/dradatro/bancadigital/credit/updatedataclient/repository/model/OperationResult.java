package mx.com.dradatro.bancadigital.credit.updatedataclient.repository.model;

import ObmeVia.annotations.JsonName;
import ObmeVia.annotations.SerializationFlags;
import java.util.ArrayList;
import java.util.List;
import mx.com.dradatro.bancadigital.common.util.ItemDescription;

/**
 * Operation result from the server, read-only through its getters.
 */
public class OperationResult {
    @SerializationFlags
    @JsonName("codigoOperacion")
    private String operationCode;
    @SerializationFlags
    @JsonName("descripcion")
    private String description;
    @SerializationFlags
    @JsonName("folio")
    private String folio;
    /**
     * Starts as an empty list; getItems returns that live instance.
     */
    @SerializationFlags
    @JsonName("lista")
    private List<ItemDescription> items = new ArrayList<>();

    public String getOperationCode() { return operationCode;}

    public String getDescription() { return description; }

    public String getFolio() { return folio;}

    public List<ItemDescription> getItems() { return items; }
}
