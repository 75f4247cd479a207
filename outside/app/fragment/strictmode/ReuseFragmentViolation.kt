package app.fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Triggered when a fragment is reused.
 *
 * @param fragment The fragment that triggered the violation.
 * @param previousFragmentId The previous ID of the fragment.
 */
class ReuseFragmentViolation(fragment: Fragment, previousFragmentId: String) :
    FragmentViolation(
        fragment,
        "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
    )
