package app.theme

import androidx.compose.ui.graphics.Color

// Connection states on the main screen: each its own hue, all readable on white.
val StatusConnected = Color(0xFF2E7D32)
val StatusConnecting = Color(0xFFF9A825)
val StatusIdle = Color(0xFF757575)

// The banner shown while the subscription is not active.
val SubscriptionBannerBackground = Color(0xFFFFF3E0)
val SubscriptionBannerDot = Color(0xFFE65100)

// Latency badges: a background hue (drawn at low alpha) and a darker text of the same hue.
val StatusGood = Color(0xFF43A047)
val StatusGoodText = Color(0xFF1B5E20)
val StatusWarn = Color(0xFFFFB300)
val StatusWarnText = Color(0xFF8D6E00)
val StatusBad = Color(0xFFE53935)
val StatusBadText = Color(0xFFB71C1C)
