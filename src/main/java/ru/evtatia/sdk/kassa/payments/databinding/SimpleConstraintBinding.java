/*
 * Gives a ConstraintLayout root a binding shape with no child fields. getRoot returns that same
 * root for callers that need a View.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SimpleConstraintBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public SimpleConstraintBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
