/*
 * Binds activity_main's LinearLayout root to its ViewPager2 and TabLayout. inflate never attaches
 * during inflation, adds the root to the parent only on request, and passes it to bind. bind looks
 * up main_vp first and main_tab second, stops at the first absent one, and reports that view's
 * resource name in a NullPointerException.
 */
package com.daltelor.zhcwz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.daltelor.zhcwz.R;

/**
 * Binding for R.layout.activity_main with mainVp, mainTab.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 mainVp;

  @NonNull
  public final TabLayout mainTab;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 mainVp, @NonNull TabLayout mainTab) {
    this.rootView = rootView;
    this.mainVp = mainVp;
    this.mainTab = mainTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the binding's root is this layout's root view, not the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for the error: when both views are absent, the message names main_vp,
    // since that lookup runs first.
    missingId: {
      id = R.id.main_vp;
      ViewPager2 mainVp = ViewBindings.findChildViewById(rootView, id);
      if (mainVp == null) {
        break missingId;
      }

      id = R.id.main_tab;
      TabLayout mainTab = ViewBindings.findChildViewById(rootView, id);
      if (mainTab == null) {
        break missingId;
      }

      // Any root type other than LinearLayout fails this cast.
      return new ActivityMainBinding((LinearLayout) rootView, mainVp, mainTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
