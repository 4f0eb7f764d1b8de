package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Credit amount option with its payments, totals and offers. Amounts are whole ints, while
 * abonoDigital, porcentajeLiquidacion and ultimoNormal are doubles and descuentoCR is a float.
 */
public class AmountMoney implements Serializable {

    @ObmeVia.t6.c("idProducto")
    private String idAmount;
    @ObmeVia.t6.c("aplicaSeguro")
    private boolean aplicaSeguro;
    @ObmeVia.t6.c("monto")
    private int amountMoneyCredit;
    @ObmeVia.t6.c("idPlazo")
    private String idPlazo;
    @ObmeVia.t6.c("plazo")
    private String plazo;
    @ObmeVia.t6.c("periodicidad")
    private String periodicidad;
    @ObmeVia.t6.c("idPeriodicidad")
    private int idPeriodicidad;
    /**
     * Starts at 1, not 0. getCodigoCR returns 1 unless something else overwrites it.
     */
    @ObmeVia.t6.c("codigo")
    private int codigoCR = 1;
    @ObmeVia.t6.c("ahorro")
    private int diferenciaCR;
    @ObmeVia.t6.c("decuentoCR")
    private float descuentoCR;
    @ObmeVia.t6.c("pagoPuntual")
    private int pagoPuntual;
    @ObmeVia.t6.c("pagoPuntualSeguro")
    private int pagoPuntualSeguro;
    @ObmeVia.t6.c("pagoNormal")
    private int pagoNormal;
    @ObmeVia.t6.c("pagoNormalSeguro")
    private int pagoNormalSeguro;
    @ObmeVia.t6.c("pagoNormalPromo")
    private int pagoNormalPromo;
    @ObmeVia.t6.c("pagoPuntualPromo")
    private int pagoPuntualPromo;
    /**
     * The promotional fields start at 0, so a 0 cannot be told apart from "not provided".
     */
    @ObmeVia.t6.c("numeroSemanasPromocionales")
    private int numeroSemanasPromocionales = 0;
    @ObmeVia.t6.c("pagoNormalPromoEspecial")
    private int pagoNormalPromoEspecial = 0;
    @ObmeVia.t6.c("pagoPuntualPromoEspecial")
    private int pagoPuntualPromoEspecial = 0;
    @ObmeVia.t6.c("porcentajeLiquidacion")
    private double porcentajeLiquidacion = 0.00;
    @ObmeVia.t6.c("montoTotal")
    private int montoTotal;
    @ObmeVia.t6.c("interesesR")
    private int interesPromo = 0;
    @ObmeVia.t6.c("montoTotalR")
    private int montoTotalPromo = 0;
    @ObmeVia.t6.c("intereses")
    private int intereses;
    @ObmeVia.t6.c("tasaPonderada")
    private TasasPonderadas tasaPonderada;
    @ObmeVia.t6.c("valoramosTusIngresos")
    private ValoramosIngresos valoramosTusIngresos;
    @ObmeVia.t6.c("listaOfertas")
    private ArrayList<Offer> offersList = new ArrayList<>();

    /**
     * offerMaster and several other fields are public with no accessors, so callers read and write
     * them directly.
     */
    @ObmeVia.t6.c("offerMaster")
    public Offer offerMaster;


    @ObmeVia.t6.c("seguroRenovacion")
    private boolean seguroRenovacion;

    @ObmeVia.t6.c("seguroRenovar")
    private ArrayList<Offer> seguroRenovar = new ArrayList<>();

    @ObmeVia.t6.c("pagoDigital")
    public int pagoDigital = 0;

    @ObmeVia.t6.c("abonoDigital")
    private double abonoDigital = 0.0;

    @ObmeVia.t6.c("bonifica")
    public int bonifica = 0;

    @ObmeVia.t6.c("pagando")
    public int pagando = 0;

    @ObmeVia.t6.c("paisGestor")
    public int paisGestor = 0;

    @ObmeVia.t6.c("canalGestor")
    public int canalGestor = 0;

    @ObmeVia.t6.c("sucursalGestor")
    public int sucursalGestor = 0;

    @ObmeVia.t6.c("ultimoNormal")
    private double ultimoNormal = 0.00;


    /**
     * Defaults to an empty string, not null.
     */
    @ObmeVia.t6.c("cdpLiberar")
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

    /**
     * Stores the caller's list itself, so later changes by the caller show up here.
     */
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

    public int getAmountMoneyCredit() {
        return amountMoneyCredit;
    }

    /**
     * Returns 1 by default, not 0 (see the field initializer).
     */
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
     * Returns the internal list, not a copy, so changes made by callers affect this object.
     */
    public ArrayList<Offer> getOffersList() {
        return offersList;
    }

    public int getPagoNormal() {
        return pagoNormal;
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
