/*
 * Stands in for Play services location (FusedLocationProviderClient), which Robolectric lacks: the
 * client answers the location the host holds, the newest last known location of its
 * LocationManager (on Robolectric, the one ShadowLocationManager is given).
 */
package stubs

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy

object LocationStandIn {

    /** A client whose getCurrentLocation / getLastLocation answer the host's location (or null). */
    fun client(context: Context): FusedLocationProviderClient =
        Proxy.newProxyInstance(
            FusedLocationProviderClient::class.java.classLoader,
            arrayOf(FusedLocationProviderClient::class.java),
        ) { proxy, method, args ->
            when (method.name) {
                "getCurrentLocation", "getLastLocation" -> Tasks.forResult(hostLocation(context))
                "toString" -> "LocationStandIn"
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                else -> throw UnsupportedOperationException("LocationStandIn: ${method.name}")
            }
        } as FusedLocationProviderClient

    private fun hostLocation(context: Context): Location? {
        val manager = context.getSystemService(LocationManager::class.java)!!
        return manager.allProviders
            .mapNotNull { manager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
    }
}
