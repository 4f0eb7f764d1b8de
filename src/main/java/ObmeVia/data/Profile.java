/*
 * Holds a payroll receipt header as plain String fields with no validation or parsing, so every
 * value stays in the text form it was set with and reads null until its setter runs. The first
 * group of fields is generic profile data with matching getters and setters, and the second group
 * holds the header fields under the service's own names. Two header setters also write a generic
 * field, which ties the groups together. A third set of getters returns the header fields again
 * under other names, reading the same fields, so a value set once can be read either way.
 */
package ObmeVia.data;

public class Profile {

    /**
     * These generic fields have plain getters and setters, except that reference and channel are
     * also written by setFechaPago and setNumCompania, so their final values depend on which
     * setter ran last.
     */
    private String id;
    private String status;
    private String code;
    private String type;
    private String category;
    private String reference;
    private String title;
    private String subtitle;
    private String description;
    private String note;
    private String region;
    private String country;
    private String state;
    private String district;
    private String municipality;
    private String neighborhood;
    private String postalCode;
    private String extension;
    private String mobile;
    private String fax;
    private String website;
    private String source;
    private String channel;
    private String origin;
    private String reason;
    private String remark;
    private String createdAt;
    private String updatedAt;
    private String owner;
    private String creator;
    private String approver;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns whichever of setReference or setFechaPago ran last: setReference("A") then
     * setFechaPago("B") reads "B", and the reverse order reads "A".
     */
    public String getReference() {
        return reference;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getNote() {
        return note;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public String getMunicipality() {
        return municipality;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getExtension() {
        return extension;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFax() {
        return fax;
    }

    public String getWebsite() {
        return website;
    }

    public String getSource() {
        return source;
    }

    /**
     * Like getReference, this tracks the later of setChannel and setNumCompania; for example
     * setNumCompania("12") followed by setChannel("web") reads "web", while getNumCompania still
     * reads "12".
     */
    public String getChannel() {
        return channel;
    }

    public String getOrigin() {
        return origin;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getOwner() {
        return owner;
    }

    public String getCreator() {
        return creator;
    }

    public String getApprover() {
        return approver;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * A call here after setFechaPago replaces only the copy in reference; fechaPago keeps its
     * value, so getFechaPago and getReference then disagree.
     */
    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Writing channel after setNumCompania leaves numCompania untouched, so only getChannel
     * changes.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    // Payroll receipt header fields, as the payroll service names them (PaymentListMapper fills
    // them). The pay date is also the reference, and the company number the channel.
    private String anio;
    /**
     * Every header value, including totals such as totalFinal or salarioDiario, is kept as the
     * received text; this class does no parsing, arithmetic or formatting on them.
     */
    private String banderaContrato;
    private String centroCostos;
    private String claveDepto;
    private String creditoSalario;
    private String fechaFinPago;
    private String fechaIniPago;
    private String fechaPago;
    private String llave;
    private String nombreCompania;
    private String nombreEmpleado;
    private String numCompania;
    private String numEmpleado;
    private String numeroDetalle;
    private String numeroEmpresa;
    private String numeroIMSS;
    private String numeroRegistro;
    private String periodo;
    private String regsitroPatronal;
    private String rfcEmpleado;
    private String tipoCompania;
    private String tipoPeriodo;
    private String tipoRegistro;
    private String totalCreditos;
    private String totalLetra;
    private String salarioBaseCotiza;
    private String salarioDiario;
    private String totalDeductions;
    private String totalFinal;
    private String totalPercepciones;
    private String valesDespensa;

    public String getAnio() {
        return anio;
    }

    public void setAnio(String anio) {
        this.anio = anio;
    }

    public String getBanderaContrato() {
        return banderaContrato;
    }

    public void setBanderaContrato(String banderaContrato) {
        this.banderaContrato = banderaContrato;
    }

    public String getCentroCostos() {
        return centroCostos;
    }

    public void setCentroCostos(String centroCostos) {
        this.centroCostos = centroCostos;
    }

    public String getClaveDepto() {
        return claveDepto;
    }

    public void setClaveDepto(String claveDepto) {
        this.claveDepto = claveDepto;
    }

    public String getCreditoSalario() {
        return creditoSalario;
    }

    public void setCreditoSalario(String creditoSalario) {
        this.creditoSalario = creditoSalario;
    }

    public String getFechaFinPago() {
        return fechaFinPago;
    }

    /**
     * Also changes what getIssueDate returns, since that alias reads this field.
     */
    public void setFechaFinPago(String fechaFinPago) {
        this.fechaFinPago = fechaFinPago;
    }

    public String getFechaIniPago() {
        return fechaIniPago;
    }

    public void setFechaIniPago(String fechaIniPago) {
        this.fechaIniPago = fechaIniPago;
    }

    public String getFechaPago() {
        return fechaPago;
    }

    public void setFechaPago(String fechaPago) {
        this.fechaPago = fechaPago;
        // Copying into reference lets readers of the generic fields see this value; no alias
        // getter further down returns fechaPago, so getFechaPago and getReference are its only
        // readers.
        this.reference = fechaPago;
    }

    public String getLlave() {
        return llave;
    }

    public void setLlave(String llave) {
        this.llave = llave;
    }

    public String getNombreCompania() {
        return nombreCompania;
    }

    public void setNombreCompania(String nombreCompania) {
        this.nombreCompania = nombreCompania;
    }

    public String getNombreEmpleado() {
        return nombreEmpleado;
    }

    public void setNombreEmpleado(String nombreEmpleado) {
        this.nombreEmpleado = nombreEmpleado;
    }

    public String getNumCompania() {
        return numCompania;
    }

    public void setNumCompania(String numCompania) {
        this.numCompania = numCompania;
        // numCompania likewise has no alias getter below, so readers of the alias names reach it
        // only through getChannel; setNumCompania(null) also clears channel.
        this.channel = numCompania;
    }

    public String getNumEmpleado() {
        return numEmpleado;
    }

    public void setNumEmpleado(String numEmpleado) {
        this.numEmpleado = numEmpleado;
    }

    public String getNumeroDetalle() {
        return numeroDetalle;
    }

    public void setNumeroDetalle(String numeroDetalle) {
        this.numeroDetalle = numeroDetalle;
    }

    public String getNumeroEmpresa() {
        return numeroEmpresa;
    }

    public void setNumeroEmpresa(String numeroEmpresa) {
        this.numeroEmpresa = numeroEmpresa;
    }

    public String getNumeroIMSS() {
        return numeroIMSS;
    }

    public void setNumeroIMSS(String numeroIMSS) {
        this.numeroIMSS = numeroIMSS;
    }

    public String getNumeroRegistro() {
        return numeroRegistro;
    }

    public void setNumeroRegistro(String numeroRegistro) {
        this.numeroRegistro = numeroRegistro;
    }

    public String getPeriodo() {
        return periodo;
    }

    /**
     * Changes what getTax returns, not getPeriod.
     */
    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public String getRegsitroPatronal() {
        return regsitroPatronal;
    }

    public void setRegsitroPatronal(String regsitroPatronal) {
        this.regsitroPatronal = regsitroPatronal;
    }

    public String getRfcEmpleado() {
        return rfcEmpleado;
    }

    public void setRfcEmpleado(String rfcEmpleado) {
        this.rfcEmpleado = rfcEmpleado;
    }

    public String getTipoCompania() {
        return tipoCompania;
    }

    public void setTipoCompania(String tipoCompania) {
        this.tipoCompania = tipoCompania;
    }

    public String getTipoPeriodo() {
        return tipoPeriodo;
    }

    public void setTipoPeriodo(String tipoPeriodo) {
        this.tipoPeriodo = tipoPeriodo;
    }

    public String getTipoRegistro() {
        return tipoRegistro;
    }

    public void setTipoRegistro(String tipoRegistro) {
        this.tipoRegistro = tipoRegistro;
    }

    public String getTotalCreditos() {
        return totalCreditos;
    }

    public void setTotalCreditos(String totalCreditos) {
        this.totalCreditos = totalCreditos;
    }

    public String getTotalLetra() {
        return totalLetra;
    }

    public void setTotalLetra(String totalLetra) {
        this.totalLetra = totalLetra;
    }

    public String getSalarioBaseCotiza() {
        return salarioBaseCotiza;
    }

    public void setSalarioBaseCotiza(String salarioBaseCotiza) {
        this.salarioBaseCotiza = salarioBaseCotiza;
    }

    public String getSalarioDiario() {
        return salarioDiario;
    }

    public void setSalarioDiario(String salarioDiario) {
        this.salarioDiario = salarioDiario;
    }

    public String getTotalDeductions() {
        return totalDeductions;
    }

    /**
     * Changes what getPeriod returns as well as getTotalDeductions.
     */
    public void setTotalDeductions(String totalDeductions) {
        this.totalDeductions = totalDeductions;
    }

    public String getTotalFinal() {
        return totalFinal;
    }

    public void setTotalFinal(String totalFinal) {
        this.totalFinal = totalFinal;
    }

    public String getTotalPercepciones() {
        return totalPercepciones;
    }

    public void setTotalPercepciones(String totalPercepciones) {
        this.totalPercepciones = totalPercepciones;
    }

    public String getValesDespensa() {
        return valesDespensa;
    }

    public void setValesDespensa(String valesDespensa) {
        this.valesDespensa = valesDespensa;
    }

    // The same header fields under the names the payroll receipt mapper reads.

    public String getBankCode() {
        // Each alias returns the header field itself rather than a copy, so a later setAnio
        // changes getBankCode too; none of the aliases has a setter, so values change only through
        // the header field's own setter.
        return anio;
    }

    public String getBranchName() {
        return banderaContrato;
    }

    /**
     * getAccountNumber and getAccountHolder return centroCostos and claveDepto.
     */
    public String getAccountNumber() {
        return centroCostos;
    }

    public String getAccountHolder() {
        return claveDepto;
    }

    public String getCurrency() {
        return creditoSalario;
    }

    /**
     * Returns fechaFinPago, the same value as getFechaFinPago; getIssueTime below returns
     * fechaIniPago, so the two period fields appear under these two names.
     */
    public String getIssueDate() {
        return fechaFinPago;
    }

    public String getIssueTime() {
        return fechaIniPago;
    }

    public String getOperationType() {
        return llave;
    }

    /**
     * nombreCompania and nombreEmpleado come out under getOperationStatus and
     * getAuthorizationCode.
     */
    public String getOperationStatus() {
        return nombreCompania;
    }

    public String getAuthorizationCode() {
        return nombreEmpleado;
    }

    public String getTerminal() {
        return numEmpleado;
    }

    public String getMerchant() {
        return numeroDetalle;
    }

    public String getMerchantCode() {
        return numeroEmpresa;
    }

    /**
     * Returns numeroIMSS as stored; with no arithmetic done, whatever text was set is what callers
     * see under this name.
     */
    public String getTotalAmount() {
        return numeroIMSS;
    }

    public String getFee() {
        return numeroRegistro;
    }

    /**
     * getTax is the alias for periodo; getPeriod further down reads totalDeductions instead, so
     * alias names do not follow the field names.
     */
    public String getTax() {
        return periodo;
    }

    public String getNetAmount() {
        return regsitroPatronal;
    }

    public String getBalance() {
        return rfcEmpleado;
    }

    /**
     * The three tipo fields, tipoCompania, tipoPeriodo and tipoRegistro, come out in that order as
     * getPayerAccount, getPayeeName and getPayeeAccount.
     */
    public String getPayerAccount() {
        return tipoCompania;
    }

    public String getPayeeName() {
        return tipoPeriodo;
    }

    public String getPayeeAccount() {
        return tipoRegistro;
    }

    public String getMemo() {
        return totalCreditos;
    }

    public String getExtraInfo() {
        return totalLetra;
    }

    /**
     * Both salary fields are exposed here: salarioBaseCotiza as getPreviousBalance and
     * salarioDiario as getPayerName below.
     */
    public String getPreviousBalance() {
        return salarioBaseCotiza;
    }

    public String getPayerName() {
        return salarioDiario;
    }

    /**
     * Returns totalDeductions, the same value as getTotalDeductions; periodo is reached through
     * getTax or getPeriodo.
     */
    public String getPeriod() {
        return totalDeductions;
    }

    /**
     * Returns totalFinal, also readable as getTotalFinal.
     */
    public String getPeriodEnd() {
        return totalFinal;
    }

    /**
     * Returns totalPercepciones, so getSubtotal and getPeriodEnd read two different header totals.
     */
    public String getSubtotal() {
        return totalPercepciones;
    }

    /**
     * Returns valesDespensa and closes the alias set; a header field added above needs its own
     * alias here to be readable under the alias names.
     */
    public String getSignature() {
        return valesDespensa;
    }
}
