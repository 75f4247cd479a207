package l3

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/** The ApiClient's HttpClient: JSON bodies both ways, and request lines logged at INFO. */
object HttpClientSetup {
    fun configureClient(config: HttpClientConfig<*>, client: ApiClient) {
        config.install(ContentNegotiation) {
            json(Json {
                encodeDefaults = true
                ignoreUnknownKeys = true
                isLenient = true
            })
        }
        config.install(Logging) {
            level = LogLevel.INFO
        }
    }
}
