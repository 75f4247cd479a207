package app.fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Triggered every time a fragment's [Fragment.setRetainInstance] is called.
 */
class SetRetainInstanceViolation(fragment: Fragment) :
    RetainInstanceViolation(fragment, "Attempting to set retain instance for fragment $fragment")
