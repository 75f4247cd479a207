package api

/**
 * What AuthApi.parseAuthResult reads from a QR, device-code or Telegram claim: the saved tokens
 * (QrAuthSuccess), or the status the server reports while it waits (QrWaiting).
 */
sealed interface PollStatus
