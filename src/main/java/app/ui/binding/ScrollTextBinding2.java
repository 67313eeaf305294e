/*
 * Gives typed access to the scroll_text2 layout: a LinearLayout root holding a button, a
 * ScrollView and two texts. inflate hands the new root to bind, which looks up the four children
 * in order and throws naming the first one missing.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollTextBinding2 implements ViewBinding {
   @NonNull
	private final LinearLayout rootView;

   @NonNull
	public final Button actionButton;

   @NonNull
	public final ScrollView scrollContainer;

   /**
    * Bound to id panelTitleText, the same id ButtonPanelBinding2 uses for its titleText.
    */
   @NonNull
	public final TextView titleText;

   /**
    * Bound to id messageText.
    */
   @NonNull
	public final TextView subtitleText;

   private ScrollTextBinding2(@NonNull LinearLayout rootView, @NonNull Button actionButton,
       @NonNull ScrollView scrollContainer, @NonNull TextView titleText, @NonNull TextView subtitleText) {
      this.rootView = rootView;
      this.actionButton = actionButton;
      this.scrollContainer = scrollContainer;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   @NonNull
	@Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
	public static ScrollTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
      // Built without attaching so the returned view is the layout root. addView then attaches it
      // only on request, which needs a non-null parent.
      View root = inflater.inflate(R.layout.scroll_text2, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
	public static ScrollTextBinding2 bind(@NonNull View rootView) {

      // The lookup order is button, scroll container, title, message. id tracks the current step,
      // so a missing textScrollContainer stops the chain with id set to it.
      int id = R.id.textActionButton;
      Button actionButton = (Button)ViewBindings.findChildViewById(rootView, id);
      if(actionButton != null) {
         id = R.id.textScrollContainer;
         ScrollView scrollContainer = (ScrollView)ViewBindings.findChildViewById(rootView, id);
         if(scrollContainer != null) {
            id = R.id.panelTitleText;
            TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if(titleText != null) {
               id = R.id.messageText;
               TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
               if(subtitleText != null) {
                  // The root cast requires a LinearLayout as the outer view.
                  return new ScrollTextBinding2((LinearLayout)rootView, actionButton, scrollContainer, titleText, subtitleText);
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
