package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

import ObmeVia.annotations.JsonName;

public class CreditApplicationInfo {
    /**
     * An int rather than a boolean, so any value the server sends is kept as it stands.
     */
    @JsonName("flagLCR")
    private int flagLcr;
    /**
     * Stored from the payload but never exposed, since this class has no getter for origin.
     */
    @JsonName("origenSolicitud")
    private String origin;
    @JsonName("producto")
    private String product;
    @JsonName("flujoIngreso")
    private int incomeFlow;
    @JsonName("urlFrontAdr")
    private String frontUrl;
    @JsonName("urlFrontAdrTOR")
    private String frontUrlTor;

    public int getFlagLcr() {
        return flagLcr;
    }

    public int getIncomeFlow() {
        return incomeFlow;
    }

    public String getProduct() {
        return product;
    }

    public String getFrontUrl() {
        return frontUrl;
    }

    public String getFrontUrlTor() {
        return frontUrlTor;
    }
}
