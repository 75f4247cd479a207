package app.auth2

import androidx.lifecycle.ViewModel
import app.auth3.AuthApi

// ─── ViewModel ────────────────────────────────────────────────────────────────
class AuthViewModel(
    val authRepository: AuthApi
) : ViewModel()
