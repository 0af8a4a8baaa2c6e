/*
 * Binds the splash agreement dialog layout: a root LinearLayout holding an agreement text view, an
 * inner llDialog layout and separate cancel and confirm text views. Callers inflate through either
 * overload, or hand an existing view to bind. Both paths look up every child once and keep the
 * references in final fields, so later access costs no searching.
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

public final class DialogSplashAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView autoLinkTvSplashAgreementContent1;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  private DialogSplashAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView autoLinkTvSplashAgreementContent1, @NonNull LinearLayout llDialog,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConfirm) {
    this.rootView = rootView;
    this.autoLinkTvSplashAgreementContent1 = autoLinkTvSplashAgreementContent1;
    this.llDialog = llDialog;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplashAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater drops the layout params declared on the root element until the
    // view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSplashAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attaching so the parent only shapes layout params. The explicit
    // addView then attaches the view, and it fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_splash_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplashAgreementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup stores its ID in id before searching, so a break always leaves id naming the
    // view that was not found. If tv_cancel were absent, tv_confirm would never be searched.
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

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so binding a view of another type throws
      // ClassCastException here rather than the missing-view exception.
      return new DialogSplashAgreementBinding((LinearLayout) rootView,
          autoLinkTvSplashAgreementContent1, llDialog, tvCancel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
