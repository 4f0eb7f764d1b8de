/*
 * Request body for submitting poll answers. Gson field names come from the SerializedName
 * annotations. The setters return the same instance, so the fields can be filled in one chained
 * expression before sending.
 */
package ObmeVia.poll

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ObmeVia.model6.BaseRequest

class PollAnswersRequest : BaseRequest<PollAnswersRequest>() {

	/**
	 * Stays null until setRespuestas is called.
	 */
	@SerializedName("respuestas")
	private var respuestas: List<PollAnswer>? = null

	@field:[Expose
	SerializedName("timeStamp")]
	private var timeStamp: String? = null

	/**
	 * Unlike respuestas and timeStamp, the id and search strings start as "" rather than null.
	 */
	@SerializedName("idMensaje")
	private var idMensaje: String = ""

	@SerializedName("idEncuesta")
	private var idEncuesta: String = ""

	@SerializedName("campoBuscar")
	private var campoBuscar: String = ""

	/**
	 * A single answer, pairing the question id with the answer text.
	 */
	class PollAnswer {

		/**
		 * Defaults to "", but the setters accept null and will store it.
		 */
		@SerializedName("idPregunta")
		private var questionId: String? = ""

		@SerializedName("respuesta")
		private var answer: String? = ""

		fun setQuestionId(questionId: String?) {
			this.questionId = questionId
		}

		fun setAnswer(answer: String?) {
			this.answer = answer
		}
	}

	fun setCampoBuscar(fieldSearch: String): PollAnswersRequest {
		campoBuscar = fieldSearch
		return this
	}

	fun setIdEncuesta(idEncuesta: String): PollAnswersRequest {
		this.idEncuesta = idEncuesta
		return this
	}

	fun setIdMensaje(idMensaje: String): PollAnswersRequest {
		this.idMensaje = idMensaje
		return this
	}

	fun setRespuestas(respuestas: List<PollAnswer>): PollAnswersRequest {
		this.respuestas = respuestas
		return this
	}

	fun setTimestamp(timestamp: String): PollAnswersRequest {
		this.timeStamp = timestamp
		return this
	}
}
