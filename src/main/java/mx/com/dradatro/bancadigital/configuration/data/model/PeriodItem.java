package mx.com.dradatro.bancadigital.configuration.data.model;

/**
 * Named period entry with an optional code. The flag is read through getActive, not isActive.
 */
public class PeriodItem {
    private boolean active;
    private String branch;
    private String code;
    private String name;

    public PeriodItem() {
    }

    public String getName() {
        return this.name;
    }

    public String getCode() {
        return this.code;
    }

    public boolean getActive() {
        return this.active;
    }

    public String getBranch() {
        return this.branch;
    }

    /** Whether the period is selected in the statement list (the active flag). */
    public boolean isChecked() {
        return active;
    }

    public void setChecked(boolean checked) {
        this.active = checked;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * code stays null with this constructor. Callers that read getCode need the four-argument
     * form.
     */
    public PeriodItem(String name, String branch, boolean active) {
        this.name = name;
        this.active = active;
        this.branch = branch;
    }

    public PeriodItem(String name, String branch, boolean active, String code) {
        this.name = name;
        this.branch = branch;
        this.active = active;
        this.code = code;
    }

    /** The row's text (the period name), under the name the statement list reads. */
    public String getDescription() {
        return name;
    }

    /** The row's title (the period name, e.g. "Enero,2023"), as the statement period list reads it. */
    public String getTitle() {
        return name;
    }

    /** The row's label (the name), as the statement presenter compares entries. */
    public String getLabel() {
        return name;
    }

    /** The row's second line. */
    public String getSubtitle() {
        return branch;
    }

    public boolean isSelected() {
        return active;
    }

    public void setSelected(boolean selected) {
        this.active = selected;
    }
}
