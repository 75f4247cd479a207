// A stand-in for the app's API server, written from the client's calls (not from the real server);
// used by the tests and by the start command. This file is the start command: it runs the stub on
// 127.0.0.1 (port args[0], or 8787) until the process is stopped.
package stubs.server

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 8787
    val server = StubApiServer(port).start()
    server.addAnnouncement("Stub server", "You are talking to the local stand-in of the API server.")
    println("Stub API server at ${server.origin} (API under ${server.origin}/v1, stub calls under ${server.origin}/_stub/)")
    println("Probe ports: open ${server.openProbePort}, closed ${server.closedProbePort}")
    Thread.currentThread().join()
}
