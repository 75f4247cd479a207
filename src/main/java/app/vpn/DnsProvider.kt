package app.vpn

/**
 * One choice on the DNS screen: id is the mode stored in DnsConfig's dns_prefs, name and servers
 * are the two lines the row shows.
 */
data class DnsProvider(
    val id: String,
    val name: String,
    val servers: String,
)
