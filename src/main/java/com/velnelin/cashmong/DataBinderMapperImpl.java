/*
 * Supplies this module's data binding mapper. It hands three dependency mappers to the framework,
 * and because its tag table is empty it never creates a binding itself. Layout lookups by tag go
 * to an empty map, so they always return 0. Binding-id lookups resolve through a fixed table of
 * six names.
 */
package com.velnelin.cashmong;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Sized zero and never filled, so get() returns the default 0 for every layout id, and the tag
   * check in both getDataBinder methods never runs.
   */
  private static final SparseIntArray emptyTagIds = new SparseIntArray(0);


  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds the three mappers in the order they are added here, and that is the order the
    // framework receives them.
    ArrayList<DataBinderMapper> localList = new ArrayList<>(3);
    localList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    localList.add(new com.zennorel.admanager.DataBinderMapperImpl());
    localList.add(new com.ralnezo.sdk.DataBinderMapperImpl());
    return localList;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = emptyTagIds.get(layoutId);
    if(localizedLayoutId > 0) {
        final Object tag = view.getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = emptyTagIds.get(layoutId);
    if(localizedLayoutId > 0) {
        final Object tag = views[0].getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // Unboxes only when an entry is found, so an unknown tag gives 0, the same as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Any id outside 0 to 5 has no entry, and the method returns null for it.
    String tmpVal = BrIdMap.brIds.get(id);
    return tmpVal;
  }

  private static class LayoutIdMap {

    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class BrIdMap {

    static final SparseArray<String> brIds = new SparseArray<String>(6);

    static {
      brIds.put(0, "_all");
      brIds.put(1, "advertisement");
      brIds.put(2, "callback");
      brIds.put(3, "listener");
      brIds.put(4, "mission");
      brIds.put(5, "reward");
    }
  }
}
