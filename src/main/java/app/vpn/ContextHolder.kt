package app.vpn

import android.content.Context
import app.vpn.model.AuthService

/**
 * ContextHolder 持有一个 [Context]。
 */
class ContextHolder(val context: Context) : AuthService
