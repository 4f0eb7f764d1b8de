package ObmeVia.expandable;

/**
 * A view that has an expanded state.
 */
public interface Expandable {

    /**
     * @return true if currently expanded
     */
    boolean isExpanded();
}
