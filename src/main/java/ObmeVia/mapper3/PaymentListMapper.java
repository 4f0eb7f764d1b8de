/*
 * Converts payroll receipt replies into Session objects whose recibos hold one SearchResult per
 * receipt. Individual receipt replies (OperationResponse) go through mapPaymentGroups, which
 * combines mapDetail, mapOptions and mapPaymentItems for each receipt. Consolidated replies
 * (PayrollBatch) go through mapPaymentGroup, which combines mapSummary and mapItems. The mapper
 * keeps no state. Its list and header helpers return null for null input, while trimming of amount
 * strings makes a null amount throw.
 */
package ObmeVia.mapper3;

import ObmeVia.payroll8.OperationResponse;
import ObmeVia.payroll8.PayrollBatch;
import ObmeVia.payroll8.PayrollConcept;
import ObmeVia.payroll8.PayrollHeader;
import ObmeVia.payroll8.PayrollMessage;
import ObmeVia.payroll8.PayrollPerception;
import ObmeVia.payroll8.PayrollReceipt2;
import ObmeVia.payroll8.PayrollResponse;
import ObmeVia.payroll8.PayrollSummary;
import ObmeVia.data.DeductionData;
import ObmeVia.data.Profile;
import ObmeVia.data.ReceiptMessageData;
import ObmeVia.data.SearchResult;
import ObmeVia.data.Session;

import java.util.ArrayList;
import java.util.List;

public class PaymentListMapper {

    /**
     * The receipts reply: code, description, folio and token code as sent, and one SearchResult
     * per receipt; a reply without receipts keeps no results.
     */
    public Session mapOperationResponse(OperationResponse response) {
        // Reads the reply before any check, so a null response throws NullPointerException;
        // mapReference is the variant that returns null instead.
        Session session = new Session();
        session.setCodigoOperacion(response.getCodigoOperacion());
        session.setDescripcion(response.getDescripcion());
        session.setFolio(response.getFolio());
        session.setTokenCode(response.getTokenCode());
        if (response.getRecibos() != null) {
            session.setRecibos(mapPaymentGroups(response.getRecibos()));
        }
        return session;
    }

    /**
     * The consolidated receipts reply, mapped like mapOperationResponse; mapPaymentGroup runs
     * only when the reply carries its detail list.
     */
    public Session mapPayrollBatch(PayrollBatch batch) {
        // A null batch throws NullPointerException here; mapResponse returns null for it instead.
        Session session = new Session();
        session.setCodigoOperacion(batch.getCodigoOperacion());
        session.setDescripcion(batch.getDescripcion());
        session.setFolio(batch.getFolio());
        session.setTokenCode(batch.getTokenCode());
        if (batch.getDetalleConcentrado() != null) {
            session.setRecibos(mapPaymentGroup(batch));
        }
        return session;
    }

    /**
     * Yields one SearchResult per receipt in input order, each combining its mapped header,
     * messages and perception/deduction lines; any of the three may be null when the receipt lacks
     * it. A null list throws at the loop, so callers check getRecibos first.
     */
    public List<SearchResult> mapPaymentGroups(List<PayrollResponse> JsonReceipt) {
        List<SearchResult> list = new ArrayList<>();
        for (PayrollResponse raw : JsonReceipt) {
            Profile detail = mapDetail(raw.getHeader());
            List<ReceiptMessageData> options = mapOptions(raw.getMessages());
            List<DeductionData> items = mapPaymentItems(raw.getPerceptionDeductions());
            list.add(new SearchResult(detail, options, items));
        }
        return list;
    }

    /**
     * Builds one SearchResult per consolidated receipt from its summary header and its concept
     * lines.
     */
    public List<SearchResult> mapPaymentGroup(PayrollBatch jsonRoot) {
        List<SearchResult> list = new ArrayList<>();
        // Throws if getDetalleConcentrado() is null; mapPayrollBatch checks this before calling.
        for (PayrollReceipt2 raw : jsonRoot.getDetalleConcentrado()) {
            Profile detail = mapSummary(raw.getReciboCabeceraConcentrado());
            // Consolidated receipts carry no messages, so each result gets an empty message list,
            // not the null that mapOptions returns for a missing list.
            List<ReceiptMessageData> options = new ArrayList<>();
            List<DeductionData> items = mapItems(raw.getDetalles());
            list.add(new SearchResult(detail, options, items));
        }
        return list;
    }

    /**
     * Returns null rather than an empty list when items is null, while an empty input gives an
     * empty list. Each line is copied field by field in input order.
     */
    public List<DeductionData> mapPaymentItems(List<PayrollPerception> items) {
        List<DeductionData> list = null;
        if(items != null) {
            list = new ArrayList<>();
            for (PayrollPerception jsonItem : items) {
                DeductionData item = new DeductionData();
                item.setDetalleNumero(jsonItem.getDetalleNumero());
                item.setAnio(jsonItem.getAnio());
                item.setConcepto(jsonItem.getConcepto());
                item.setConceptoNominal(jsonItem.getConceptoNominal());
                item.setDescripcion(jsonItem.getDescripcion());
                item.setDetalleNumero(jsonItem.getDetalleNumero());
                item.setDias(jsonItem.getDias());
                item.setLlave(jsonItem.getLlave());
                item.setNumCompania(jsonItem.getNumCompania());
                item.setNumEmpleado(jsonItem.getNumEmpleado());
                item.setNumEmpresa(jsonItem.getNumEmpresa());
                item.setPeriodo(jsonItem.getPeriodo());
                item.setTipoCompania(jsonItem.getTipoCompania());
                item.setTipoRegistro(jsonItem.getTipoRegistro());
                item.setTipoPeriodo(jsonItem.getTipoPeriodo());
                // Only the amount is trimmed, e.g. " 125.00 " becomes "125.00". A null amount
                // throws NullPointerException and the whole mapping fails, not just that line.
                item.setImporte(jsonItem.getImporte().trim());
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Consolidated concept lines map to the same DeductionData type but fill only number, concept,
     * description, key and amount; null in gives null out.
     */
    public List<DeductionData> mapItems(List<PayrollConcept> concepts) {
        List<DeductionData> list = null;
        if(concepts != null) {
            list = new ArrayList<>();
            for (PayrollConcept concept : concepts) {
                DeductionData item = new DeductionData();
                item.setDetalleNumero(concept.getDetalleNumero());
                item.setConcepto(concept.getConcepto());
                item.setDescripcion(concept.getDescripcion());
                item.setDetalleNumero(concept.getDetalleNumero());
                item.setLlave(concept.getLlave());
                // As in mapPaymentItems, a null amount makes trim throw.
                item.setImporte(concept.getImporte().trim());
                list.add(item);
            }
        }
        return list;
    }

    public Profile mapDetail(PayrollHeader jsonCab) {
        Profile detail = new Profile();
        // A null header yields a null Profile, which mapPaymentGroups stores as that result's
        // detail.
        if(jsonCab == null) {
            return null;
        }
        detail.setAnio(jsonCab.getAnio());
        detail.setBanderaContrato(jsonCab.getBanderaContrato());
        detail.setCentroCostos(jsonCab.getCentroCostos());
        detail.setClaveDepto(jsonCab.getClaveDepto());
        detail.setCreditoSalario(jsonCab.getCreditoSalario());
        detail.setFechaFinPago(jsonCab.getFechaFinPago());
        detail.setFechaIniPago(jsonCab.getFechaIniPago());
        detail.setFechaPago(jsonCab.getFechaPago());
        detail.setLlave(jsonCab.getLlave());
        detail.setNombreCompania(jsonCab.getNombreCompania());
        detail.setNombreEmpleado(jsonCab.getNombreEmpleado());
        detail.setNumCompania(jsonCab.getNumCompania());
        detail.setNumEmpleado(jsonCab.getNumEmpleado());
        detail.setNumeroDetalle(jsonCab.getNumeroDetalle());
        detail.setNumeroEmpresa(jsonCab.getNumeroEmpresa());
        detail.setNumeroIMSS(jsonCab.getNumeroIMSS());
        detail.setNumeroRegistro(jsonCab.getNumeroRegistro());
        detail.setPeriodo(jsonCab.getPeriodo());
        detail.setRegsitroPatronal(jsonCab.getRegsitroPatronal());
        detail.setRfcEmpleado(jsonCab.getRfcEmpleado());
        detail.setTipoCompania(jsonCab.getTipoCompania());
        detail.setTipoPeriodo(jsonCab.getTipoPeriodo());
        detail.setTipoRegistro(jsonCab.getTipoRegistro());
        detail.setTotalCreditos(jsonCab.getTotalCreditos());
        detail.setTotalLetra(jsonCab.getTotalLetra());
        // The six money fields are trimmed, so any of them being null throws NullPointerException;
        // the other fields are copied as given, null included.
        detail.setSalarioBaseCotiza(jsonCab.getSalarioBaseCotiza().trim());
        detail.setSalarioDiario(jsonCab.getSalarioDiario().trim());
        detail.setTotalDeductions(jsonCab.getTotalDeductions().trim());
        detail.setTotalFinal(jsonCab.getTotalFinal().trim());
        detail.setTotalPercepciones(jsonCab.getTotalPercepciones().trim());
        detail.setValesDespensa(jsonCab.getValesDespensa().trim());
        return detail;
    }

    /**
     * Fills only key, record type, detail number and the three totals, with the summary's
     * detalleNumero going into numeroDetalle. A null summary yields null.
     */
    public Profile mapSummary(PayrollSummary summary) {
        Profile detail = new Profile();
        if(summary == null) {
            return null;
        }
        detail.setLlave(summary.getLlave());
        detail.setTipoRegistro(summary.getTipoRegistro());
        detail.setNumeroDetalle(summary.getDetalleNumero());
        // Totals are trimmed, so a null total throws NullPointerException.
        detail.setTotalDeductions(summary.getTotalDeducciones().trim());
        detail.setTotalFinal(summary.getTotalFinal().trim());
        detail.setTotalPercepciones(summary.getTotalPercepciones().trim());

        return detail;
    }

    /**
     * Copies each message's detail number, key, text and record type in order; a null list gives
     * null, an empty one an empty list.
     */
    public List<ReceiptMessageData> mapOptions(List<PayrollMessage> options) {
        List<ReceiptMessageData> list = null;
        if(options != null) {
            list = new ArrayList<>();
            for (PayrollMessage option : options) {
                ReceiptMessageData item = new ReceiptMessageData();
                item.setDetalleNumero(option.getDetalleNumero());
                item.setLlave(option.getLlave());
                item.setMensaje(option.getMensaje());
                item.setTipoRegistro(option.getTipoRegistro());
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Same mapping as mapOperationResponse, but a null reply gives a null Session instead of
     * throwing.
     */
    public Session mapReference (OperationResponse payrollWrapper) {
        Session refer = null;
        if(payrollWrapper != null) {
            refer = new Session();
            refer.setDescripcion(payrollWrapper.getDescripcion());
            refer.setFolio(payrollWrapper.getFolio());
            refer.setCodigoOperacion(payrollWrapper.getCodigoOperacion());
            refer.setTokenCode(payrollWrapper.getTokenCode());
            if(payrollWrapper.getRecibos() != null) {
                refer.setRecibos(mapPaymentGroups(payrollWrapper.getRecibos()));
            }
        }
        return refer;
    }

    /**
     * Same mapping as mapPayrollBatch, but a null batch gives a null Session instead of throwing.
     */
    public Session mapResponse (PayrollBatch payrollWrapper) {
        Session refer = null;
        if(payrollWrapper != null) {
            refer = new Session();
            refer.setDescripcion(payrollWrapper.getDescripcion());
            refer.setFolio(payrollWrapper.getFolio());
            refer.setCodigoOperacion(payrollWrapper.getCodigoOperacion());
            refer.setTokenCode(payrollWrapper.getTokenCode());
            if(payrollWrapper.getDetalleConcentrado() != null) {
                refer.setRecibos(mapPaymentGroup(payrollWrapper));
            }
        }
        return refer;
    }
}
