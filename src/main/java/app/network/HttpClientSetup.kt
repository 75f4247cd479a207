package app.network

import app.dorteto.setup.SetupActions
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/** The ApiClient's HttpClient: JSON bodies as SetupActions case 19 reads them, logging as case 20 sets it. */
object HttpClientSetup {
    fun configureClient(config: HttpClientConfig<*>, client: ApiClient) {
        config.install(ContentNegotiation) { json(Json { SetupActions(19)(this) }) }
        config.install(Logging) { SetupActions(20)(this) }
    }
}
