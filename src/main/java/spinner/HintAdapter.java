/*
 * Supplies list items to a material spinner and hides the selected item from the dropdown when the
 * inherited hint mode is off, so a count and position map stay consistent.
 */
package spinner;

import android.content.Context;

import com.jaredrummler.materialspinner.MaterialSpinnerBaseAdapter;

import java.util.List;

public class HintAdapter<T> extends MaterialSpinnerBaseAdapter {

  private final List<T> items;

  public HintAdapter(Context context, List<T> items) {
    super(context);
    this.items = items;
  }

  @Override public T get(int position) {
    return items.get(position);
  }

  @Override public int getCount() {
    final int itemsSize = items.size();
    return itemsSize == 1 || isHintEnabled() ? itemsSize : itemsSize - 1;
  }

  @Override public T getItem(int position) {
    if (isHintEnabled()) {
      return items.get(position);
    } else {
      // Positions at or past the selected index shift up by one: with A, B, C and B selected,
      // positions 0 and 1 give A and C.
      return position >= getSelectedIndex() && items.size() != 1
          ? items.get(position + 1)
          : items.get(position);
    }
  }

  @Override public List<T> getItems() {
    return items;
  }
}
