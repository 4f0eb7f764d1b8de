/*
 * Flat, Serializable holder for one order row as a screen shows it: title and text lines, week
 * counts, up to seven amounts, punctual-payment savings, status and payment periodicity, plus
 * generic extra strings and numeric ids. The 30-argument constructor fills it in one call. There
 * are no setters, and the fields are package-private. Several fields have no getter, and some are
 * set by neither constructor.
 */
package mx.com.dradatro.bancadigital.checkOrders.data;

import java.io.Serializable;

public class OrdersGenericPOJO implements Serializable {

    String extra_two;

    /**
     * The three Long ids are null after the no-arg constructor. The full constructor takes
     * primitive longs, so it always boxes non-null values into them.
     */
    Long extra_oneL;

    Long extra_threeL;

    Long extra_twoL;

    String title;

    boolean showArrow;

    boolean showProgressBar;
    /**
     * Set by the full constructor but, unlike its neighbours, has no getter in this class.
     */
    boolean showColorBar;
    String textFirstLine;
    String textWeeks;
    int weeks1;
    int weeks2;
    int number_one;
    int number_two;
    double amount_one;
    double amount_two;
    double amount_three;
    double amount_four;
    double amount_five;
    double amount_six;

    /**
     * Neither constructor sets boolean_one or boolean_two, and they have no getters. They stay
     * false unless same-package code assigns them, and boolean_three is the only one of the three
     * that is set and exposed.
     */
    boolean boolean_one;
    boolean boolean_two;
    boolean boolean_three;

    String extra_one;
    /**
     * extra_three to extra_six are set by neither constructor and have no getters, so they stay
     * null unless same-package code assigns them.
     */
    String extra_three;
    String extra_four;
    String extra_five;
    String extra_six;
    int number_extra;

    double amount;


    double amount_seven;

    double ahorroPagoPuntual;

    double ahorroTotalPuntual;

    /**
     * Is 0 after the no-arg constructor, and the full constructor copies its status argument here.
     */
    int statusPedido = 0;

    boolean isDigitalPunctualPayment;



    /**
     * Starts as an empty string rather than null, so after the no-arg constructor getPeriodicidad
     * returns a non-null value. The full constructor still stores whatever it is passed, including
     * null.
     */
    String periodicidad = "";

    public OrdersGenericPOJO() {
    }

    public boolean isDigitalPunctualPayment() {
        return isDigitalPunctualPayment;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    public double getAhorroPagoPuntual() {
        return ahorroPagoPuntual;
    }

    public double getAhorroTotalPuntual() {
        return ahorroTotalPuntual;
    }

    public double getAmount() {
        return amount;
    }

    public double getAmountFive() {
        return amount_five;
    }

    public double getAmountFour() {
        return amount_four;
    }

    public double getAmountOne() {
        return amount_one;
    }

    public double getAmountSeven() {
        return amount_seven;
    }

    public double getAmountSix() {
        return amount_six;
    }

    public double getAmountThree() {
        return amount_three;
    }

    public double getAmountTwo() {
        return amount_two;
    }

    public String getExtraOne() {
        return extra_one;
    }

    public Long getExtraOneL() {
        return extra_oneL;
    }

    public Long getExtraThreeL() {
        return extra_threeL;
    }

    public String getExtraTwo() {
        return extra_two;
    }

    public Long getExtraTwoL() {
        return extra_twoL;
    }

    public int getNumberExtra() {
        return number_extra;
    }

    public int getNumberOne() {
        return number_one;
    }

    public int getNumberTwo() {
        return number_two;
    }

    public String getPeriodicidad() {
        return periodicidad;
    }

    public int getStatusPedido() {
        return statusPedido;
    }

    public String getTextFirstLine() {
        return textFirstLine;
    }

    public String getTextWeeks() {
        return textWeeks;
    }

    public String getTitle() {
        return title;
    }

    public int getWeeks1() {
        return weeks1;
    }

    public int getWeeks2() {
        return weeks2;
    }

    public boolean isBooleanThree() {
        return boolean_three;
    }

    /**
     * Arguments are positional and follow neither the field order nor any grouping. For example,
     * the long ids come as extra_oneL, extra_twoL, extra_threeL right after extra_two, and amount
     * sits between textFirstLine and textWeeks, so a caller must match this exact sequence.
     */
    public OrdersGenericPOJO(String extra_two, long extra_oneL, long extra_twoL, long extra_threeL, String title, boolean showArrow,
                             boolean showColorBar,
                             String textFirstLine, double amount, String textWeeks, boolean showProgressBar,
                             int weeks1, int weeks2, int number_one,
                             double amount_one, double amount_two, double amount_three, double amount_four, double amount_five,
                             double amount_six, String extra_one,
                             int number_extra, int number_two, boolean boolean_three, int status, boolean isDigitalPunctualPayment,
                             double amount_seven, double ahorroPagoP, double ahorroTotalP, String periodicidad) {
        this.extra_two = extra_two;
        this.extra_oneL = extra_oneL;
        this.extra_twoL = extra_twoL;
        this.extra_threeL = extra_threeL;
        this.title = title;
        this.showArrow = showArrow;
        this.showColorBar = showColorBar;
        this.textFirstLine = textFirstLine;
        this.amount = amount;
        this.textWeeks = textWeeks;
        this.showProgressBar = showProgressBar;
        this.weeks1 = weeks1;
        this.weeks2 = weeks2;
        this.number_one = number_one;
        this.amount_one = amount_one;
        this.amount_two = amount_two;
        this.amount_three = amount_three;
        this.amount_four = amount_four;
        this.amount_five = amount_five;
        this.amount_six = amount_six;
        this.extra_one = extra_one;
        this.number_extra = number_extra;
        this.number_two = number_two;
        this.boolean_three = boolean_three;
        // The status, ahorroPagoP and ahorroTotalP arguments are stored in fields with longer
        // names: statusPedido, ahorroPagoPuntual and ahorroTotalPuntual.
        this.statusPedido = status;
        this.isDigitalPunctualPayment = isDigitalPunctualPayment;
        this.amount_seven = amount_seven;
        this.ahorroPagoPuntual = ahorroPagoP;
        this.ahorroTotalPuntual = ahorroTotalP;
        this.periodicidad = periodicidad;
    }
}
