/*
 * An EditText for money amounts that holds a whole-number raw value next to the formatted text it
 * shows. Construction fixes the locale, takes the decimal count from its currency, then applies
 * layout attributes; setLocale and setDecimalDigits re-render the raw value through
 * MoneyFormatter. MoneyTextWatcher parses each edit and writes the digits back through
 * setRawValue, so text and raw value stay in step through it.
 */
package mx.com.dradatro.bancadigital.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Currency;
import java.util.Locale;

import mx.com.dradatro.bancadigital.MoneyEditTextAttrs;

@SuppressLint("AppCompatCustomView")
public class MoneyEditText extends EditText {

    /**
     * locale drives formatting and the hint; defaultLocale is the first fallback when a currency
     * lookup for locale throws, and is also passed to MoneyFormatter.
     */
    private Locale locale = new Locale("es","MX");
    private Locale defaultLocale = new Locale("es","MX");

    private MoneyTextWatcher textWatcher;

    private boolean allowNegativeValues = false;

    /**
     * Digits only, decimals included: with two decimal digits, $1,234.50 is held as 123450.
     */
    private long rawValue = 0;
    private String hintString = null;
    private int decimalDigits = 0;
    private SelectionListener selectionListener = null;

    public MoneyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before readAttributes: it sets the decimal count used as the attribute default,
        // and it attaches the watcher that parses the text setDecimalDigits then sets.
        initFormatting();
        readAttributes(context, attrs);
    }

    private String formatRawValue(long rawValue) {
        return MoneyFormatter.format(String.valueOf(rawValue), locale, defaultLocale, decimalDigits);
    }

    /**
     * Tries locale, then defaultLocale, then Locale.US, moving on whenever Currency.getInstance
     * throws.
     */
    private Currency currencyFor(Locale locale) {
        Currency currency;
        try {
            currency = Currency.getInstance(locale);
        } catch (Exception ignored) {
            try {
                currency = Currency.getInstance(defaultLocale);
            } catch (Exception ignored2) {
                currency = Currency.getInstance(Locale.US);
            }
        }
        return currency;
    }

    private void initFormatting() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        locale = createDeviceLocale();
        Currency currency = currencyFor(locale);
        // es-MX gives MXN, which has 2 default fraction digits, so cents show unless the attribute
        // overrides it.
        decimalDigits = currency.getDefaultFractionDigits();
        attachTextWatcher();
    }

    private void attachTextWatcher() {
        // Removing the old watcher first keeps a repeat call from leaving two watchers that both
        // reformat each edit.
        if (textWatcher != null) {
            removeTextChangedListener(textWatcher);
        }
        textWatcher = new MoneyTextWatcher(this);
        addTextChangedListener(textWatcher);
    }

    private void readAttributes(Context context, AttributeSet attributes) {

        TypedArray styledAttributes = context.obtainStyledAttributes(attributes, MoneyEditTextAttrs.STYLEABLE_ATTRS);

        // Captured before updateHint so a hint set in the layout is kept; only a missing one
        // becomes the currency symbol.
        hintString = getHintString();

        updateHint();

        // Attributes are read by position in STYLEABLE_ATTRS: 0 is the negatives flag, 1 the
        // decimal count.
        setAllowNegativeValues(styledAttributes.getBoolean(0, false));

        setDecimalDigits(styledAttributes.getInteger(1, decimalDigits));


        styledAttributes.recycle();
    }

    private String getDefaultHintValue() {
        String hint;

        try {
            Currency currency = Currency.getInstance(locale);
            hint = currency.getSymbol();
        } catch (Exception ignored) {
            String.format("An error occurred while getting currency symbol for hint using locale '%s', falling back to defaultLocale", locale);

            try {
                Currency currency = Currency.getInstance(defaultLocale);
                hint = currency.getSymbol();
            } catch (Exception ignored2) {
                String.format("An error occurred while getting currency symbol for hint using default locale '%s', falling back to USD",defaultLocale);
                Currency currency = Currency.getInstance(Locale.US);
                hint = currency.getSymbol();
            }
        }

        return hint;
    }

    private void reformatText() {

        // Renders from the stored raw value, not the current text, so a new locale or decimal
        // count reshapes the same amount.
        String formattedText = formatRawValue(getRawValue());
        setText(formattedText);
        updateHint();
    }

    /**
     * Always builds es-MX from fixed strings rather than reading the device; defaultLocale is
     * returned only if that construction throws.
     */
    private Locale createDeviceLocale()
    {
        String language;
        String country;

        Locale deviceLocale;

        try
        {
            language = "es";
            country = "mx";
            deviceLocale = new Locale(language, country);
        }
        catch (Exception ignored)
        {
            String.format("An error occurred while retrieving users device locale, using fallback locale '%s'",defaultLocale);
            deviceLocale = defaultLocale;
        }

        return deviceLocale;
    }

    private void updateHint() {
        if (hintString == null) {
            setHint(getDefaultHintValue());
        }
    }

    public boolean isAllowNegativeValues() {
        return allowNegativeValues;
    }

    public String getUnformattedText() {
        // Drops '$', ',', '.' and '+', so "$12.00" gives "1200"; a '-' or letters such as "USD"
        // stay.
        return getText().toString().replaceAll("[$,.+]", "").replace("$","");
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }

    public Locale getDefaultLocale() {
        return defaultLocale;
    }

    public String getHintString() {
        if (super.getHint() == null) {
            return null;
        }
        return super.getHint().toString();
    }

    public Locale getLocale() {
        return locale;
    }

    public long getRawValue() {
        return rawValue;
    }

    /**
     * The amount in the form the bank core takes: the digits of the raw value, decimals included
     * and without symbol or separators ("$1,234.50" gives "123450").
     */
    public String bringAlnovaAmount() {
        return String.valueOf(rawValue);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The check covers selection changes reported before the watcher registers its listener.
        if (selectionListener != null)
        {
            selectionListener.onSelection(selStart, selEnd);
        }
    }

    public void setAllowNegativeValues(boolean allowNegativeValues) {
        this.allowNegativeValues = allowNegativeValues;
    }

    public void setDecimalDigits(int decimalDigits) {

        // 21 characters are allowed when decimals show, 18 when they don't.
        if(decimalDigits>0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(21)});
        }else{
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        }

        // Only 0 to 340 pass; anything else throws before the field changes or the text is
        // reformatted.
        if(decimalDigits < 0 || decimalDigits > 340) {
            throw new IllegalArgumentException("Decimal Digit value must be between 0 and 340");
        }
        this.decimalDigits = decimalDigits;

        reformatText();
    }

    public void setDefaultLocale(Locale defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    /**
     * Reformats at once; setDefaultLocale, by contrast, takes effect only at the next format.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
        reformatText();
    }

    public void setOnSelectionChanged(SelectionListener selectionListener)
    {
        this.selectionListener = selectionListener;
    }

    protected void setRawValue(long rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Sets only the text; rawValue follows when MoneyTextWatcher parses the digits back out of it.
     */
    public void setValue(long value) {
        setText(formatRawValue(value));
    }

    interface SelectionListener
    {
        void onSelection(int selStart, int selEnd);
    }
}
