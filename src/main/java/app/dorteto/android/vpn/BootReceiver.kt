package app.dorteto.android.vpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.util.Log

/**
 * Автоподключение при включении телефона.
 *
 * Обычно Android не даёт приложению автоматически запускаться.
 * Но после загрузки телефона можно поймать специальное сообщение
 * «загрузка завершена».
 *
 * Этот класс слушает такое сообщение и включает VPN,
 * если пользователь выбрал это в настройках.
 */
class BootReceiver : BroadcastReceiver() {

    /**
     * Срабатывает, когда система поймала сообщение (intent).
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Реагируем только на «телефон загрузился» или «включение с выключенного состояния».
        val isBoot = intent.action == Intent.ACTION_BOOT_COMPLETED ||
            intent.action == "android.intent.action.QUICKBOOT_POWERON"

        // Any other broadcast action ends here before preferences are read.
        if (!isBoot) return

        // Читаем режим автоподключения.
        val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        // Without auto_connect_mode, the boolean auto_connect maps to on_launch or off.
        val autoMode = prefs.getString("auto_connect_mode", null)
            ?: if (prefs.getBoolean("auto_connect", false)) "on_launch" else "off"

        // Если автоподключение выключено или только при запуске приложения, выходим.
        if (autoMode == "off" || autoMode == "on_launch") return

        // Есть ли уже интернет после включения телефона?
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // caps is null when there is no active network yet, which can happen right after boot.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        // With no connection this receiver only logs and returns; nothing in it retries later.
        if (caps == null) {
            Log.i("BootReceiver", "После загрузки сети ещё нет — жду появления")
            return
        }

        // Reached only for modes other than "off" and "on_launch", and only with non-null
        // capabilities.
        AutoConnect.connectNow(context, caps)
    }
}
