/*
 * Wraps a single ConstraintLayout root with no child references, so getRoot is the only way in to
 * its views.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PlainConstraintBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public PlainConstraintBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
