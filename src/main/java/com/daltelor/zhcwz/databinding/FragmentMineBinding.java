/*
 * Binds the mine fragment layout, a ConstraintLayout root holding a RelativeLayout, two image
 * views, four RelativeLayout rows, a plain top view and a user name TextView. inflate produces the
 * view tree and delegates to bind, which searches for each child in a fixed order. bind returns a
 * binding only when all nine are present, and otherwise throws a NullPointerException naming the
 * first absent ID. Nothing is cached beyond the final fields.
 */
package com.daltelor.zhcwz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltelor.zhcwz.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout clRl;

  @NonNull
  public final ImageView icUserHead;

  @NonNull
  public final ImageView imageBack;

  /**
   * Here rly_1 is a RelativeLayout, unlike the LinearLayout with the same ID in
   * FragmentHomeBinding. Each binding checks only its own layout.
   */
  @NonNull
  public final RelativeLayout rly1;

  @NonNull
  public final RelativeLayout rly2;

  @NonNull
  public final RelativeLayout rly3;

  @NonNull
  public final RelativeLayout rly4;

  /**
   * Typed as plain View, so any view class carrying the top_view ID satisfies bind, and callers
   * get no subclass methods without casting.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvUserName;

  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout clRl,
      @NonNull ImageView icUserHead, @NonNull ImageView imageBack, @NonNull RelativeLayout rly1,
      @NonNull RelativeLayout rly2, @NonNull RelativeLayout rly3, @NonNull RelativeLayout rly4,
      @NonNull View topView, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.clRl = clRl;
    this.icUserHead = icUserHead;
    this.imageBack = imageBack;
    this.rly1 = rly1;
    this.rly2 = rly2;
    this.rly3 = rly3;
    this.rly4 = rly4;
    this.topView = topView;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params here. Attachment is left to the check
    // below, which calls addView on parent and so requires it to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup overwrites id before searching, so the value left after a break identifies the
    // failed view. A layout missing rly_3 reports rly_3 even though rly_4 and later were never
    // checked.
    missingId: {
      id = R.id.cl_rl;
      RelativeLayout clRl = ViewBindings.findChildViewById(rootView, id);
      if (clRl == null) {
        break missingId;
      }

      id = R.id.ic_user_head;
      ImageView icUserHead = ViewBindings.findChildViewById(rootView, id);
      if (icUserHead == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.rly_1;
      RelativeLayout rly1 = ViewBindings.findChildViewById(rootView, id);
      if (rly1 == null) {
        break missingId;
      }

      id = R.id.rly_2;
      RelativeLayout rly2 = ViewBindings.findChildViewById(rootView, id);
      if (rly2 == null) {
        break missingId;
      }

      id = R.id.rly_3;
      RelativeLayout rly3 = ViewBindings.findChildViewById(rootView, id);
      if (rly3 == null) {
        break missingId;
      }

      id = R.id.rly_4;
      RelativeLayout rly4 = ViewBindings.findChildViewById(rootView, id);
      if (rly4 == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The constructor takes views positionally, and five of them are RelativeLayouts. Keeping
      // this argument order aligned with the parameters is what puts each row in its matching
      // field.
      return new FragmentMineBinding((ConstraintLayout) rootView, clRl, icUserHead, imageBack, rly1,
          rly2, rly3, rly4, topView, tvUserName);
    }
    // Converts the ID that failed into its resource name so the exception reads like Missing
    // required view with ID: ...:id/top_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
