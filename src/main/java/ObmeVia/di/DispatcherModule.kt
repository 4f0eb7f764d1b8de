/*
 * Hands out coroutine dispatchers: Main for UI work, IO for blocking input and output.
 */
package ObmeVia.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DispatcherModule {
    fun provideMainDispatcher(): CoroutineDispatcher {
        return Dispatchers.Main
    }
    fun provideIoDispatcher(): CoroutineDispatcher {
        return Dispatchers.IO
    }
}
