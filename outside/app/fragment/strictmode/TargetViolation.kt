package app.fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * A base class for all target fragment and request code violations.
 */
abstract class TargetViolation(fragment: Fragment, message: String? = null) :
    FragmentViolation(fragment, message)
