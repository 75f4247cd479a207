package app.fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Triggered when a fragment is nested within another fragment without using the parent fragment's
 * child fragment manager.
 */
class NestedFragmentViolation(
    fragment: Fragment,
    expectedParentFragment: Fragment,
    containerId: Int
) : FragmentViolation(
    fragment,
    "Attempting to nest fragment $fragment within the view of parent fragment " +
            "$expectedParentFragment via container with ID $containerId without using parent's " +
            "childFragmentManager"
)
