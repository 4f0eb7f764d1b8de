package app.model

/** What a devices request asks the radar service: join the radar (ADD) or leave it (DELETE). */
enum class OperationType(val code: String) {
    ADD("ADD"),
    DELETE("DEL")
}
