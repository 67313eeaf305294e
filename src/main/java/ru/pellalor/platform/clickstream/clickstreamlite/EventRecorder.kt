/*
 * EventRecorder turns a ClickEvent into an EventModel and adds device details where they can be
 * read: battery level, last known location, connection type, IP address and operator name. A field
 * is set only when its value is non-empty or non-null, so unreadable data leaves it unset rather
 * than failing. The finished model goes onto a shared queue under its lock, and the queue flushes
 * either at once or when enough events build up.
 */
package ru.pellalor.platform.clickstream.clickstreamlite

import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import java.net.NetworkInterface
import java.net.SocketException
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.EventData
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.DataProviders
import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.EventModel
import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.EventParam
import device.signals.PermissionUtils

/**
 * Класс для записи событий
 */
class EventRecorder(
  val eventData: EventData,
  dataProviders: DataProviders
) {
  // Дополнение события данными об устройстве и добавление его в очередь
  fun record(event: ClickEvent) {
    // Event params become a list of EventParam key/value pairs.
    val eventModel = EventModel(
      event.type,
      event.category,
      event.label,
      event.value,
      event.params.map { (key, value) -> EventParam(key, value) }
    )
    val provider = eventData.builder.provider

    // Уровень заряда батареи
    val batteryIntent = provider.batteryProvider.batteryIntent
    // Level is scaled to a percentage. For example, level 45 and scale 50 give 4500 / 50 = "90.0".
    // If both extras are missing, the two -1 defaults give "100.0".
    val batteryLevel = if (batteryIntent != null) {
      ((batteryIntent.getIntExtra("level", -1) * 100).toFloat() / batteryIntent.getIntExtra("scale", -1)).toString()
    } else {
      ""
    }

    if (batteryLevel.isNotEmpty()) {
      eventModel.batteryLevel = batteryLevel
    }

    // Широта и долгота местоположения
    val context = provider.context
    // Either fine or coarse permission is enough. Providers are tried in the order gps, network,
    // passive, and the first non-null last-known fix wins. Any exception gives no location.
    val location: Location? = try {
      if (PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") ||
        PermissionUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
      ) {
        val locationManager = context.getSystemService("location") as LocationManager?
        if (locationManager != null) {
          (if (locationManager.isProviderEnabled("gps")) locationManager.getLastKnownLocation("gps") else null)
            ?: (if (locationManager.isProviderEnabled("network")) locationManager.getLastKnownLocation("network") else null)
            ?: (if (locationManager.isProviderEnabled("passive")) locationManager.getLastKnownLocation("passive") else null)
        } else {
          null
        }
      } else {
        null
      }
    } catch (e: Exception) {
      null
    }

    if (location != null) {
      eventModel.latitude = location.latitude.toString()
      eventModel.longitude = location.longitude.toString()
    }

    // Тип сетевого подключения
    val connectionType = provider.networkProvider.connectionType()

    if (connectionType.isNotEmpty()) {
      eventModel.connectionType = connectionType
    }

    // IP-адрес
    val networkProvider = provider.networkProvider
    // Looks up the connection type again, and the IP source is chosen by that result. Any other
    // type gives no address.
    val ipAddress = when (networkProvider.connectionType()) {
      "WIFI" -> {
        val wifiManager = networkProvider.context.getSystemService("wifi") as WifiManager?
        val connectionInfo: WifiInfo? = if (wifiManager != null) {
          val hasWifiState = try {
            PermissionUtils.hasPermission(networkProvider.context, "android.permission.ACCESS_WIFI_STATE")
          } catch (e: Exception) {
            false
          }
          if (hasWifiState) {
            try {
              wifiManager.connectionInfo
            } catch (e: SecurityException) {
              null
            }
          } else {
            null
          }
        } else {
          null
        }
        if (connectionInfo != null) {
          val ip = connectionInfo.ipAddress
          "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
        } else {
          null
        }
      }
      "CELLULAR" -> {
        try {
          val interfaces = NetworkInterface.getNetworkInterfaces()
          var found: String? = null
          if (interfaces != null) {
            // Первый адрес, не являющийся loopback
            search@ while (interfaces.hasMoreElements()) {
              val addresses = interfaces.nextElement().inetAddresses
              while (addresses.hasMoreElements()) {
                val address = addresses.nextElement()
                if (!address.isLoopbackAddress) {
                  found = address.hostAddress
                  break@search
                }
              }
            }
          }
          found
        } catch (e: SocketException) {
          null
        }
      }
      else -> null
    } ?: ""

    if (ipAddress.isNotEmpty()) {
      eventModel.ipAddress = ipAddress
    }

    // Название сетевого оператора
    val operatorProvider = provider.networkProvider
    // The operator name is read only with READ_PHONE_STATE. Without it, it stays "".
    val networkOperator = if (!PermissionUtils.hasPermission(operatorProvider.context, "android.permission.READ_PHONE_STATE")) {
      ""
    } else {
      val telephonyManager = operatorProvider.context.getSystemService("phone") as TelephonyManager?
      telephonyManager?.networkOperatorName ?: ""
    }

    if (networkOperator.isNotEmpty()) {
      eventModel.networkOperator = networkOperator
    }

    val queue = eventData.core.queue

    // Holding the queue's lock makes the add and the size check one step, so concurrent recorders
    // cannot each skip a flush.
    synchronized(queue.lock) {

      queue.events.add(eventModel)

      when {
        // An event of type "sensitive" flushes at once. Otherwise the queue flushes once it holds
        // 10 or more events.
        eventModel.type == "sensitive" -> queue.flush()
        queue.events.size >= 10 -> queue.flush()
      }
    }
  }
}
