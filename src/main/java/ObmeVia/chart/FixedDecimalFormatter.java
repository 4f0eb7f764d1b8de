/*
 * Same pattern rules as DecimalValueFormatter, but the constructor goes through setDigits, so the
 * decimal count can be changed later.
 */
package ObmeVia.chart;

import java.text.DecimalFormat;

/**
 * Decimal format with fixed number of digits.
 */

public class FixedDecimalFormatter extends ValueFormatter {

    protected DecimalFormat format;
    protected int digits;

    public FixedDecimalFormatter(int digits) {
        setDigits(digits);
    }

    @Override
    public String format(float value) {
        return format.format(value);
    }


    /**
     * Replaces format wholesale: digits 3 gives "###,###,###,##0.000", and 0 or a negative count
     * gives whole numbers only.
     */
    public void setDigits(int digits) {

        this.digits = digits;
        StringBuffer b = new StringBuffer();
        for(int i=0;i<digits;i++){
            if(i==0){
                b.append(".");
            }
            b.append("0");
        }
        format = new DecimalFormat("###,###,###,##0"+b.toString());

    }
}
