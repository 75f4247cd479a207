/*
 * Asks the tunnel service to stop by sending it an intent with the STOP action.
 */
package ui

import android.content.Intent
import app.dorteto.android.vpn.DorteToTunnelService
import app.vpn.ContextHolder

/**
 * Stops the tunnel service.
 */
fun stopVpn( viewModel: VpnViewModel ) {

        // Requires vpnCore to implement ContextHolder, or this cast throws.
        val ctx = (viewModel.vpnCore  as ContextHolder).context

        ctx.startService(
                Intent(ctx, DorteToTunnelService::class.java)
                        .setAction("app.dorteto.android.action.STOP")
        )
    }
