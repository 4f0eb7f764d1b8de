// Stand-in for the tooltip library the app's build relocated under ObmeVia.tooltip, which no registry
// serves; written from its callers.
package ObmeVia.tooltip;

/** Called when the shown tooltip is tapped. */
public interface TooltipClickListener {
    void onClick(TooltipPopup tooltip);
}
