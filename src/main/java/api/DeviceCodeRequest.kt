/*
 * Serializable holder for one code string, stored under the key code.
 */
package api

import kotlinx.serialization.Serializable

@Serializable
data class DeviceCodeRequest(
    val code: String
)
