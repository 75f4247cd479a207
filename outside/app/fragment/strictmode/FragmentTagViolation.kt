package app.fragment.strictmode

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Triggered when the <fragment> tag is used to add a fragment.
 *
 * @param fragment The fragment that triggered the violation.
 * @param container The view container that you are adding the fragment to.
 */
class FragmentTagViolation(fragment: Fragment, container: ViewGroup?) :
    FragmentViolation(
        fragment,
        "Attempting to use <fragment> tag to add fragment $fragment to container $container"
    )
