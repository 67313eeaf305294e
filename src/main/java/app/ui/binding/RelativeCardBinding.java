/*
 * Binds the relative_card layout: a RelativeLayout root with an icon, an action button, an image,
 * and title and subtitle texts. bind resolves the five children in order and constructs the
 * binding only when all are found; inflate produces the root and delegates to it. All five IDs are
 * unprefixed names that other bindings here also use, and each is resolved only within its own
 * root.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeCardBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatImageView iconView;

  public final Button actionButton;

  public final ImageView imageView;

  public final TextView titleText;

  public final TextView subtitleText;

  private RelativeCardBinding(RelativeLayout rootView, AppCompatImageView iconView,
      Button actionButton, ImageView imageView, TextView titleText,
      TextView subtitleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RelativeCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root; addView attaches it afterwards and
    // so requires a parent when attachToParent is true.
    View root = inflater.inflate(R.layout.relative_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RelativeCardBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // Lookups run in the constructor's argument order; the first null ends the block and becomes
      // the reported ID.
      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      // A root that is not a RelativeLayout throws ClassCastException here rather than the
      // missing-view error.
      return new RelativeCardBinding((RelativeLayout) rootView, iconView, actionButton, imageView,
          titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
