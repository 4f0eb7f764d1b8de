package ObmeVia.data;

/**
 * One payroll concept line (perception or deduction) of a receipt, as the payroll service sends it;
 * the amount (importe) is kept as text.
 */
public class DeductionData {

    private String detalleNumero;
    private String anio;
    private String concepto;
    private String conceptoNominal;
    private String descripcion;
    private String dias;
    private String llave;
    private String numCompania;
    private String numEmpleado;
    private String numEmpresa;
    private String periodo;
    private String tipoCompania;
    private String tipoRegistro;
    private String tipoPeriodo;
    private String importe;

    public String getDetalleNumero() {
        return detalleNumero;
    }

    public void setDetalleNumero(String detalleNumero) {
        this.detalleNumero = detalleNumero;
    }

    public String getAnio() {
        return anio;
    }

    public void setAnio(String anio) {
        this.anio = anio;
    }

    public String getConcepto() {
        return concepto;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public String getConceptoNominal() {
        return conceptoNominal;
    }

    public void setConceptoNominal(String conceptoNominal) {
        this.conceptoNominal = conceptoNominal;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDias() {
        return dias;
    }

    public void setDias(String dias) {
        this.dias = dias;
    }

    public String getLlave() {
        return llave;
    }

    public void setLlave(String llave) {
        this.llave = llave;
    }

    public String getNumCompania() {
        return numCompania;
    }

    public void setNumCompania(String numCompania) {
        this.numCompania = numCompania;
    }

    public String getNumEmpleado() {
        return numEmpleado;
    }

    public void setNumEmpleado(String numEmpleado) {
        this.numEmpleado = numEmpleado;
    }

    public String getNumEmpresa() {
        return numEmpresa;
    }

    public void setNumEmpresa(String numEmpresa) {
        this.numEmpresa = numEmpresa;
    }

    public String getPeriodo() {
        return periodo;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public String getTipoCompania() {
        return tipoCompania;
    }

    public void setTipoCompania(String tipoCompania) {
        this.tipoCompania = tipoCompania;
    }

    public String getTipoRegistro() {
        return tipoRegistro;
    }

    public void setTipoRegistro(String tipoRegistro) {
        this.tipoRegistro = tipoRegistro;
    }

    public String getTipoPeriodo() {
        return tipoPeriodo;
    }

    public void setTipoPeriodo(String tipoPeriodo) {
        this.tipoPeriodo = tipoPeriodo;
    }

    public String getImporte() {
        return importe;
    }

    public void setImporte(String importe) {
        this.importe = importe;
    }

    // The same fields under the names the payroll receipt mapper reads; the amount (importe)
    // arrives encrypted.

    public String getRate() {
        return detalleNumero;
    }

    public String getCode() {
        return anio;
    }

    public String getType() {
        return concepto;
    }

    public String getAmount() {
        return conceptoNominal;
    }

    public String getBaseAmount() {
        return dias;
    }

    public String getPeriodStart() {
        return llave;
    }

    public String getPeriodEnd() {
        return numCompania;
    }

    public String getInstallment() {
        return numEmpleado;
    }

    public String getInstallmentNumber() {
        return numEmpresa;
    }

    public String getDueDate() {
        return periodo;
    }

    public String getStatus() {
        return tipoCompania;
    }

    public String getNotes() {
        return tipoRegistro;
    }

    public String getRemarks() {
        return tipoPeriodo;
    }

    public String getDescription() {
        return descripcion;
    }

    public String getEncryptedReference() {
        return importe;
    }
}
