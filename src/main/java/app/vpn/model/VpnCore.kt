package app.vpn.model

/** The VPN core the view model drives; ContextHolder, holding the app's context, is the one in use. */
interface VpnCore
