/*
 * Turns a bound F_2 view into a three-argument callback. It builds a K0.a_2 decoration from the
 * view's current density and font scale, then passes it with the transfer data to Z_2.a.a.
 */
package g1

import android.view.View

public class y_2(
  arity: Int,
  boundReceiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : kotlin.jvm.internal.l_2(arity, boundReceiver, owner, name, signature, flags),
  (Any?, Any?, Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val transferData = p1 as K0.i
    val decorationSize = (p2 as N0.k_2).a
    val drawDecoration = p3 as (Any?) -> Any?
    val view: View = receiver as F_2
    val resources = view.context.resources
    val density = resources.displayMetrics.density
    val fontScale = resources.configuration.fontScale
    val densityInfo = A1.d_2(density, fontScale)
    val decoration = K0.a_2(densityInfo, decorationSize, drawDecoration, null)
    return Z_2.a.a(view, transferData, decoration)
  }
}
