package ObmeVia.creditsummary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One payable credit of {@link CreditSummary}: its product id and name, and each amount the
 * customer may pay (suggested, preferred, current, due and settlement) with the label shown for
 * it. An amount of 0 means that option is not offered.
 */
public class CreditAccount {

    @SerializedName("idProducto")
    @Expose
    private int productId;

    @SerializedName("nombreProducto")
    @Expose
    private String productName;

    @SerializedName("montoSugerido")
    @Expose
    private double suggestedAmount;

    @SerializedName("etiquetaSugerido")
    @Expose
    private String suggestedLabel;

    @SerializedName("montoPreferente")
    @Expose
    private double preferredAmount;

    @SerializedName("etiquetaPreferente")
    @Expose
    private String preferredLabel;

    @SerializedName("montoActual")
    @Expose
    private double currentAmount;

    @SerializedName("etiquetaActual")
    @Expose
    private String currentLabel;

    @SerializedName("montoVencido")
    @Expose
    private double dueAmount;

    @SerializedName("etiquetaVencido")
    @Expose
    private String dueLabel;

    @SerializedName("montoLiquidacion")
    @Expose
    private double settlementAmount;

    @SerializedName("etiquetaLiquidacion")
    @Expose
    private String settlementLabel;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public double getSuggestedAmount() {
        return suggestedAmount;
    }

    public String getSuggestedLabel() {
        return suggestedLabel;
    }

    public double getPreferredAmount() {
        return preferredAmount;
    }

    public String getPreferredLabel() {
        return preferredLabel;
    }

    public double getCurrentAmount() {
        return currentAmount;
    }

    public String getCurrentLabel() {
        return currentLabel;
    }

    public double getDueAmount() {
        return dueAmount;
    }

    public String getDueLabel() {
        return dueLabel;
    }

    public double getSettlementAmount() {
        return settlementAmount;
    }

    public String getSettlementLabel() {
        return settlementLabel;
    }
}
