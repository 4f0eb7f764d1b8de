/*
 * Holds one available product row: name, label, priority and an enabled flag, plus optional url,
 * detail, code and counters. The two constructors fill different subsets of these, and setUrl and
 * setDetail return this so they chain after either constructor.
 */
package mx.com.dradatro.bancadigital.availableproducts.data.model;

public class AvailableProduct {

    private String label;
    private String name;
    private int priority;

    private String code;
    private String url;
    private String detail;
    private boolean enabled;
    private int count;
    private int position;

    /**
     * Leaves url, detail and code null and count and position at zero until set.
     */
    public AvailableProduct(String name, String label, int priority, boolean enabled) {

        this.name = name;
        this.label = label;
        this.priority = priority;
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    /** The row's promotion id: the code or plan name kept as its url. */
    public String getIdPromotion() {
        return getUrl();
    }

    public String getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public AvailableProduct setUrl(String url) {
        this.url = url;
        return this;
    }

    public AvailableProduct setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    /**
     * Fills count and position but leaves label, url, detail and code null.
     */
    public AvailableProduct(String name, int priority, boolean enabled, int count, int position) {

        this.name = name;
        this.priority = priority;
        this.enabled = enabled;
        this.count = count;
        this.position = position;
    }
}
