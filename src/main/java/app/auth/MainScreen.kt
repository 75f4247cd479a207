/*
 * Draws the main VPN screen: a large tappable status circle with a pulsing ring while a connection
 * is active, a subscription banner, an error line, live traffic figures and a button naming the
 * current server. Connection state and traffic come from the view model's `status` and `stats`
 * flows, and the profile is reloaded on every resume to decide whether connecting is allowed. A
 * tap on the circle leads to one of four outcomes: disconnect, a no-subscription message, the
 * system VPN consent screen, or a direct call to `connectToServer`. After consent is granted, the
 * permission launcher's callback continues along that same connect path. One `connectError` state
 * is written by the status effect, the tap handler, the permission callback and `connectToServer`,
 * and is read when the error line is drawn.
 */
package app.auth

import android.app.Activity
import android.net.VpnService
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.dorteto.R
import app.dorteto.shared.model.Profile
import app.theme.StatusConnected
import app.theme.StatusConnecting
import app.theme.StatusIdle
import app.theme.SubscriptionBannerBackground
import app.theme.SubscriptionBannerDot
import ui.VpnViewModel
import app.vpn.model.ConnectionState
import kotlin.math.ln
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * `vm` has a default value but comes before parameters that have none. Callers that skip it must
 * therefore pass the other arguments by name.
 */
@Composable
fun MainScreen(
    vm: VpnViewModel = koinViewModel(),
    selectedServerId: String?,
    selectedServerName: String?,
    onOpenServers: () -> Unit,
    onOpenAccount: () -> Unit,
    onOpenSettings: () -> Unit,
) {
    // Until the flows emit, the screen behaves as IDLE with no statistics.
    val status    by vm.status.collectAsState(ConnectionState.IDLE)
    val stats     by vm.stats.collectAsState(null)

    // Stays null until the first resume-triggered load finishes. While it is null, the banner is
    // hidden and `hasActiveSubscription` is false.
    var profile   by remember { mutableStateOf<Profile?>(null) }
    // Kept as a `MutableState` object rather than a delegated property so it can be handed to
    // `connectToServer` and written from there.
    val connectError = remember { mutableStateOf<String?>(null) }
    val defaultServerName = stringResource(R.string.main_ready)
    // A server passed from the server list is shown right away
    val serverName = remember(selectedServerName) {
        // Because `remember` is keyed on `selectedServerName`, a new name from the caller discards
        // any name that a successful connect wrote here. A null name falls back to the ready text.
        mutableStateOf(selectedServerName ?: defaultServerName)
    }

    val scope     = rememberCoroutineScope()
    val context   = LocalContext.current
    // These strings are resolved during composition because the click handler, the launcher
    // callback and the coroutines cannot call `stringResource`.
    val connectErrorPrefix   = stringResource(R.string.error_connect_failed)
    val vpnPermissionMessage = stringResource(R.string.error_vpn_permission)
    val noSubscriptionMessage = stringResource(R.string.error_no_subscription)
    val lifecycle = LocalLifecycleOwner.current

    // An observer added to an owner that is already resumed is still brought up to the current
    // state, so ON_RESUME also fires once right after registration. `onDispose` removes the
    // observer so it does not outlive the screen. The effect is keyed on the owner and
    // re-registers if the owner changes.
    DisposableEffect(lifecycle) {
        // Refresh the profile each time the screen returns to the foreground
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Each resume starts its own load. If loads overlap, the last one to finish sets
                // `profile`.
                scope.launch { profile = vm.loadProfile() }
            }
        }
        lifecycle.lifecycle.addObserver(observer)
        onDispose { lifecycle.lifecycle.removeObserver(observer) }
    }

    // The match is an exact, case-sensitive string comparison. For example, "active" gives true,
    // while "expired", a missing subscription or a null profile give false.
    val hasActiveSubscription = profile?.subscription?.status in setOf("active", "trial", "grace")

    // This runs again on every status change. CONNECTED clears any error. RECONNECTING shows the
    // generic connect error, ERROR the service's own text. Every other state leaves the current
    // message untouched.
    LaunchedEffect(status) {
        when (status) {
            ConnectionState.CONNECTED    -> connectError.value = null
            ConnectionState.RECONNECTING -> connectError.value = connectErrorPrefix
            // The effect restarts only when `status` changes. If a tap clears the message while
            // the state stays ERROR, the message is not shown again until another transition into
            // ERROR.
            ConnectionState.ERROR        -> connectError.value = vm.connectionError.value ?: connectErrorPrefix
            else -> Unit
        }
    }

    // Any result code other than RESULT_OK, such as the user backing out, shows the permission
    // message instead of connecting.
    val vpnPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            scope.launch {
                // Runs in the composition's scope, so the call is cancelled if the screen leaves
                // composition before it completes.
                connectToServer(vm, selectedServerId, serverName, connectErrorPrefix, connectError)
            }
        } else {
            connectError.value = vpnPermissionMessage
        }
    }

    Column(
        modifier                = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        Row(
            modifier              = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            Text(
                text  = "Tunnelwise",
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.headlineSmall
            )
            Row {
                IconButton(onClick = onOpenSettings) {
                    Icon(Icons.Filled.Settings, contentDescription = null)
                }
                IconButton(onClick = onOpenAccount) {
                    Icon(Icons.Filled.AccountCircle, contentDescription = null)
                }
            }
        }

        // The profile must be loaded before the banner can appear, so it does not flash up while
        // the subscription is still unknown.
        if (profile != null && !hasActiveSubscription) {
            Row(
                modifier              = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(SubscriptionBannerBackground)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment     = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(SubscriptionBannerDot)
                    )
                    Spacer(Modifier.width(10.dp))
                    Column {
                        Text(
                            text  = stringResource(R.string.main_subscription_inactive),
                            color = Color(0xFF7A4A05),
                            style = MaterialTheme.typography.labelLarge
                        )
                        Text(
                            text  = stringResource(R.string.main_subscription_hint),
                            color = Color(0xFF8A5B10),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }

        // `weight(1f)` gives this column all height left over by the top bar, the banner and the
        // bottom row, which keeps the server button at the bottom.
        Column(
            modifier            = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only CONNECTED, CONNECTING and RECONNECTING show the server name as the subtitle.
            // Every other state, ERROR included, uses the idle colour and the tap-to-connect hint.
            val (statusColor, statusTitle, statusSubtitle) = when (status) {
                ConnectionState.CONNECTED -> Triple(
                    StatusConnected,
                    stringResource(R.string.main_status_connected),
                    serverName.value
                )
                ConnectionState.CONNECTING,
                ConnectionState.RECONNECTING -> Triple(
                    StatusConnecting,
                    stringResource(R.string.main_status_connecting),
                    serverName.value
                )
                else -> Triple(
                    StatusIdle,
                    stringResource(R.string.main_status_idle),
                    stringResource(R.string.main_tap_to_connect)
                )
            }
            // These are exactly the three states that the tap handler treats as a request to
            // disconnect.
            val isActive = status == ConnectionState.CONNECTED ||
                status == ConnectionState.CONNECTING ||
                status == ConnectionState.RECONNECTING

            Box(contentAlignment = Alignment.Center) {
                if (isActive) {
                    // This 260 dp glow sits behind both the ring and the 184 dp circle, fading
                    // from the status colour to transparent.
                    Box(
                        Modifier
                            .size(260.dp)
                            .background(
                                Brush.radialGradient(
                                    listOf(statusColor.copy(alpha = 0.28f), Color.Transparent)
                                )
                            )
                    )
                }
                if (isActive) {
                    // Download and upload speeds are summed. Any state other than CONNECTED pulses
                    // at 1500 ms, and CONNECTED with zero throughput at 2200 ms. Otherwise the
                    // duration is 2200 − ln(1 + MB/s) × 420, clamped to 550–2200. For example, 1e6
                    // gives about 1909 ms and 1e7 about 1193 ms. From about 5e7 upward the value
                    // hits the 550 ms floor.
                    val throughput = (stats?.downloadSpeed ?: 0L) + (stats?.uploadSpeed ?: 0L)
                    // The pulse speeds up as throughput grows
                    PulsingRing(
                        color      = statusColor,
                        durationMs = if (status != ConnectionState.CONNECTED) 1500
                            else if (throughput <= 0L) 2200
                            else (2200 - (ln(1 + throughput / 1e6) * 420).toInt()).coerceIn(550, 2200)
                    )
                }
                // The circle has the same 184 dp size as `PulsingRing`, so the ring grows outward
                // from roughly the circle's edge.
                Box(
                    modifier         = Modifier
                        .size(184.dp)
                        .clip(CircleShape)
                        .background(statusColor, CircleShape)
                        .clickable {
                            // Any tap first clears the message so a stale error does not stay next
                            // to a new action.
                            connectError.value = null
                            when (status) {
                                ConnectionState.CONNECTED,
                                ConnectionState.CONNECTING,
                                ConnectionState.RECONNECTING -> vm.disconnect()
                                else -> if (!hasActiveSubscription) {
                                    // This branch is also taken when the profile has not loaded
                                    // yet, because `hasActiveSubscription` is false while
                                    // `profile` is null.
                                    connectError.value = noSubscriptionMessage
                                } else {
                                    // `prepare` returns an Intent when the user still has to grant
                                    // VPN consent, and null when consent already exists, in which
                                    // case the code connects straight away.
                                    val permissionIntent = VpnService.prepare(context)
                                    if (permissionIntent != null) {
                                        vpnPermissionLauncher.launch(permissionIntent)
                                    } else {
                                        scope.launch {
                                            connectToServer(vm, selectedServerId, serverName, connectErrorPrefix, connectError)
                                        }
                                    }
                                }
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text  = statusTitle,
                            color = Color.White,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Text(
                            text     = statusSubtitle,
                            color    = Color.White.copy(alpha = 0.82f),
                            maxLines = 1,
                            style    = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }

            // Reading `.value` during composition subscribes this screen, so every write from the
            // effect, the handlers or `connectToServer` redraws the error line.
            val errorText = connectError.value
            if (errorText != null) {
                Spacer(Modifier.height(16.dp))
                Text(
                    text  = errorText,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // Connection statistics
            if (status == ConnectionState.CONNECTED) {
                Spacer(Modifier.height(32.dp))
                // A local copy lets the whole row work from one snapshot of the stats value.
                val currentStats = stats
                Row(
                    modifier              = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .padding(vertical = 18.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    LabeledValue(
                        formatSpeed(currentStats?.downloadSpeed ?: 0L),
                        stringResource(R.string.stat_download)
                    )
                    LabeledValue(
                        formatSpeed(currentStats?.uploadSpeed ?: 0L),
                        stringResource(R.string.stat_upload)
                    )
                    // Units are decimal. For example, 2.5e9 bytes shows "2.5 ГБ" and 3.5e8 bytes
                    // shows "350 МБ". `format` uses the default locale, so the decimal separator
                    // can be a comma.
                    val totalBytes = (currentStats?.totalBytes ?: 0L).toDouble()
                    val totalGigabytes = totalBytes / 1e9
                    LabeledValue(
                        if (totalGigabytes >= 1.0) "%.1f ГБ".format(totalGigabytes)
                        else "%.0f МБ".format(totalBytes / 1e6),
                        stringResource(R.string.stat_traffic)
                    )
                }
            }
        }

        Row(
            modifier              = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            Button(onClick = onOpenServers) {
                // The check icon appears only when connected. In every other state the button
                // shows just the name.
                if (status == ConnectionState.CONNECTED) {
                    Icon(Icons.Filled.CheckCircle, contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(Modifier.width(8.dp))
                }
                // Shows the ready text until a server name is passed in or a successful connect
                // writes the name returned by the view model.
                Text(text = serverName.value, maxLines = 1)
            }
        }
        Spacer(Modifier.height(24.dp))
    }
}

/**
 * Draws a 184 dp circle outline that grows from 0.86 to 1.34 scale while its alpha fades from 0.85
 * to 0. Both animations are linear, share `durationMs` and restart together, so each cycle looks
 * like one expanding, vanishing wave. At 2200 ms, the midpoint at 1100 ms is scale 1.10 with alpha
 * 0.425. The caller changes `durationMs` as throughput changes.
 */
@Composable
private fun PulsingRing(color: Color, durationMs: Int) {
    val transition = rememberInfiniteTransition(label = "pulse")
    val scale by transition.animateFloat(
        initialValue  = 0.86f,
        targetValue   = 1.34f,
        animationSpec = infiniteRepeatable(tween(durationMs, easing = LinearEasing), RepeatMode.Restart),
        label         = "pulse-scale"
    )
    val alpha by transition.animateFloat(
        initialValue  = 0.85f,
        targetValue   = 0f,
        animationSpec = infiniteRepeatable(tween(durationMs, easing = LinearEasing), RepeatMode.Restart),
        label         = "pulse-alpha"
    )
    Box(
        modifier = Modifier
            .size(184.dp)
            .scale(scale)
            .border(2.dp, color.copy(alpha = alpha), CircleShape)
    )
}

/**
 * Stacks an uppercased label above its value. The "tnum" font feature asks for equal-width digits,
 * so changing numbers do not shift sideways.
 */
@Composable
private fun LabeledValue(value: String, label: String) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text  = label.uppercase(),
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text  = value,
            style = MaterialTheme.typography.headlineSmall.copy(fontFeatureSettings = "tnum"),
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}

/**
 * `connect` yields a Result. On success, the shown server name is replaced with the name of the
 * server actually returned. On failure, the caller's fixed message is shown rather than the
 * exception text. Success does not clear the error here; the status effect clears it when the
 * state becomes CONNECTED. A null `serverId` is passed through unchanged.
 */
private suspend fun connectToServer(
    vm: VpnViewModel,
    serverId: String?,
    serverName: MutableState<String>,
    errorMessage: String,
    connectError: MutableState<String?>,
) {
    vm.connect(serverId)
        .onSuccess { serverName.value = it.name }
        .onFailure { connectError.value = errorMessage }
}

/**
 * Uses decimal units with no separate bytes case. For example, 2,500,000 gives "2.5 МБ/с" and 0
 * gives "0 КБ/с". 999,999 stays below 1.0 MB/s but rounds to "1000 КБ/с".
 */
private fun formatSpeed(bytesPerSec: Long): String {
    val bytes = bytesPerSec.toDouble()
    val megabytes = bytes / 1e6
    return if (megabytes >= 1.0) "%.1f МБ/с".format(megabytes)
        else "%.0f КБ/с".format(bytes / 1000.0)
}
