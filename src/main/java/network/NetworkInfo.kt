package network

import android.content.Context
import android.net.ConnectivityManager

/** The device's networks with their capabilities and links, one block per network. */
fun Context.getNetworkInfo(): String {
    val manager = getSystemService(ConnectivityManager::class.java) ?: return ""
    return manager.allNetworks.joinToString("\n\n") { network ->
        "network=$network\ncapabilities=${manager.getNetworkCapabilities(network)}\nlink=${manager.getLinkProperties(network)}"
    }
}
