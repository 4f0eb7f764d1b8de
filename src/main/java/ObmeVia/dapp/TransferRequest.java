/*
 * Holds the fields of a money-movement request (amounts, destination account, reference, merchant
 * name, token, card number and coordinates) for Gson to serialize on top of what BaseRequest
 * contributes. Every field carries @Expose and @SerializedName, so each is written under its given
 * JSON key when the Gson instance honours @Expose. The class has only setters and no getters, so
 * values set here are read back only through serialization.
 */
package ObmeVia.dapp;

import ObmeVia.advisor2.BaseRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferRequest extends BaseRequest {
  @Expose @SerializedName("numeroTaz") private String numeroTaz;
  /**
   * Amounts are kept as Strings, so they are sent exactly as the caller formats them; nothing here
   * parses or validates them.
   */
  @Expose @SerializedName("montoCompra") private String montoCompra;
  @Expose @SerializedName("cuentaDestino") private String cuentaDestino;
  @Expose @SerializedName("referencia") private String referencia;
  @Expose @SerializedName("nombreComercio") private String nombreComercio;
  @Expose @SerializedName("montoCompraCifrado") private String montoCompraCifrado;
  @Expose @SerializedName("token") private String token;
  @Expose @SerializedName("conceptoEnvio") private String conceptoEnvio;
  @Expose @SerializedName("montoOperacionTaz") private String montoOperacionTaz;
  @Expose @SerializedName("numTarjetaTaz") private String numTarjetaTaz;
  /**
   * Latitude and longitude are primitive doubles, so they default to 0.0 and are always written.
   * Unset String fields stay null, and Gson omits null fields unless it is configured to serialize
   * nulls.
   */
  @Expose @SerializedName("latitud") private double latitud;
  @Expose @SerializedName("longitud") private double longitud;

  /**
   * Each setter stores its value and returns this, so one request can be filled in a single
   * chained expression.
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
