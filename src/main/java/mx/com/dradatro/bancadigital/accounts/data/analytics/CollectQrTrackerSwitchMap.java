/*
 * Maps the constants of two tracker enums to small case numbers, so that a switch can branch on a
 * plain int looked up by ordinal. Each array has one slot per enum constant and is indexed by
 * ordinal(). The static block fills the listed constants with 1 upward, in the order of its lines,
 * and leaves every other slot at the int default of 0. A reader takes table[event.ordinal()] and
 * switches on that value, so a constant with no entry yields 0 and matches none of the numbered
 * cases. Both tables are filled once, when the class is first initialized, and are shared by every
 * reader after that.
 */
package mx.com.dradatro.bancadigital.accounts.data.analytics;

/**
 * Holds only static tables; no instance state is kept or needed.
 */
public final class CollectQrTrackerSwitchMap {

	/**
	 * Sized from values().length when the class initializes, so the table has exactly one slot per
	 * CollectChargeQrEvent constant and any valid ordinal indexes inside it. Evaluating values()
	 * here also initializes that enum first if it was not already.
	 */
	public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent = new int[CollectQrTracker.CollectChargeQrEvent.values().length];
	/**
	 * Declared without an initializer as a blank static final. It must be assigned exactly once in
	 * the static block, which happens only after the first table is fully filled.
	 */
	public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent;

	static {
		// Numbering starts at 1 because 0, the default int, is kept for constants that get no
		// entry. The number depends on the position of this line, not on the constant's ordinal:
		// if this constant had ordinal 4, then table[4] would become 1.
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR_ACTION_BTN_COMPARTIR.ordinal()] = 1;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR_ACTION_BTN_EMISOR.ordinal()] = 2;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR_ACTION_BTN_INCLUDE_AMOUNT.ordinal()] = 3;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR_ACTION_BTN_PRINT.ordinal()] = 4;
		// Case numbers follow the order of these lines, not declaration order in the enum. This
		// screen event gets 5 only because it is the fifth line, so inserting or reordering lines
		// renumbers every case after it for all readers.
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_CHARGE_WITH_QR.ordinal()] = 5;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_PRINT_QR.ordinal()] = 6;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_PRINT_QR_ACTION_EDIT.ordinal()] = 7;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_PRINT_QR_ACTION_SAVE.ordinal()] = 8;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_PRINT_QR_ACTION_BTN_CLOSE.ordinal()] = 9;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_PRINT_QR_ACTION_BTN_PRINT.ordinal()] = 10;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_UPDATE_AMOUNT.ordinal()] = 11;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_UPDATE_AMOUNT_ACTION_BTN_CONTINUE.ordinal()] = 12;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_UPDATE_AMOUNT_ACTION_BTN_CLOSE.ordinal()] = 13;
		// This is the fifteenth and last entry for this enum. If CollectChargeQrEvent declares
		// more constants, their slots stay 0 and fall outside every numbered case.
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_CANCEL_ACCOUNT.ordinal()] = 14;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectChargeQrEvent[CollectQrTracker.CollectChargeQrEvent.SCREEN_CANCEL_ACCOUNT_ACTION_BTN_CLOSE.ordinal()] = 15;
		// Sized from CollectQrEvent's own constant count, so this table's length is independent of
		// the first one even though the two share a class initializer.
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent = new int[CollectQrTracker.CollectQrEvent.values().length];
		// Here each ON_COLLECT_QR_TAG_n receives n. For example, TAG_1 maps to 1 and TAG_23 maps
		// to 23, so the case number matches the tag suffix throughout this table.
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_1.ordinal()] = 1;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_2.ordinal()] = 2;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_3.ordinal()] = 3;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_4.ordinal()] = 4;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_5.ordinal()] = 5;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_6.ordinal()] = 6;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_7.ordinal()] = 7;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_8.ordinal()] = 8;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_9.ordinal()] = 9;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_10.ordinal()] = 10;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_11.ordinal()] = 11;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_12.ordinal()] = 12;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_13.ordinal()] = 13;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_14.ordinal()] = 14;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_15.ordinal()] = 15;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_16.ordinal()] = 16;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_17.ordinal()] = 17;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_18.ordinal()] = 18;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_19.ordinal()] = 19;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_20.ordinal()] = 20;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_21.ordinal()] = 21;
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_22.ordinal()] = 22;
		// This is the final assignment; 23 constants have nonzero entries. Any further
		// CollectQrEvent constant keeps 0 in its slot.
		$SwitchMap$mx$com$dradatro$bancadigital$accounts$data$analytics$CollectQrTracker$CollectQrEvent[CollectQrTracker.CollectQrEvent.ON_COLLECT_QR_TAG_23.ordinal()] = 23;
	}
}
