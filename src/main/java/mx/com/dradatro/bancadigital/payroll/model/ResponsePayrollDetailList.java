package mx.com.dradatro.bancadigital.payroll.model;

import java.util.List;

/**
 * The detailed payroll receipts of a query; a {@code title} of "0" means it succeeded. {@code
 * detail} keeps the extra detail block of the service answer as it came.
 */
public class ResponsePayrollDetailList {

    private String status;
    private String date;
    private String title;
    private String message;
    private List<PayrollReceipt> receipts;
    private Object detail;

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

    public List<PayrollReceipt> getReceipts() {
        return receipts;
    }

    public void setReceipts(List<PayrollReceipt> receipts) {
        this.receipts = receipts;
    }

    public Object getDetail() {
        return detail;
    }

    public void setDetail(Object detail) {
        this.detail = detail;
    }
}
