/*
 * Abstract path base; its companion loads the native library when the companion class is
 * initialized.
 */
package g2

import android.graphics.Path

public abstract class c_2(
  path: Path,
  conicEvaluation: a_2 = a_2.AsQuadratics,
  tolerance: Float = 0.25f,
) {
  public companion object {
    init {
      System.loadLibrary("androidx.graphics.path")
    }
  }
}
