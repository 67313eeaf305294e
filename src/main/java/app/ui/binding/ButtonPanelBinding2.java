package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import d2.a_2;
import d2.b_2;

/**
 * Binding for the buttonPanel layout: two buttons, an icon and two text views under a LinearLayout
 * root.
 */
public final class ButtonPanelBinding2 implements a_2 {
   @NonNull
	private final LinearLayout rootView;

   @NonNull
	public final Button firstButton;

   @NonNull
	public final AppCompatImageView iconView;

   @NonNull
	public final Button secondButton;

   @NonNull
	public final TextView titleText;

   @NonNull
	public final TextView subtitleText;

   private ButtonPanelBinding2(@NonNull LinearLayout rootView, @NonNull Button firstButton,
       @NonNull AppCompatImageView iconView, @NonNull Button secondButton, @NonNull TextView titleText,
       @NonNull TextView subtitleText) {
      this.rootView = rootView;
      this.firstButton = firstButton;
      this.iconView = iconView;
      this.secondButton = secondButton;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   @NonNull
	@Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
	public static ButtonPanelBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
      // Inflated detached. When attachToParent is true, parent must not be null.
      View root = inflater.inflate(app.database.LayoutIds.buttonPanel, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
	public static ButtonPanelBinding2 bind(@NonNull View rootView) {

      // id is reassigned per lookup, so the thrown message names the first missing view in this
      // order.
      int id = app.database.ResourceIds.firstButton;
      Button firstButton = (Button)b_2.a(rootView, id);
      if(firstButton != null) {
         id = app.database.ResourceIds.iconView;
         AppCompatImageView iconView = (AppCompatImageView)b_2.a(rootView, id);
         if(iconView != null) {
            id = app.database.ResourceIds.secondButton;
            Button secondButton = (Button)b_2.a(rootView, id);
            if(secondButton != null) {
               // Uses the panelTitleText and messageText ids, shared with ScrollTextBinding2.
               id = app.database.ResourceIds.panelTitleText;
               TextView titleText = (TextView)b_2.a(rootView, id);
               if(titleText != null) {
                  id = app.database.ResourceIds.messageText;
                  TextView subtitleText = (TextView)b_2.a(rootView, id);
                  if(subtitleText != null) {
                     // A root that is not a LinearLayout fails here with a ClassCastException.
                     return new ButtonPanelBinding2((LinearLayout)rootView, firstButton, iconView, secondButton, titleText, subtitleText);
                  }
               }
            }
         }
      }

      // id holds the resource whose lookup returned null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
