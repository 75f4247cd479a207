/*
 * O value 0 forwards a direction and a rect to F_2.d on the bound F_2. Any other O value computes
 * a flag for each descriptor index.
 */
package g1

/** One class for two bound function references; [O] picks which body runs. */
public class z_2(
  arity: Int,
  boundReceiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
  @JvmField public val O: Int,
) : kotlin.jvm.internal.l_2(arity, boundReceiver, owner, name, signature, flags),
  (Any?, Any?) -> Any? {
  override fun invoke(p1: Any?, p2: Any?): Any? = when (O) {
    0 -> {
      val direction = p1 as M0.c_2
      val rect = p2 as N0.g_2
      F_2.d(receiver as F_2, direction, rect)
    }
    else -> {
      val descriptor = p1 as u5.p_2
      val index = (p2 as Number).toInt()
      val marker = receiver as y5.w_2
      // The flag is true only when j(index) is false and element i(index) reports g(); it is also
      // stored in the receiver's b.
      val result = !descriptor.j(index) && descriptor.i(index).g()
      marker.b = result
      result
    }
  }
}
