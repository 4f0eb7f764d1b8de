package mx.com.dradatro.bancadigital.codimvvm.common.domain

/** The CoDi set-up the codimvvm screens run when they open. */
interface CoDiUseCase {

    /** Registers this device again for CoDi (the subsequent registration) with the stored CoDi record. */
    suspend fun initSubsequent()
}
