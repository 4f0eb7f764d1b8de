package mx.com.dradatro.bancadigital.payments.data.analytyics;

/**
 * Maps tooltip event ordinals to the case indexes used when switching over them.
 */
public final class TooltipEventSwitchMap {
    /**
     * Indexed by enum ordinal; a slot left at 0 means no case, so only ON_TOOLTIP_TAG_1 maps to
     * case 1.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$payments$data$analytyics$TooltipTracker$TooltipEvent = new int[TooltipTracker.TooltipEvent.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$payments$data$analytyics$TooltipTracker$TooltipEvent[TooltipTracker.TooltipEvent.ON_TOOLTIP_TAG_1.ordinal()] = 1;
    }
}
