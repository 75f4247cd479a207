package app.dorteto.setup

import org.koin.dsl.module

/** The latency probe and AuthApi (SetupActions case 17). */
object SetupModule {
    val module = module { SetupActions(17)(this) }
}
