/*
 * Coordinates the VPN tunnel for the UI. connect picks a server, builds a TunnelConfig and sends a
 * START intent to the tunnel service, while disconnect sends a STOP intent through stopVpn.
 * Connection state, errors and traffic figures are not held here; they are read from the service's
 * shared flows. Both connect and stopVpn need vpnCore to implement ContextHolder to get a Context.
 */
package ui

import android.content.Intent
import android.net.VpnService
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import api.AccountApi
import api.ServersFetcher
import app.dorteto.android.vpn.DorteToTunnelService
import app.dorteto.shared.model.Profile
import app.dorteto.shared.model.ServerEntry
import app.vpn.ContextHolder
import app.vpn.model.VpnCore
import app.vpn.model.ConnectionState
import app.vpn.model.TrafficStats
import app.vpn.model.TunnelConfig
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel coordinating the VPN tunnel.
 */
class VpnViewModel(
        val vpnCore: VpnCore,
        private val serversRepository: ServersFetcher,
        val profileRepository: AccountApi,
) : ViewModel() {

    /**
     * These are read-only views of flows owned by DorteToTunnelService, so every view model
     * instance sees the same values.
     */
    val status: StateFlow<ConnectionState> =
            DorteToTunnelService.connectionState.asStateFlow()

    val connectionError: StateFlow<String?> =
            DorteToTunnelService.connectionError.asStateFlow()

    val stats: StateFlow<TrafficStats> =
            DorteToTunnelService.trafficStats.asStateFlow()

    /** The profile from GET /me, or null when it could not be loaded. */
    suspend fun loadProfile(): Profile? {
        val profile = mutableStateOf<Profile?>(null)
        // Inside coroutineScope, this two-argument call resolves to the top-level
        // CoroutineScope.loadProfile extension, not to this member, and it finishes before the
        // scope returns.
        coroutineScope { loadProfile(this@VpnViewModel, profile) }
        // The value stays null when the fetch threw, because the extension writes only on success.
        return profile.value
    }

    fun disconnect() = stopVpn(this)

    suspend fun connect(serverId: String?): Result<ServerEntry> {
        val context = (vpnCore as ContextHolder).context
        // prepare returns a non-null Intent while user consent is still needed. connect does not
        // launch that Intent; it only returns the failure.
        val permissionIntent = VpnService.prepare(context)
        if (permissionIntent != null) {
            return Result.failure(IllegalStateException("VPN_PERMISSION_DENIED"))
        }

        val servers = serversRepository.fetchServers(false).first.servers
        // An unknown serverId falls back to the lowest-load server. An empty list leads to
        // NO_SERVERS_AVAILABLE.
        val server = serverId?.let { id -> servers.find { it.id == id } }
                ?: servers.minByOrNull { rankForLoad(it.load) }
                ?: return Result.failure(IllegalStateException("NO_SERVERS_AVAILABLE"))

        val credentials = server.config.uuid
                ?: return Result.failure(IllegalStateException("VLESS_CREDENTIALS_NOT_READY"))

        val tunnelConfig = TunnelConfig(
                locationName = server.name,
                protocol = server.config.protocol,
                transport = server.config.transport,
                address = server.config.address,
                port = server.config.port,
                sni = server.config.sni,
                publicKey = server.config.publicKey,
                shortId = server.config.shortId,
                flow = server.config.flow,
                uuid = credentials,
                hysteria2 = server.hysteria2,
        )

        val userId = tunnelConfig.uuid
                ?: return Result.failure(IllegalStateException("VLESS_CREDENTIALS_NOT_READY"))

        // When hysteria2 is null, the hy_ extras carry null and hy_port falls back to 8444.
        val serviceIntent = Intent(context, DorteToTunnelService::class.java)
                .setAction("app.dorteto.android.action.START")
                .putExtra("protocol", tunnelConfig.protocol)
                .putExtra("address", tunnelConfig.address)
                .putExtra("port", tunnelConfig.port)
                .putExtra("uuid", userId)
                .putExtra("sni", tunnelConfig.sni)
                .putExtra("public_key", tunnelConfig.publicKey)
                .putExtra("short_id", tunnelConfig.shortId)
                .putExtra("flow", tunnelConfig.flow)
                .putExtra("location_name", tunnelConfig.locationName)
                .putExtra(
                        "hy_port",
                        tunnelConfig.hysteria2?.port ?: 8444,
                )
                .putExtra("hy_password", tunnelConfig.hysteria2?.password)
                .putExtra("hy_sni", tunnelConfig.hysteria2?.sni)
                .putExtra(
                        "hy_pubkey",
                        tunnelConfig.hysteria2?.pubkeySha256,
                )
                .putExtra("hy_obfs", tunnelConfig.hysteria2?.obfsPassword)

        // Success only means the start request was sent. Connection progress is reported later
        // through status and connectionError.
        context.startForegroundService(serviceIntent)
        return Result.success(server)
    }

    /**
     * For example, loads medium, null and low rank 1, 2 and 0, so minByOrNull picks low. On a tie
     * the first server in the list wins, and unknown strings rank the same as null.
     */
    private fun rankForLoad(load: String?): Int = when (load) {
        "low" -> 0
        "medium" -> 1
        else -> 2
    }
}
