/*
 * Binds activity_web's LinearLayout root to its WebView and back frame. inflate creates the tree
 * without attaching it, attaches it if asked, and then calls bind. bind finds webview before
 * web_frame_layout_back and throws a NullPointerException naming the first one that is absent.
 */
package com.daltelor.zhcwz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daltelor.zhcwz.R;

/**
 * Binding for R.layout.activity_web with webview, webFrameLayoutBack.
 */
public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webview;

  @NonNull
  public final FrameLayout webFrameLayoutBack;

  private ActivityWebBinding(@NonNull LinearLayout rootView, @NonNull WebView webview, @NonNull FrameLayout webFrameLayoutBack) {
    this.rootView = rootView;
    this.webview = webview;
    this.webFrameLayoutBack = webFrameLayoutBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as this layout's own view, which bind then searches.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id that failed, for
    // example web_frame_layout_back when the WebView was found but the frame was not.
    missingId: {
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.web_frame_layout_back;
      FrameLayout webFrameLayoutBack = ViewBindings.findChildViewById(rootView, id);
      if (webFrameLayoutBack == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; other types fail the cast.
      return new ActivityWebBinding((LinearLayout) rootView, webview, webFrameLayoutBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
