/*
 * Pairs a LinearLayout root with the FrameLayout container inside it, where other views can be
 * placed. getRoot returns the stored LinearLayout.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final FrameLayout container;

  public ContainerBinding(LinearLayout rootView, FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
