package app.dorteto.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.auth.navigation.NavHostBuilder

/** The app's NavHost: every route from NavHostBuilder, starting on main when logged in, else onboarding. */
object MainContent {
    @Composable
    fun render(isLoggedIn: Boolean) {
        val navController = rememberNavController()
        // The server chosen on the servers route, read by the main route; null is the automatic choice.
        val selectedServerId = remember { mutableStateOf<String?>(null) }
        val selectedServerName = remember { mutableStateOf<String?>(null) }
        NavHost(
            navController = navController,
            startDestination = if (isLoggedIn) "main" else "onboarding",
            builder = NavHostBuilder(navController, selectedServerId, selectedServerName, 0),
        )
    }
}
