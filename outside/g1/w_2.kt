/*
 * Holds twelve shared one-argument callbacks, one for each O value. Each casts its argument, then
 * returns a fixed value, the argument itself or a flag read from it.
 */
package g1

import android.content.res.Configuration

/** One class for several stateless callbacks; [O] picks which body runs. */
public class w_2(
  arity: Int,
  @JvmField public val O: Int,
) : kotlin.jvm.internal.o_2(arity), (Any?) -> Any? {
  /**
   * Every branch casts first, so an argument of the wrong type throws ClassCastException even when
   * it is then ignored.
   */
  override fun invoke(value: Any?): Any? = when (O) {
    0 -> (value as f1.N_2).k0.d(8)
    1 -> {
      value as Configuration
      Unit
    }
    2 -> {
      value as M0.x_2
      true
    }
    3 -> {
      value as b1.b_2
      false
    }
    4 -> {
      val config = (value as f1.N_2).o()
      config != null && config.P
    }
    5 -> (value as f1.N_2).k0.d(8)
    6 -> {
      val config = (value as f1.N_2).o()
      // As in branch 4, a null config gives false; this branch also needs key m1.u_2.x in
      // config.O.
      config != null && config.P && config.O.containsKey(m1.u_2.x)
    }
    7 -> value as u1.L_2
    8 -> {
      value as h5.I_2
      Unit
    }
    9 -> U0_2.c(value)
    10 -> {
      value as K0.b_2
      null
    }
    else -> {
      value as h1_2
      Unit
    }
  }

  public companion object {
    @JvmField public val P: w_2 = w_2(1, 0)
    @JvmField public val Q: w_2 = w_2(1, 1)
    @JvmField public val R: w_2 = w_2(1, 2)
    @JvmField public val S: w_2 = w_2(1, 3)
    @JvmField public val T: w_2 = w_2(1, 4)
    @JvmField public val U: w_2 = w_2(1, 5)
    @JvmField public val V: w_2 = w_2(1, 6)
    @JvmField public val W: w_2 = w_2(1, 7)
    @JvmField public val X: w_2 = w_2(1, 8)
    @JvmField public val Y: w_2 = w_2(1, 9)
    @JvmField public val Z: w_2 = w_2(1, 10)
    @JvmField public val a0: w_2 = w_2(1, 11)
  }
}
