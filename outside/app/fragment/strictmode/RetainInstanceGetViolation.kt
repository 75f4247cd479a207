package app.fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Triggered when a fragment's [Fragment.getRetainInstance] is called.
 */
class RetainInstanceGetViolation(fragment: Fragment) :
    RetainInstanceViolation(fragment, "Attempting to get retain instance for fragment $fragment")
