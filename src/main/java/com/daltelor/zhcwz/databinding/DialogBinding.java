/*
 * Gives typed, non-null access to the dialog layout: its root LinearLayout, two AppCompatTextViews
 * and the inner llDialog layout. Both inflate overloads end in bind, which finds every required
 * child and throws before construction if any is absent. Because the constructor is private and
 * only bind calls it, a built instance holds all four views.
 */
package com.daltelor.zhcwz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltelor.zhcwz.R;

public final class DialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView autoLinkTvSplashAgreementContent1;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final AppCompatTextView tvConfirm;

  private DialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView autoLinkTvSplashAgreementContent1, @NonNull LinearLayout llDialog,
      @NonNull AppCompatTextView tvConfirm) {
    this.rootView = rootView;
    this.autoLinkTvSplashAgreementContent1 = autoLinkTvSplashAgreementContent1;
    this.llDialog = llDialog;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params, and the view is added
    // by hand below. This means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and id keeps the last one tried, so the first missing view
    // decides the message. For example, a layout without ll_dialog yields a message ending in
    // :id/ll_dialog.
    missingId: {
      id = R.id.auto_link_tv_splash_agreement_content_1;
      AppCompatTextView autoLinkTvSplashAgreementContent1 = ViewBindings.findChildViewById(rootView, id);
      if (autoLinkTvSplashAgreementContent1 == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new DialogBinding((LinearLayout) rootView, autoLinkTvSplashAgreementContent1, llDialog,
          tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
