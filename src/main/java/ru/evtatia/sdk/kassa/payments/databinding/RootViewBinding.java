/*
 * Wraps any View as a binding holding nothing but a root; SectionBinding uses it for its header.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class RootViewBinding implements ViewBinding {
  public final View rootView;

  public RootViewBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
