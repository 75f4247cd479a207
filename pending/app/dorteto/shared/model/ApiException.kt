package app.dorteto.shared.model

import x5.o_2

/**
 * The message is overridden and also passed to Exception, so both report it.
 */
class ApiException(
    val code: String,
    override val message: String,
    val details: o_2? = null,
) : Exception(message)
