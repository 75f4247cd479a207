package app.dorteto.auth

import androidx.lifecycle.ViewModel
import app.dorteto.data.auth.AuthRepository
import app.dorteto.data.profile.ProfileRepository

/**
 * Repositories are public so the job functions call them directly.
 */
class AuthViewModel(
    val profileRepository: ProfileRepository,
    val authRepository: AuthRepository
) : ViewModel()
