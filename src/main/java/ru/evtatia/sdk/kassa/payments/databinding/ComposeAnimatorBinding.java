/*
 * Pairs a ViewAnimator root with the ComposeView child that receives Compose content. getRoot
 * returns the stored ViewAnimator so the whole layout can be attached.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeAnimatorBinding implements ViewBinding {
  public final ViewAnimator rootView;

  public final ComposeView composeView;

  public ComposeAnimatorBinding(ViewAnimator rootView, ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
