package mx.com.dradatro.bancadigital.payroll.model;

import java.util.List;

/**
 * The result of releasing payroll receipts. A {@code title} of "0" means the release went through;
 * {@code date} carries the operation folio shown on the ticket.
 */
public class ResponsePayrollRelease {

    private String status;
    private String message;
    private String title;
    private String date;
    private List<?> items;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /** The folio of the release, which the service sends in {@code date}. */
    public String getFolio() {
        return date;
    }

    public List<?> getItems() {
        return items;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }
}
