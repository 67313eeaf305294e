/*
 * Pairs a ViewAnimator root with the ComposeView child used for Compose content. getRoot returns
 * the stored ViewAnimator so the whole layout can be added to a parent.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.ViewAnimator;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeAnimatorSwitchBinding implements ViewBinding {
  public final ViewAnimator rootView;

  public final ComposeView composeView;

  public ComposeAnimatorSwitchBinding(ViewAnimator rootView, ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
