/*
 * Binds the relative_header layout, a RelativeLayout root with eight required children: an icon,
 * an action button, two images, and detail, title, subtitle and footer texts. inflate creates the
 * root and may attach it, and bind then checks each child in sequence. A returned binding has
 * every field non-null, while a layout missing any child throws instead. Some IDs are shared names
 * such as titleText and actionButton, others carry a relativeHeader prefix; both kinds are looked
 * up only under this root.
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

public final class RelativeHeaderBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AppCompatImageView iconView;

  public final Button actionButton;

  public final TextView detailText;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final TextView footerText;

  private RelativeHeaderBinding(RelativeLayout rootView, AppCompatImageView iconView,
      Button actionButton, TextView detailText, TextView titleText, TextView subtitleText,
      ImageView imageOne, ImageView imageTwo, TextView footerText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.actionButton = actionButton;
    this.detailText = detailText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.footerText = footerText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RelativeHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, is returned because attachToRoot is false; attachment happens
    // next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.relative_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RelativeHeaderBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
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

      id = R.id.relativeHeaderDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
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

      // imageOne and imageTwo are both ImageViews and differ only by ID, so which view each field
      // holds depends solely on these two constants.
      id = R.id.relativeHeaderImageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.relativeHeaderImageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // footerText is the last lookup; if it alone is absent, all seven earlier lookups still run
      // before the error names relativeHeaderFooter.
      id = R.id.relativeHeaderFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // after the children pass.
      return new RelativeHeaderBinding((RelativeLayout) rootView, iconView, actionButton,
          detailText, titleText, subtitleText, imageOne, imageTwo, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
