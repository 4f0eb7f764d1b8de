/*
 * Gson model for one entry of PayrollResponse's percepcionDeduccions list, with fifteen string
 * fields, each filled from its annotated key and read through a getter. All values stay text, so
 * numeric ones such as importe or dias must be parsed by the caller, and a missing key makes its
 * getter return null.
 */
package ObmeVia.payroll8;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayrollPerception {

  @Expose
  @SerializedName("anio")
  private String anio;
  @Expose
  @SerializedName("concepto")
  private String concepto;
  @Expose
  @SerializedName("conceptoNominal")
  private String conceptoNominal;
  @Expose
  @SerializedName("descripcion")
  private String descripcion;
  @Expose
  @SerializedName("detalleNumero")
  private String detalleNumero;
  @Expose
  @SerializedName("dias")
  private String dias;
  /**
   * Gson stores a JSON number here as its text, so 250 becomes "250"; an empty or null value must
   * be handled before parsing.
   */
  @Expose
  @SerializedName("importe")
  private String importe;
  @Expose
  @SerializedName("llave")
  private String llave;
  @Expose
  @SerializedName("numCompania")
  private String numCompania;
  @Expose
  @SerializedName("numEmpleado")
  private String numEmpleado;
  @Expose
  @SerializedName("numEmpresa")
  private String numEmpresa;
  @Expose
  @SerializedName("periodo")
  private String periodo;
  @Expose
  @SerializedName("tipoCompania")
  private String tipoCompania;
  @Expose
  @SerializedName("tipoPeriodo")
  private String tipoPeriodo;
  /**
   * Reads the key tipoRegsitro, the same spelling PayrollMessage uses, while PayrollConcept and
   * PayrollHeader read tipoRegistro.
   */
  @Expose
  @SerializedName("tipoRegsitro")
  private String tipoRegistro;

  public PayrollPerception() {
  }

  public String getAnio() {
    return anio;
  }

  public String getConcepto() {
    return concepto;
  }

  public String getConceptoNominal() {
    return conceptoNominal;
  }

  public String getDescripcion() {
    return descripcion;
  }

  public String getDetalleNumero() {
    return detalleNumero;
  }

  public String getDias() {
    return dias;
  }

  public String getImporte() {
    return importe;
  }

  public String getLlave() {
    return llave;
  }

  public String getNumCompania() {
    return numCompania;
  }

  public String getNumEmpleado() {
    return numEmpleado;
  }

  public String getNumEmpresa() {
    return numEmpresa;
  }

  public String getPeriodo() {
    return periodo;
  }

  public String getTipoCompania() {
    return tipoCompania;
  }

  public String getTipoPeriodo() {
    return tipoPeriodo;
  }

  public String getTipoRegistro() {
    return tipoRegistro;
  }
}
