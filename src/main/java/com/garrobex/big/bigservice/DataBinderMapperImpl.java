/*
 * Maps this module's layout resource ids to their binding classes for the data binding library. A
 * layout id is first turned into a small local code through a lookup table. The single-view
 * getDataBinder then checks the root view's tag against the expected layout tag and builds the
 * matching binding. Lookups from tag to layout id and from variable id to name go to shared
 * tables, and the base adapters mapper is listed as a dependency.
 */
package com.garrobex.big.bigservice;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrobex.big.bigservice.databinding.BigFragmentPolicyBindingImpl;
import com.garrobex.big.bigservice.databinding.BigFragmentServiceStatusBindingImpl;
import com.garrobex.big.bigservice.databinding.BigStatusWidgetBindingImpl;
import com.garrobex.big.bigservice.databinding.BigViewBlockedDataItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, which callers
   * read as not handled.
   */
  private static final int LAYOUT_BIGFRAGMENTPOLICY = 1;

  private static final int LAYOUT_BIGFRAGMENTSERVICESTATUS = 2;

  private static final int LAYOUT_BIGSTATUSWIDGET = 3;

  private static final int LAYOUT_BIGVIEWBLOCKEDDATAITEM = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.big_fragment_policy, LAYOUT_BIGFRAGMENTPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.big_fragment_service_status, LAYOUT_BIGFRAGMENTSERVICESTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.big_status_widget, LAYOUT_BIGSTATUSWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.big_view_blocked_data_item, LAYOUT_BIGVIEWBLOCKEDDATAITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id not put in the table yields 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with an untagged view is an error, not a miss.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BIGFRAGMENTPOLICY: {
          // Only the _0 tag is accepted; any other tag throws rather than returning null.
          if ("layout/big_fragment_policy_0".equals(tag)) {
            return new BigFragmentPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for big_fragment_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_BIGFRAGMENTSERVICESTATUS: {
          if ("layout/big_fragment_service_status_0".equals(tag)) {
            return new BigFragmentServiceStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for big_fragment_service_status is invalid. Received: " + tag);
        }
        case  LAYOUT_BIGSTATUSWIDGET: {
          if ("layout/big_status_widget_0".equals(tag)) {
            return new BigStatusWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for big_status_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_BIGVIEWBLOCKEDDATAITEM: {
          if ("layout/big_view_blocked_data_item_0".equals(tag)) {
            return new BigViewBlockedDataItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for big_view_blocked_data_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Returns null for every layout; a known layout whose first view has no tag throws first.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Registers the base adapters mapper so the library also consults it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    String tmpVal = DataBindingVariables.bindingVariableNames.get(localizedId);
    return tmpVal;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the no-layout value.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = DataBindingLayouts.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

}
