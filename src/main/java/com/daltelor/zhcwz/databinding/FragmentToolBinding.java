/*
 * Binds the tool fragment layout: a ConstraintLayout root with car type containers, a number
 * EditText, two Spinners, an image and several TextViews. Callers reach a binding through either
 * inflate overload or directly through bind. In each case the twelve children are searched for in
 * field order, and the private constructor runs only once all have been found. The binding exposes
 * the views as final fields and holds no other state, so event handling and spinner adapters must
 * be set up by whoever uses it.
 */
package com.daltelor.zhcwz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltelor.zhcwz.R;

public final class FragmentToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout carType;

  @NonNull
  public final LinearLayout carTypeNew;

  /**
   * The single EditText in this layout. Its ID is ediText_num, and the field name follows that ID
   * as written.
   */
  @NonNull
  public final EditText ediTextNum;

  @NonNull
  public final TextView goLookLook;

  @NonNull
  public final ImageView imagCar;

  @NonNull
  public final LinearLayout liner;

  @NonNull
  public final TextView selectCarType;

  @NonNull
  public final TextView selectCity;

  /**
   * spinner and spinnerB are separate Spinner views found under the IDs spinner and spinner_b.
   * This binding attaches no adapter to either.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinnerB;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private FragmentToolBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout carType,
      @NonNull LinearLayout carTypeNew, @NonNull EditText ediTextNum, @NonNull TextView goLookLook,
      @NonNull ImageView imagCar, @NonNull LinearLayout liner, @NonNull TextView selectCarType,
      @NonNull TextView selectCity, @NonNull Spinner spinner, @NonNull Spinner spinnerB,
      @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.carType = carType;
    this.carTypeNew = carTypeNew;
    this.ediTextNum = ediTextNum;
    this.goLookLook = goLookLook;
    this.imagCar = imagCar;
    this.liner = liner;
    this.selectCarType = selectCarType;
    this.selectCity = selectCity;
    this.spinner = spinner;
    this.spinnerB = spinnerB;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflation means the root keeps parent-derived layout params but is added
    // only if attachToParent is true. In that case parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup skip the constructor, with id holding that view's
    // ID. For instance, if select_city is absent, the first six views are found and the exception
    // names select_city.
    missingId: {
      id = R.id.car_type;
      LinearLayout carType = ViewBindings.findChildViewById(rootView, id);
      if (carType == null) {
        break missingId;
      }

      id = R.id.car_type_new;
      LinearLayout carTypeNew = ViewBindings.findChildViewById(rootView, id);
      if (carTypeNew == null) {
        break missingId;
      }

      id = R.id.ediText_num;
      EditText ediTextNum = ViewBindings.findChildViewById(rootView, id);
      if (ediTextNum == null) {
        break missingId;
      }

      id = R.id.go_look_look;
      TextView goLookLook = ViewBindings.findChildViewById(rootView, id);
      if (goLookLook == null) {
        break missingId;
      }

      id = R.id.imag_car;
      ImageView imagCar = ViewBindings.findChildViewById(rootView, id);
      if (imagCar == null) {
        break missingId;
      }

      id = R.id.liner;
      LinearLayout liner = ViewBindings.findChildViewById(rootView, id);
      if (liner == null) {
        break missingId;
      }

      id = R.id.select_car_type;
      TextView selectCarType = ViewBindings.findChildViewById(rootView, id);
      if (selectCarType == null) {
        break missingId;
      }

      id = R.id.select_city;
      TextView selectCity = ViewBindings.findChildViewById(rootView, id);
      if (selectCity == null) {
        break missingId;
      }

      // A view with this ID that is not a Spinner fails with ClassCastException at this
      // assignment, not with the missing-view exception.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner_b;
      Spinner spinnerB = ViewBindings.findChildViewById(rootView, id);
      if (spinnerB == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // Twelve positional arguments, several of the same type (three LinearLayouts, five
      // TextViews), must match the constructor's parameter order. A swap would compile silently
      // but bind views to the wrong fields.
      return new FragmentToolBinding((ConstraintLayout) rootView, carType, carTypeNew, ediTextNum,
          goLookLook, imagCar, liner, selectCarType, selectCity, spinner, spinnerB, tv1, tv2);
    }
    // Only reached via a break. The numeric id becomes a package:id/name string so the failure
    // points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
