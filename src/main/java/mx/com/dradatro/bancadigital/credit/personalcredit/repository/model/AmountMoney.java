/*
 * Holds one credit amount option with its payment figures, filled by Gson from Spanish JSON keys:
 * regular, punctual, insured, promotional and special-promotion payments, totals, interest, and
 * nested rate, income and offer data. Values arrive through deserialization or the setters and are
 * read back through getters, while a few public fields are used directly. No field carries
 * @Expose, so a default Gson reads and writes all of them. Field initializers set the values a
 * response may omit, because Gson builds the object through its no-argument constructor before
 * filling the keys present.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also writes tasaPonderada, valoramosTusIngresos, offerMaster
 * and both Offer lists. Those objects must be Serializable as well, or writing fails with
 * NotSerializableException.
 */
public class AmountMoney implements Serializable {

    /**
     * idAmount holds the product id from idProducto; the money amount itself is amountMoneyCredit,
     * read from monto.
     */
    @com.google.gson.annotations.SerializedName("idProducto")
    private String idAmount;
    @com.google.gson.annotations.SerializedName("aplicaSeguro")
    private boolean aplicaSeguro;
    @com.google.gson.annotations.SerializedName("monto")
    private int amountMoneyCredit;
    @com.google.gson.annotations.SerializedName("idPlazo")
    private String idPlazo;
    @com.google.gson.annotations.SerializedName("plazo")
    private String plazo;
    @com.google.gson.annotations.SerializedName("periodicidad")
    private String periodicidad;
    @com.google.gson.annotations.SerializedName("idPeriodicidad")
    private int idPeriodicidad;
    /**
     * Defaults to 1 and keeps that value when the response has no codigo key, since Gson runs the
     * initializer first. With no setter, only deserialization changes it.
     */
    @com.google.gson.annotations.SerializedName("codigo")
    private int codigoCR = 1;
    /**
     * diferenciaCR is read from the ahorro key, not from a key named after the field.
     */
    @com.google.gson.annotations.SerializedName("ahorro")
    private int diferenciaCR;
    /**
     * Matched only when the response uses the key decuentoCR spelled exactly so; any other
     * spelling leaves it 0.0.
     */
    @com.google.gson.annotations.SerializedName("decuentoCR")
    private float descuentoCR;
    @com.google.gson.annotations.SerializedName("pagoPuntual")
    private int pagoPuntual;
    @com.google.gson.annotations.SerializedName("pagoPuntualSeguro")
    private int pagoPuntualSeguro;
    @com.google.gson.annotations.SerializedName("pagoNormal")
    private int pagoNormal;
    @com.google.gson.annotations.SerializedName("pagoNormalSeguro")
    private int pagoNormalSeguro;
    @com.google.gson.annotations.SerializedName("pagoNormalPromo")
    private int pagoNormalPromo;
    @com.google.gson.annotations.SerializedName("pagoPuntualPromo")
    private int pagoPuntualPromo;
    /**
     * The payments for the periods after the promotional weeks.
     */
    @com.google.gson.annotations.SerializedName("pagoNormalResto")
    private int pagoNormalResto;
    /**
     * Punctual counterpart of pagoNormalResto; neither has a setter, so both are set only by
     * deserialization.
     */
    @com.google.gson.annotations.SerializedName("pagoPuntualResto")
    private int pagoPuntualResto;
    /**
     * The promotional-week count, the special-promotion payments and the liquidation percentage
     * start at zero, which is what they hold when the response omits them.
     */
    @com.google.gson.annotations.SerializedName("numeroSemanasPromocionales")
    private int numeroSemanasPromocionales = 0;
    @com.google.gson.annotations.SerializedName("pagoNormalPromoEspecial")
    private int pagoNormalPromoEspecial = 0;
    @com.google.gson.annotations.SerializedName("pagoPuntualPromoEspecial")
    private int pagoPuntualPromoEspecial = 0;
    @com.google.gson.annotations.SerializedName("porcentajeLiquidacion")
    private double porcentajeLiquidacion = 0.00;
    @com.google.gson.annotations.SerializedName("montoTotal")
    private int montoTotal;
    /**
     * interesPromo and montoTotalPromo come from the keys interesesR and montoTotalR.
     */
    @com.google.gson.annotations.SerializedName("interesesR")
    private int interesPromo = 0;
    @com.google.gson.annotations.SerializedName("montoTotalR")
    private int montoTotalPromo = 0;
    @com.google.gson.annotations.SerializedName("intereses")
    private int intereses;
    /**
     * Nested objects stay null when their key is missing, so results of getTasaPonderada and
     * getValoramosTusIngresos need a null check.
     */
    @com.google.gson.annotations.SerializedName("tasaPonderada")
    private TasasPonderadas tasaPonderada;
    @com.google.gson.annotations.SerializedName("valoramosTusIngresos")
    private ValoramosIngresos valoramosTusIngresos;
    /**
     * Starts as an empty list, so getOffersList returns a list rather than null when listaOfertas
     * is absent; setOffersList can still replace it with null.
     */
    @com.google.gson.annotations.SerializedName("listaOfertas")
    private ArrayList<Offer> offersList = new ArrayList<>();

    /**
     * Public with no accessor, so callers read and assign it directly; it is null unless the
     * response contains offerMaster.
     */
    @com.google.gson.annotations.SerializedName("offerMaster")
    public Offer offerMaster;


    @com.google.gson.annotations.SerializedName("seguroRenovacion")
    private boolean seguroRenovacion;

    @com.google.gson.annotations.SerializedName("seguroRenovar")
    private ArrayList<Offer> seguroRenovar = new ArrayList<>();

    /**
     * These public int fields default to 0 and are read or set directly by callers as well as by
     * Gson.
     */
    @com.google.gson.annotations.SerializedName("pagoDigital")
    public int pagoDigital = 0;

    /**
     * A double, unlike most payment fields here, which are int; it is readable through
     * getAbonoDigital and writable through setAbonoDigital.
     */
    @com.google.gson.annotations.SerializedName("abonoDigital")
    private double abonoDigital = 0.0;

    @com.google.gson.annotations.SerializedName("bonifica")
    public int bonifica = 0;

    @com.google.gson.annotations.SerializedName("pagando")
    public int pagando = 0;

    @com.google.gson.annotations.SerializedName("paisGestor")
    public int paisGestor = 0;

    @com.google.gson.annotations.SerializedName("canalGestor")
    public int canalGestor = 0;

    @com.google.gson.annotations.SerializedName("sucursalGestor")
    public int sucursalGestor = 0;

    /**
     * Exposed only through getUltimoNormal; with no setter, it stays 0.0 unless the response sets
     * it.
     */
    @com.google.gson.annotations.SerializedName("ultimoNormal")
    private double ultimoNormal = 0.00;


    /**
     * Starts non-null, so a response without cdpLiberar leaves a string in place instead of null.
     */
    @com.google.gson.annotations.SerializedName("cdpLiberar")
    public String cdpLiberar = "";

    public boolean isAplicaSeguro() {
        return aplicaSeguro;
    }

    public boolean isSeguroRenovacion() {
        return seguroRenovacion;
    }

    public void setAbonoDigital(double abonoDigital) {
        this.abonoDigital = abonoDigital;
    }

    public void setAmountMoneyCredit(int amountMoneyCredit) {
        this.amountMoneyCredit = amountMoneyCredit;
    }

    public void setAplicaSeguro(boolean aplicaSeguro) {
        this.aplicaSeguro = aplicaSeguro;
    }

    public void setIdAmount(String idAmount) {
        this.idAmount = idAmount;
    }

    public void setIdPeriodicidad(int idPeriodicidad) {
        this.idPeriodicidad = idPeriodicidad;
    }

    public void setIdPlazo(String idPlazo) {
        this.idPlazo = idPlazo;
    }

    public void setInteresPromo(int interesPromo) {
        this.interesPromo = interesPromo;
    }

    public void setIntereses(int intereses) {
        this.intereses = intereses;
    }

    public void setMontoTotal(int montoTotal) {
        this.montoTotal = montoTotal;
    }

    public void setMontoTotalPromo(int montoTotalPromo) {
        this.montoTotalPromo = montoTotalPromo;
    }

    public void setNumeroSemanasPromocionales(int numeroSemanasPromocionales) {
        this.numeroSemanasPromocionales = numeroSemanasPromocionales;
    }

    public void setOffersList(ArrayList<Offer> offersList) {
        this.offersList = offersList;
    }

    public void setPagoNormal(int pagoNormal) {
        this.pagoNormal = pagoNormal;
    }

    public void setPagoNormalPromo(int pagoNormalPromo) {
        this.pagoNormalPromo = pagoNormalPromo;
    }

    public void setPagoNormalPromoEspecial(int pagoNormalPromoEspecial) {
        this.pagoNormalPromoEspecial = pagoNormalPromoEspecial;
    }

    public void setPagoNormalSeguro(int pagoNormalSeguro) {
        this.pagoNormalSeguro = pagoNormalSeguro;
    }

    public void setPagoPuntual(int pagoPuntual) {
        this.pagoPuntual = pagoPuntual;
    }

    public void setPagoPuntualPromo(int pagoPuntualPromo) {
        this.pagoPuntualPromo = pagoPuntualPromo;
    }

    public void setPagoPuntualPromoEspecial(int pagoPuntualPromoEspecial) {
        this.pagoPuntualPromoEspecial = pagoPuntualPromoEspecial;
    }

    public void setPagoPuntualSeguro(int pagoPuntualSeguro) {
        this.pagoPuntualSeguro = pagoPuntualSeguro;
    }

    public void setPeriodicidad(String periodicidad) {
        this.periodicidad = periodicidad;
    }

    public void setPlazo(String plazo) {
        this.plazo = plazo;
    }

    public void setPorcentajeLiquidacion(double porcentajeLiquidacion) {
        this.porcentajeLiquidacion = porcentajeLiquidacion;
    }

    public void setValoramosTusIngresos(ValoramosIngresos valoramosTusIngresos) {
        this.valoramosTusIngresos = valoramosTusIngresos;
    }

    public double getAbonoDigital() {
        return abonoDigital;
    }

    /** Pending payments copied from the selected term (CreditOffersData.getPendingCount). */
    private int pendingCount;

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getAmountMoneyCredit() {
        return amountMoneyCredit;
    }

    public int getCodigoCR() {
        return codigoCR;
    }

    public int getDiferenciaCR() {
        return diferenciaCR;
    }

    public String getIdAmount() {
        return idAmount;
    }

    public int getIdPeriodicidad() {
        return idPeriodicidad;
    }

    public String getIdPlazo() {
        return idPlazo;
    }

    public int getInteresPromo() {
        return interesPromo;
    }

    public int getIntereses() {
        return intereses;
    }

    public int getMontoTotal() {
        return montoTotal;
    }

    public int getMontoTotalPromo() {
        return montoTotalPromo;
    }

    public int getNumeroSemanasPromocionales() {
        return numeroSemanasPromocionales;
    }

    /**
     * Returns the stored list itself, so callers that add or remove offers change this object's
     * list.
     */
    public ArrayList<Offer> getOffersList() {
        return offersList;
    }

    public int getPagoNormal() {
        return pagoNormal;
    }

    public int getPagoNormalSeguro() {
        return pagoNormalSeguro;
    }

    public int getPagoPuntualSeguro() {
        return pagoPuntualSeguro;
    }

    public int getPagoNormalPromo() {
        return pagoNormalPromo;
    }

    public int getPagoNormalPromoEspecial() {
        return pagoNormalPromoEspecial;
    }

    public int getPagoPuntual() {
        return pagoPuntual;
    }

    public int getPagoPuntualPromo() {
        return pagoPuntualPromo;
    }

    public int getPagoNormalResto() {
        return pagoNormalResto;
    }

    public int getPagoPuntualResto() {
        return pagoPuntualResto;
    }

    public int getPagoPuntualPromoEspecial() {
        return pagoPuntualPromoEspecial;
    }

    public String getPeriodicidad() {
        return periodicidad;
    }

    public String getPlazo() {
        return plazo;
    }

    public double getPorcentajeLiquidacion() {
        return porcentajeLiquidacion;
    }

    /**
     * Also returns the stored list itself, which is empty unless seguroRenovar was present in the
     * response.
     */
    public ArrayList<Offer> getSeguroRenovar() {
        return seguroRenovar;
    }

    public TasasPonderadas getTasaPonderada() {
        return tasaPonderada;
    }

    public double getUltimoNormal() {
        return ultimoNormal;
    }

    public ValoramosIngresos getValoramosTusIngresos() {
        return valoramosTusIngresos;
    }

}
