/*
 * Pairs a ViewAnimator root with the ComposeView child that holds Compose content. getRoot hands
 * back the stored ViewAnimator for attaching to a parent.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeAnimatorFlipBinding implements ViewBinding {
  public final ViewAnimator rootView;

  public final ComposeView composeView;

  public ComposeAnimatorFlipBinding(ViewAnimator rootView, ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
