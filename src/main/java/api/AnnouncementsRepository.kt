package api

import app.dorteto.shared.model.Announcement
import app.dorteto.shared.model.AppRelease

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess

import kotlinx.coroutines.sync.withLock
import app.network.ApiClient

/**
 * Репозиторий публичных данных:
 * - объявления (GET /announcements)
 * - информация о последнем релизе для Android (GET /app/release?platform=android)
 *
 * Оба метода собраны на общей инфраструктуре [ApiClient]: резолвинг API-origin и
 * device-заголовки. Токен к этим запросам не прикрепляется. Если сам запрос падает,
 * вызывается [ApiClient.clearApiOrigin], а ошибка пробрасывается дальше.
 */
class AnnouncementsRepository(private val api: ApiClient) {

    /**
     * Актуальные объявления. При любой ошибке она логируется, а возвращается пустой список.
     */
    suspend fun getAnnouncements(): List<Announcement> = runCatching {
        // Runs before api.baseUrl is read, so the request goes to the resolved origin.
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        // Публичный эндпоинт: токен не загружается, повтор после 401 не выполняется
        val withAuth = false
        var token = if (withAuth) api.loadAccessToken() else null
        var response = try {
            api.httpClient.get("${api.baseUrl}/announcements") {
                headers { api.appendHeaders(this, token) }
            }
        } catch (e: Throwable) {
            // Only transport exceptions reach here, not error statuses; the rethrown error is
            // caught by runCatching, so the caller gets an empty list.
            api.clearApiOrigin()
            throw e
        }
        if (withAuth && response.status == HttpStatusCode.Unauthorized) {
            // Refresh is serialized by refreshLock; the request is repeated once, and only if a new
            // token came back.
            token = api.refreshLock.withLock { api.refreshAccessToken() }
            if (token != null) {
                response = api.httpClient.get("${api.baseUrl}/announcements") {
                    headers { api.appendHeaders(this, token) }
                }
            }
        }
        // A non-2xx status becomes an exception, which runCatching turns into an empty list.
        if (!response.status.isSuccess()) throw api.parseApiError(response)
        response.body<List<Announcement>>()
    }.onFailure { println("AnnouncementsRepository: не удалось получить объявления: ${it.message}") }
        .getOrDefault(emptyList())

    /**
     * Последний релиз приложения для Android. null — если сервер не вернул релиз
     * или запрос не удался (ошибка логируется).
     */
    suspend fun getLatestRelease(): AppRelease? = runCatching {
        api.resolveApiOrigin()
        api.loadDeviceHeaders()
        // Публичный эндпоинт: токен не загружается, повтор после 401 не выполняется
        val withAuth = false
        var token = if (withAuth) api.loadAccessToken() else null
        var response = try {
            api.httpClient.get("${api.baseUrl}/app/release?platform=android") {
                headers { api.appendHeaders(this, token) }
            }
        } catch (e: Throwable) {
            // The rethrown error ends in getOrNull, so a failed request and an absent release both
            // yield null.
            api.clearApiOrigin()
            throw e
        }
        if (withAuth && response.status == HttpStatusCode.Unauthorized) {
            token = api.refreshLock.withLock { api.refreshAccessToken() }
            if (token != null) {
                response = api.httpClient.get("${api.baseUrl}/app/release?platform=android") {
                    headers { api.appendHeaders(this, token) }
                }
            }
        }
        if (!response.status.isSuccess()) throw api.parseApiError(response)
        // The body is nullable because the server may send no release.
        response.body<AppRelease?>()
    }.onFailure { println("AnnouncementsRepository: не удалось получить версию: ${it.message}") }
        .getOrNull()
}
