/*
 * Pairs a numeric status code with a message through plain getters and setters. The fields are
 * protected, so subclasses can read and write them directly; a new instance holds code 0 and a
 * null message.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

public class StatusResponse {
    protected int statusCode;
    protected String statusMessage;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
