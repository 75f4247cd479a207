package app.vpn.model

/** The tunnel's state as the service reports it and the main screen shows it. */
enum class ConnectionState { IDLE, CONNECTING, CONNECTED, RECONNECTING, ERROR }
