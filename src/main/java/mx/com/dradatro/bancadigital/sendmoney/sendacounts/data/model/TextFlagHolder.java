package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

/**
 * Pairs a text with a flag; the flag has a setter but no getter here.
 */
public class TextFlagHolder {
    String text;
    boolean flag;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The text when it holds a transformed date (TextFormatter.transformDate). */
    public String getDate() {
        return text;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
