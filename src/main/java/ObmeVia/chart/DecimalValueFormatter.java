/*
 * Formats chart values with thousands grouping and a decimal count fixed at construction, using
 * one DecimalFormat that every format call reuses.
 */
package ObmeVia.chart;

import java.text.DecimalFormat;

/**
 * Formatter that formats the values with the given number of decimal places.
 *
 */
public class DecimalValueFormatter extends ValueFormatter {

    protected DecimalFormat format;
    protected int digits;

    public DecimalValueFormatter(int digits) {
        this.digits=digits;
        StringBuffer b = new StringBuffer();
        // The point is added only before the first zero: digits 2 gives "###,###,###,##0.00", so
        // 1234.56f prints "1,234.56", and digits 0 prints "1,235".
        for(int i=0;i<digits;i++){
            if(i==0){
                b.append(".");
            }
            b.append("0");
        }
        format = new DecimalFormat("###,###,###,##0"+b.toString());
    }

    @Override
    public String format(float value) {
        return format.format(value);
    }

    public int getDigits(){
        return digits;
    }
}
