/*
 * Typed access to the back frame of activity_car_book under a LinearLayout root. Either inflate
 * overload inflates without attaching, adds the root to the parent when asked, and hands it to
 * bind. bind fails with a NullPointerException carrying the resource name if frame_layout_back is
 * absent.
 */
package com.daltelor.zhcwz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltelor.zhcwz.R;

/**
 * Binding for R.layout.activity_car_book with frameLayoutBack.
 */
public final class ActivityCarBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutBack;

  private ActivityCarBookBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayoutBack) {
    this.rootView = rootView;
    this.frameLayoutBack = frameLayoutBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps getRoot returning the layout's own root even when a parent is
    // given.
    View root = inflater.inflate(R.layout.activity_car_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarBookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing frame breaks out with id set to frame_layout_back, which the lines after the block
    // turn into the error message.
    missingId: {
      id = R.id.frame_layout_back;
      FrameLayout frameLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutBack == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here.
      return new ActivityCarBookBinding((LinearLayout) rootView, frameLayoutBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
