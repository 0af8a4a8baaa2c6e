/*
 * Holds typed references to the back frame, title, text and image views of activity_book_detail.
 * Both inflate overloads lead to bind, which looks the four views up by id in a fixed order and
 * wraps them with the LinearLayout root. The first view it cannot find stops the lookup and raises
 * a NullPointerException naming that id.
 */
package com.daltelor.zhcwz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltelor.zhcwz.R;

/**
 * Binding for R.layout.activity_book_detail with frameLayoutBack, detailTitle, detailText, detailImage.
 */
public final class ActivityBookDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutBack;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView detailImage;

  private ActivityBookDetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayoutBack, @NonNull TextView detailTitle, @NonNull TextView detailText, @NonNull ImageView detailImage) {
    this.rootView = rootView;
    this.frameLayoutBack = frameLayoutBack;
    this.detailTitle = detailTitle;
    this.detailText = detailText;
    this.detailImage = detailImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the returned root is the layout's own
    // view; attaching, when asked, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_book_detail, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block while id still holds the missing view's id; the
    // constructor runs only when all four lookups succeed.
    missingId: {
      id = R.id.frame_layout_back;
      FrameLayout frameLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutBack == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.detail_image;
      ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ActivityBookDetailBinding((LinearLayout) rootView, frameLayoutBack, detailTitle, detailText, detailImage);
    }
    // getResourceName gives package:type/entry, for example com.daltelor.zhcwz:id/detail_text when
    // the text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
