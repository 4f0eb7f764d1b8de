/*
 * Declares updatedAt and retryCount with both accessors. Reference, description and status code
 * are read-only, while status text, carrier name and payload text are write-only.
 */
package io.realm;

public interface CodiRequestAccessor {

    public long getUpdatedAt();
    public void setUpdatedAt(long value);
    public String getReferenceText();
    public String getDescriptionText();
    public String getStatusCode();
    public void setStatusText(String value);
    public void setCarrierName(String value);
    public void setPayloadText(String value);
    public int getRetryCount();
    public void setRetryCount(int value);
}
