package ObmeVia.dapp;

import ObmeVia.advisor2.BaseRequest;
import ObmeVia.metadata.KeepField;
import ObmeVia.metadata.SerializedName;

/**
 * Each field carries its wire key in SerializedName, so renaming a Java field does not change the
 * key it is written under.
 */
public class TransferRequest extends BaseRequest {
  @KeepField @SerializedName("numeroTaz") private String numeroTaz;
  @KeepField @SerializedName("montoCompra") private String montoCompra;
  @KeepField @SerializedName("cuentaDestino") private String cuentaDestino;
  @KeepField @SerializedName("referencia") private String referencia;
  @KeepField @SerializedName("nombreComercio") private String nombreComercio;
  @KeepField @SerializedName("montoCompraCifrado") private String montoCompraCifrado;
  @KeepField @SerializedName("token") private String token;
  @KeepField @SerializedName("conceptoEnvio") private String conceptoEnvio;
  @KeepField @SerializedName("montoOperacionTaz") private String montoOperacionTaz;
  @KeepField @SerializedName("numTarjetaTaz") private String numTarjetaTaz;
  /**
   * The coordinates are primitives, so they hold 0.0 until set, while every String field stays
   * null until set.
   */
  @KeepField @SerializedName("latitud") private double latitud;
  @KeepField @SerializedName("longitud") private double longitud;

  /**
   * Every setter returns this, so a request can be built in one chained expression; no setter
   * checks its value.
   */
  public TransferRequest setConceptoEnvio(String conceptoEnvio) {
    this.conceptoEnvio = conceptoEnvio;
    return this;
  }

  public TransferRequest setCuentaDestino(String cuentaDestino) {
    this.cuentaDestino = cuentaDestino;
    return this;
  }

  public TransferRequest setLatitud(double latitud) {
    this.latitud = latitud;
    return this;
  }

  public TransferRequest setLongitud(double longitud) {
    this.longitud = longitud;
    return this;
  }

  public TransferRequest setMontoCompra(String montoCompra) {
    this.montoCompra = montoCompra;
    return this;
  }

  public TransferRequest setMontoCompraCifrado(String montoCompraCifrado) {
    this.montoCompraCifrado = montoCompraCifrado;
    return this;
  }

  public TransferRequest setMontoOperacionTaz(String montoOperacionTaz) {
    this.montoOperacionTaz = montoOperacionTaz;
    return this;
  }

  public TransferRequest setNombreComercio(String nombreComercio) {
    this.nombreComercio = nombreComercio;
    return this;
  }

  public TransferRequest setNumTarjetaTaz(String numTarjetaTaz) {
    this.numTarjetaTaz = numTarjetaTaz;
    return this;
  }

  public TransferRequest setNumeroTaz(String numeroTaz) {
    this.numeroTaz = numeroTaz;
    return this;
  }

  public TransferRequest setReferencia(String referencia) {
    this.referencia = referencia;
    return this;
  }

  public TransferRequest setToken(String token) {
    this.token = token;
    return this;
  }
}
