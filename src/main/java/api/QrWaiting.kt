/*
 * Polling result holding a status string; toString prints Waiting, not QrWaiting.
 */
package api

public data class QrWaiting(
  public val status: String,
) : PollStatus {
  override fun toString(): String = "Waiting(status=$status)"
}
