/*
 * Exposes the account and auth APIs, under repository aliases, for the auth jobs to call.
 */
package app.dorteto.auth

import androidx.lifecycle.ViewModel
import api.AuthApi as AuthRepository
import api.AccountApi as ProfileRepository

class AuthViewModel(
    val profileRepository: ProfileRepository,
    val authRepository: AuthRepository
) : ViewModel()
