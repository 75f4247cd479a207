package app.network

/** The device model and OS that ApiClient sends as X-Device-Model and X-Device-Os. */
data class DeviceInfo(
    val model: String,
    val os: String,
)
