/*
 * Finds a section layout's header, two icons and two text views under a given root and bundles
 * them together. bind is the entry point and throws when any required child is absent.
 */
package ru.evtatia.sdk.kassa.payments.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.evtatia.sdk.kassa.payments.R;

public final class SectionBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RootViewBinding header;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView titleText;

  public final TextView subtitleText;

  public SectionBinding(ConstraintLayout rootView, RootViewBinding header, ImageView leftIcon,
      ImageView rightIcon, TextView titleText, TextView subtitleText) {
    this.rootView = rootView;
    this.header = header;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Looks children up in a fixed order: header, leftIcon, rightIcon, titleText, subtitleText. id
   * holds the one being sought, so if titleText is missing the message shows the resource name of
   * R.id.titleText.
   */
  public static SectionBinding bind(View rootView) {
    int id;
    // Breaking out of this block, or falling out of it when header is null, skips the return and
    // lands on the throw below.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header != null) {
        // The header is wrapped rather than stored bare, so any View type is accepted there.
        RootViewBinding headerBinding = new RootViewBinding(header);
        id = R.id.leftIcon;
        ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
        if (leftIcon == null) {
          break missingId;
        }

        id = R.id.rightIcon;
        ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
        if (rightIcon == null) {
          break missingId;
        }

        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = R.id.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
          break missingId;
        }

        // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout.
        return new SectionBinding((ConstraintLayout) rootView, headerBinding, leftIcon, rightIcon,
            titleText, subtitleText);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
