/*
 * Pairs a LinearLayout root with the TextBodyView inside it so callers reach both directly.
 * getRoot returns the stored root for attaching to a parent.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ru.evtatia.sdk.gui.widget.text.TextBodyView;

public final class BodyTextBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextBodyView bodyText;

  public BodyTextBinding(LinearLayout rootView, TextBodyView bodyText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
