/*
 * Lays out an ItemGroup's children as a vertical stack. Each child's renderer draws at the
 * recorder's current origin with the shared state, options and colour, then the recorder moves
 * down by that child's height before the next child.
 */
package app.flow.ops;

import drawing.MeasureSpec;
import graphics.DrawOptions;
import graphics.DrawRecorder;
import graphics.DrawState;
import java.util.ArrayList;
import layout.ItemEntry;
import layout.ItemGroup;
import layout.ItemRenderer;
import style.ColorHolder;

public abstract class ChildRenderer {
  // Draws each child and moves down by its height before the next one.
  public static final void drawItems(ItemGroup itemGroup, DrawRecorder drawRecorder, DrawState drawState, float f, DrawOptions drawOptions, ColorHolder colorHolder, MeasureSpec measureSpec, int v) {
    ArrayList list = itemGroup.children;
    // The size is read once, so children appended while drawing are not visited.
    int size = list.size();
    for(int i = 0; i < size; ++i) {
      ItemEntry itemEntry = (ItemEntry)list.get(i);
      ItemRenderer itemRenderer = (ItemRenderer)itemEntry.renderer;
      itemRenderer.draw(drawRecorder, drawState, f, drawOptions, colorHolder, measureSpec, v);
      // Nothing undoes the translation, so the origin ends shifted by the summed heights; heights
      // 20 and 30 leave it 50 lower.
      drawRecorder.translate(0.0f, ((ItemRenderer)itemEntry.renderer).height());
    }
  }
}
