/*
 * Gson model of one deposit: its fechaAbono, its totalAbono and the detProdAbn list of
 * ProductSummary entries.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class AbonoSummary {

    @SerializedName("fechaAbono")
    @Expose
    private String fechaAbono;

    @SerializedName("totalAbono")
    @Expose
    private double totalAbono;

    @SerializedName("detProdAbn")
    @Expose
    private List<ProductSummary> detProdAbn = null;

    /**
     * Returns null when the JSON has no detProdAbn key, since the field starts null. getItems
     * returns the same list object.
     */
    public List<ProductSummary> getDetProdAbn() { return detProdAbn; }

    /** The paid products of the deposit (detProdAbn). */
    public List<ProductSummary> getItems() { return detProdAbn; }
}
