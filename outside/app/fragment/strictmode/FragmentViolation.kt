package app.fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * A base class for all StrictMode violations.
 *
 * @param fragment The fragment that triggered the violation.
 * @param message The optional, detailed message for the violation.
 */
abstract class FragmentViolation(val fragment: Fragment, message: String? = null) :
    RuntimeException(message)
