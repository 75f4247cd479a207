/*
 * Returns true only when the navigation controller's back stack map has no key equal to the
 * destination's id, whatever the variant.
 */
package app.ui.nav

class DestinationFilterLambda(val navController: NavController, val variant: Int) : (Destination) -> Boolean {
    override fun invoke(destination: Destination): Boolean {
        return when (variant) {
            0 -> !navController.backStackMap.containsKey(destination.id)
            else -> !navController.backStackMap.containsKey(destination.id)
        }
    }
}
