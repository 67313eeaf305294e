/*
 * Reads device state for events: the last battery broadcast and the active network's transport
 * type.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Источники сведений об устройстве для событий
 */
class DataProviders(val context: Context) {
  val batteryProvider = BatteryProvider(context)
  val networkProvider = NetworkProvider(context)
}

/**
 * registerReceiver with a null receiver registers nothing; it returns the last sticky battery
 * broadcast, or null if there is none.
 */
class BatteryProvider(private val context: Context) {
  // Последнее (sticky) сообщение о состоянии батареи
  val batteryIntent: Intent?
    get() = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
}

class NetworkProvider(val context: Context) {
  // "WIFI", "CELLULAR" или пустая строка, если тип подключения неизвестен
  fun connectionType(): String {
    // Returns an empty string when there is no connectivity service, no active network or no
    // capabilities.
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return ""
    // A SecurityException, thrown when the app may not read network state, is treated like an
    // unknown connection.
    val capabilities = try {
      manager.getNetworkCapabilities(manager.activeNetwork)
    } catch (e: SecurityException) {
      null
    } ?: return ""
    // Wi-Fi is checked first, so a network that has both transports reports "WIFI".
    return when {
      capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
      capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
      else -> ""
    }
  }
}
