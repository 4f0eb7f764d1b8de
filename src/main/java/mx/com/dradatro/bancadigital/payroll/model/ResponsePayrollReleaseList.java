package mx.com.dradatro.bancadigital.payroll.model;

import java.util.List;

/** The payroll receipts that can be released; a {@code title} of "0" means the query succeeded. */
public class ResponsePayrollReleaseList {

    private String status;
    private String date;
    private String title;
    private String message;
    private List<PayrollReceiptAbstract> receipts;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<PayrollReceiptAbstract> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<PayrollReceiptAbstract> receipts) {
        this.receipts = receipts;
    }
}
