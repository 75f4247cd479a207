package app.dorteto.shared.model

import kotlinx.serialization.Serializable

/** The latest Android release from GET /app/release?platform=android. */
@Serializable
data class AppRelease(
    val versionCode: Int,
    val versionName: String,
    val changelog: String? = null,
    val mandatory: Boolean = false,
    val apkUrl: String,
)
