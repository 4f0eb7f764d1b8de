/*
 * Starts the games screens, passing the games URL under the "URL_JUEGOS" extra either to the login
 * screen first or straight to the web view.
 */
package ObmeVia.games2

import android.content.Context
import android.content.Intent

import mx.com.dradatro.bancadigital.foryou.games.presentation.view.GamesWebViewActivity
import mx.com.dradatro.bancadigital.login.presentation.view.LoginActivity

object GamesNavigator {

    fun openLoginForGames(url: String, context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        // Together these flags open LoginActivity as the root of a fresh task, closing the
        // activities already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("HIDE_DIALOG_FINGER", true)
        intent.putExtra("URL_JUEGOS", url)
        context.startActivity(intent)
    }

    fun openGamesWebView(context: Context, url: String) {
        val intent = Intent(context, GamesWebViewActivity::class.java)
        intent.putExtra("URL_JUEGOS", url)
        context.startActivity(intent)
    }
}
