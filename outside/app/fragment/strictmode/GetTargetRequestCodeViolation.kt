package app.fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Triggered every time a fragment's [Fragment.getTargetRequestCode] is called.
 */
class GetTargetRequestCodeViolation(fragment: Fragment) : TargetViolation(
    fragment,
    "Attempting to get target request code from fragment $fragment"
)
