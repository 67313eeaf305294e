/*
 * Binds the text_input_form layout: a LinearLayout root with three texts, two Material input
 * layouts with their edit fields, a ScrollView and a submit button. inflate creates the tree and
 * hands it to bind, which resolves nine children in a fixed sequence. The holder exists only if
 * all nine are found.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextInputFormBinding implements ViewBinding {
   @NonNull
	private final LinearLayout rootView;

   @NonNull
	public final TextView titleText;

   @NonNull
	public final TextView subtitleText;

   /**
    * The id captionText is also the id InputFormBinding stores in its subtitleText field.
    */
   @NonNull
	public final TextView captionText;

   @NonNull
	public final TextInputLayout nameLayout;

   @NonNull
	public final TextInputLayout passwordLayout;

   /**
    * The edit fields are looked up by their own ids from the root, not taken from nameLayout or
    * passwordLayout, so each needs its own id in the layout.
    */
   @NonNull
	public final TextInputEditText nameInput;

   @NonNull
	public final TextInputEditText passwordInput;

   /**
    * Bound to id formScrollContainer.
    */
   @NonNull
	public final ScrollView scrollContainer;

   /**
    * Shares the id submitButton with InputFormBinding's actionButton.
    */
   @NonNull
	public final Button submitButton;

   private TextInputFormBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText nameInput, @NonNull TextInputEditText passwordInput, @NonNull ScrollView scrollContainer, @NonNull Button submitButton) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.captionText = captionText;
      this.nameLayout = nameLayout;
      this.passwordLayout = passwordLayout;
      this.nameInput = nameInput;
      this.passwordInput = passwordInput;
      this.scrollContainer = scrollContainer;
      this.submitButton = submitButton;
   }

   @NonNull
	@Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
	public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
      // Inflating with attach false and attaching by hand makes bind receive this layout's root
      // even when attachToParent is true; that case needs a non-null parent.
      View root = inflater.inflate(R.layout.text_input_form, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
	public static TextInputFormBinding bind(@NonNull View rootView) {

      // Lookups go texts, input layouts, edit fields, scroll container, button. id is updated
      // before each one, so if passwordLayout resolves but nameInput does not, the chain stops and
      // the message names nameInput.
      int id = R.id.titleText;
      TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if(titleText != null) {
         id = R.id.subtitleText;
         TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
         if(subtitleText != null) {
            id = R.id.captionText;
            TextView captionText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if(captionText != null) {
               id = R.id.nameLayout;
               TextInputLayout nameLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, id);
               if(nameLayout != null) {
                  id = R.id.passwordLayout;
                  TextInputLayout passwordLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, id);
                  if(passwordLayout != null) {
                     id = R.id.nameInput;
                     TextInputEditText nameInput = (TextInputEditText)ViewBindings.findChildViewById(rootView, id);
                     if(nameInput != null) {
                        id = R.id.passwordInput;
                        TextInputEditText passwordInput =
                            (TextInputEditText)ViewBindings.findChildViewById(rootView, id);
                        if(passwordInput != null) {
                           id = R.id.formScrollContainer;
                           ScrollView scrollContainer = (ScrollView)ViewBindings.findChildViewById(rootView, id);
                           if(scrollContainer != null) {
                              id = R.id.submitButton;
                              Button submitButton = (Button)ViewBindings.findChildViewById(rootView, id);
                              if(submitButton != null) {
                                 // Requires a LinearLayout outer view; any other root type fails
                                 // this cast with ClassCastException.
                                 return new TextInputFormBinding((LinearLayout)rootView, titleText, subtitleText, captionText, nameLayout, passwordLayout, nameInput, passwordInput, scrollContainer, submitButton);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only on a failed lookup; getResourceName gives the readable name of the id that
      // returned null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
