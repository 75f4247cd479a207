package app.network

/**
 * The built-in API origins, tried in this order after a stored api_origin. They are a setting: the
 * string array api_origins in res/values/api.xml, read in when Koin builds the ApiClient.
 */
object ApiOrigins {
    var list: List<String> = emptyList()
}
