package app.fragment.strictmode

import androidx.fragment.app.Fragment

/**
 * Triggered every time a fragment's [Fragment.setUserVisibleHint] is called.
 *
 * @param isVisible The user-visible hint set on the fragment.
 */
class SetUserVisibleHintViolation(fragment: Fragment, isVisible: Boolean) :
    FragmentViolation(
        fragment,
        "Attempting to set user visible hint to $isVisible for fragment $fragment"
    )
