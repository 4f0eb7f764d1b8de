package ObmeVia.connection;

import ObmeVia.model.ExtendedOption;
import ObmeVia.model6.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply to the term extension offer query: the operation code, description and folio, and the
 * credits that can be extended with their promotions.
 */
public class ConnectionConfig extends BaseResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /** The offered credits. */
    public static class Data {

        @SerializedName("opciones")
        @Expose
        private ArrayList<ExtendedOption> options;

        public ArrayList<ExtendedOption> getOptions() {
            return options;
        }

        public void setOptions(ArrayList<ExtendedOption> options) {
            this.options = options;
        }
    }
}
