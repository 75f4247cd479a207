package app.fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * A base class for all retain instance violations.
 */
abstract class RetainInstanceViolation(fragment: Fragment, message: String? = null) :
    FragmentViolation(fragment, message)
