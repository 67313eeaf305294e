/*
 * Wraps the button-panel layout in a typed holder. inflate creates the hierarchy and passes its
 * root to bind, which resolves every required child by resource id before calling the private
 * constructor. A single missing child stops construction with a NullPointerException naming that
 * id, so a returned binding has every field set. Callers place getRoot in their hierarchy and
 * reach the buttons, the icon and the two text views through the public final fields without
 * repeating findViewById.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class ButtonPanelBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final Button sixthButton;

  /**
   * Six parameters share the Button type, so passing them in another order still compiles but
   * binds fields to the wrong views; bind must follow this exact sequence.
   */
  private ButtonPanelBinding(@NonNull FrameLayout rootView, @NonNull Button firstButton,
      @NonNull AppCompatImageView iconView, @NonNull Button secondButton,
      @NonNull Button thirdButton, @NonNull TextView titleView, @NonNull TextView subtitleView,
      @NonNull Button fourthButton, @NonNull Button fifthButton, @NonNull Button sixthButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.iconView = iconView;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while returning the
    // inflated view rather than parent, and bind needs that view as its root.
    View root = inflater.inflate(R.layout.layout_button_panel, parent, false);
    // parent is nullable in the signature, but this branch calls addView on it directly, so it
    // must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookup order sets which id is reported: with both resultClose and icon absent, the message
      // names only resultClose.
      id = R.id.resultClose;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.hintButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.resultRepeat;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.panelTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.panelSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.resultThemeList;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      Button fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.playMarketLink;
      Button sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; any other type throws ClassCastException here,
      // after every child lookup has already succeeded.
      return new ButtonPanelBinding((FrameLayout) rootView, firstButton, iconView, secondButton,
          thirdButton, titleView, subtitleView, fourthButton, fifthButton, sixthButton);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
