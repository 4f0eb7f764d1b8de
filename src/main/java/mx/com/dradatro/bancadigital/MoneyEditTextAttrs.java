package mx.com.dradatro.bancadigital;

import mx.com.dradatro.bazdigitalmovil.R;

/**
 * The styleable arrays the app's custom views read, by the names their code uses. The views read
 * the attributes by position, so the attribute order of each declare-styleable in attrs.xml is the
 * order these arrays have.
 */
public final class MoneyEditTextAttrs {

    /** MoneyEditText: 0 allowNegativeValues, 1 decimalDigits. */
    public static final int[] STYLEABLE_ATTRS = R.styleable.MoneyEditText;

    /** SDSChip: 0 pressed, 1 extra text, 2 text, 3 type. */
    public static final int[] sdsChip = R.styleable.sdsChip;

    /**
     * SDSContextualAlert: 0 action button visible, 1 extra text, 2 right button visible,
     * 3 status, 4 action text, 5 subtitle, 6 title.
     */
    public static final int[] sdsContextualAlert = R.styleable.sdsContextualAlert;

    /** BulletTextView: 0 text. */
    public static final int[] BulletTextView = R.styleable.BulletTextView;

    /** DotsIndicatorView: 0 radius, 1 selected colour, 2 spacing, 3 unselected colour. */
    public static final int[] DotsIndicatorView = R.styleable.DotsIndicatorView;

    private MoneyEditTextAttrs() {
    }
}
