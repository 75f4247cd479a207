/*
 * Writes int and object arguments into the current block of an ArgumentList. Each kind has its own
 * bitmask, so writing the same slot twice reports through composeError instead of silently
 * overwriting. Int and object slots are counted separately, so int index 0 and object index 0
 * never collide.
 */
package app.flow.ops;

import commands.ArgumentList;
import runtime.ComposerKt;

public abstract class ArgumentPusher {
  // Each slot may be written once; the mask records the slots already written.
  public static final void pushInt(ArgumentList argumentList, int index, int value) {
    // Java masks an int shift count to its low five bits, so index must stay within 0 to 31; index
    // 32 would share the bit of index 0.
    int bit = 1 << index;
    int mask = argumentList.intMask;
    if((mask & bit) != 0) {
      int stableFlags = ArgumentList.stableFlags;
      ComposerKt.composeError("Already pushed argument " + argumentList.getSpec().getIntName(index));
      throw null;
    }
    argumentList.intMask = bit | mask;
    // The current block is the last intCount entries ending at intEnd; for example intEnd 10,
    // intCount 3 and index 1 store into intValues[8].
    argumentList.intValues[argumentList.intEnd - argumentList.getSpec().intCount + index] = value;
  }

  public static final void pushObject(ArgumentList argumentList, int index, Object value) {
    int bit = 1 << index;
    int mask = argumentList.objectMask;
    if((mask & bit) != 0) {
      int stableFlags = ArgumentList.stableFlags;
      ComposerKt.composeError("Already pushed argument " + argumentList.getSpec().getObjectName(index));
      throw null;
    }
    argumentList.objectMask = bit | mask;
    // Same layout for objects: objectEnd 4, objectCount 2 and index 0 store into objectValues[2].
    argumentList.objectValues[argumentList.objectEnd - argumentList.getSpec().objectCount + index] = value;
  }
}
