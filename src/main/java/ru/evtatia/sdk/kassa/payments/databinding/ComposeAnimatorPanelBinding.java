/*
 * Pairs a ViewAnimator root with the ComposeView placed inside it for Compose content. getRoot
 * returns that same ViewAnimator so callers can attach the layout.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeAnimatorPanelBinding implements ViewBinding {
  public final ViewAnimator rootView;

  public final ComposeView composeView;

  public ComposeAnimatorPanelBinding(ViewAnimator rootView, ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
