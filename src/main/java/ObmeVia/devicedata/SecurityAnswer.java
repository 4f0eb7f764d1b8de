/*
 * Pairs a question id with its answer for the respuestas list of DeviceInfoRequest, using
 * chainable setters and the JSON keys idPregunta and respuesta.
 */
package ObmeVia.devicedata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SecurityAnswer{

    @SerializedName("idPregunta")
    @Expose
    private String questionId;

    @SerializedName("respuesta")
    @Expose
    private String answer;

    public SecurityAnswer setQuestionId(String questionId) {
        this.questionId = questionId;
        return this;
    }

    public SecurityAnswer setAnswer(String answer) {
        this.answer = answer;
        return this;
    }
}
