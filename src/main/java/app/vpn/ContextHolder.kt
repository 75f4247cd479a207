package app.vpn

import android.content.Context
import app.vpn.model.VpnCore

/**
 * ContextHolder holds the app's [Context].
 */
class ContextHolder(val context: Context) : VpnCore
