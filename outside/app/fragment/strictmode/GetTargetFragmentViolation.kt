package app.fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Triggered every time a fragment's [Fragment.getTargetFragment] is called.
 */
class GetTargetFragmentViolation(fragment: Fragment) :
    TargetViolation(fragment, "Attempting to get target fragment from fragment $fragment")
