/*
 * Binds the home fragment layout: a ConstraintLayout root with an ad view, four image views,
 * several text views, a RecyclerView and four clickable-looking containers. Inflation and binding
 * follow one path in which inflate builds the view tree and bind searches for all fifteen required
 * children in a fixed order. Construction happens only after every search succeeds. The binding
 * holds references only and keeps no other state, so each call to inflate or bind produces an
 * independent set of views.
 */
package com.daltelor.zhcwz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltelor.zhcwz.R;
import com.velvadex.adlogic.view.RecommendAdView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * RecommendAdView is a custom view type from outside this package. bind only requires that a
   * view with the ad_view ID exists and is of this type; it calls no methods on it.
   */
  @NonNull
  public final RecommendAdView adView;

  @NonNull
  public final ImageView carBook;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final ImageView fenStandard;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView homeTv3;

  @NonNull
  public final TextView homeTv4;

  @NonNull
  public final TextView homeTv5;

  @NonNull
  public final TextView queryRecord;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Unlike rly2 and rly3, this container is a LinearLayout. Changing its element type in the
   * layout means this field type must change too, or binding throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rly1;

  @NonNull
  public final RelativeLayout rly2;

  @NonNull
  public final RelativeLayout rly3;

  @NonNull
  public final RelativeLayout saveCar;

  @NonNull
  public final TextView titleTv;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull RecommendAdView adView,
      @NonNull ImageView carBook, @NonNull ImageView carImage, @NonNull ImageView fenStandard,
      @NonNull ImageView headImage, @NonNull TextView homeTv3, @NonNull TextView homeTv4,
      @NonNull TextView homeTv5, @NonNull TextView queryRecord, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout rly1, @NonNull RelativeLayout rly2, @NonNull RelativeLayout rly3,
      @NonNull RelativeLayout saveCar, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.adView = adView;
    this.carBook = carBook;
    this.carImage = carImage;
    this.fenStandard = fenStandard;
    this.headImage = headImage;
    this.homeTv3 = homeTv3;
    this.homeTv4 = homeTv4;
    this.homeTv5 = homeTv5;
    this.queryRecord = queryRecord;
    this.recyclerView = recyclerView;
    this.rly1 = rly1;
    this.rly2 = rly2;
    this.rly3 = rly3;
    this.saveCar = saveCar;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only provides layout params. The attaching is
    // done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The fifteen lookups run in the same order as the fields. The first null result jumps past
    // the return, with id left at that view's ID. For instance, if head_image is missing, ad_view
    // through fen_standard are found, and the error names head_image without searching the later
    // IDs.
    missingId: {
      id = R.id.ad_view;
      RecommendAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.car_book;
      ImageView carBook = ViewBindings.findChildViewById(rootView, id);
      if (carBook == null) {
        break missingId;
      }

      id = R.id.car_image;
      ImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.fen_standard;
      ImageView fenStandard = ViewBindings.findChildViewById(rootView, id);
      if (fenStandard == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.home_tv3;
      TextView homeTv3 = ViewBindings.findChildViewById(rootView, id);
      if (homeTv3 == null) {
        break missingId;
      }

      id = R.id.home_tv4;
      TextView homeTv4 = ViewBindings.findChildViewById(rootView, id);
      if (homeTv4 == null) {
        break missingId;
      }

      id = R.id.home_tv5;
      TextView homeTv5 = ViewBindings.findChildViewById(rootView, id);
      if (homeTv5 == null) {
        break missingId;
      }

      id = R.id.query_record;
      TextView queryRecord = ViewBindings.findChildViewById(rootView, id);
      if (queryRecord == null) {
        break missingId;
      }

      // The same recyclerView ID appears in the book layout as well. Because the search is limited
      // to this root's descendants, the two layouts do not interfere.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rly_1;
      LinearLayout rly1 = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.save_car;
      RelativeLayout saveCar = ViewBindings.findChildViewById(rootView, id);
      if (saveCar == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Arguments are positional, and several share a type, such as the four ImageViews and the
      // TextViews. A reordered list would still compile but would put views in the wrong fields,
      // so it must match the constructor's parameter order.
      return new FragmentHomeBinding((ConstraintLayout) rootView, adView, carBook, carImage,
          fenStandard, headImage, homeTv3, homeTv4, homeTv5, queryRecord, recyclerView, rly1, rly2,
          rly3, saveCar, titleTv);
    }
    // Reached only after a failed lookup. getResourceName turns the numeric id into a
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
