package app.dorteto.di

import app.dorteto.setup.SetupActions
import org.koin.dsl.module

/** The VPN core and the view models (SetupActions case 0). */
object CoreModule {
    val module = module { SetupActions(0)(this) }
}
