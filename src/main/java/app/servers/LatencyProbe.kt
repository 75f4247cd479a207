package app.servers

/** The latency probe that ServersViewModel holds; the probe itself is app.servers.tcpProbe. */
class LatencyProbe
