/*
 * Turns the button_panel layout into a typed holder. inflate builds the view tree and passes its
 * root to bind, which looks up five required children by id and stores them with the root. The
 * holder keeps only these references, so callers use getRoot to place the panel and use the public
 * fields to set text, the icon and click handlers.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonPanelBinding2 implements ViewBinding {
   @NonNull
	private final LinearLayout rootView;

   @NonNull
	public final Button firstButton;

   @NonNull
	public final AppCompatImageView iconView;

   @NonNull
	public final Button secondButton;

   /**
    * Bound to the child with id panelTitleText.
    */
   @NonNull
	public final TextView titleText;

   /**
    * Bound to the child with id messageText.
    */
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
      // Inflating with attach false lets a non-null parent supply layout params without adding the
      // view, so the return value stays the inflated root. A true attachToParent needs a non-null
      // parent for the addView below.
      View root = inflater.inflate(R.layout.button_panel, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
	public static ButtonPanelBinding2 bind(@NonNull View rootView) {

      // id is reassigned before each lookup, so on failure it names the first missing view. For
      // example, if firstButton and iconView resolve but secondButton does not, the message below
      // carries secondButton's resource name.
      int id = R.id.firstButton;
      Button firstButton = (Button)ViewBindings.findChildViewById(rootView, id);
      if(firstButton != null) {
         id = R.id.iconView;
         AppCompatImageView iconView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
         if(iconView != null) {
            id = R.id.secondButton;
            Button secondButton = (Button)ViewBindings.findChildViewById(rootView, id);
            if(secondButton != null) {
               id = R.id.panelTitleText;
               TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
               if(titleText != null) {
                  id = R.id.messageText;
                  TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if(subtitleText != null) {
                     // This cast requires the top view of button_panel to be a LinearLayout.
                     return new ButtonPanelBinding2((LinearLayout)rootView, firstButton, iconView, secondButton, titleText, subtitleText);
                  }
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
