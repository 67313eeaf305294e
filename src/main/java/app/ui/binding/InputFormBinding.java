/*
 * Gives typed access to the input_form layout: a LinearLayout root with a title, a caption, a
 * Material text input layout with its edit field, and a button. inflate creates the tree and
 * defers to bind. bind resolves each child in a fixed order and either returns a complete holder
 * or throws, so a returned holder has no null field.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputFormBinding implements ViewBinding {
   @NonNull
	private final LinearLayout rootView;

   @NonNull
	public final TextView titleText;

   /**
    * Bound to the child with id captionText.
    */
   @NonNull
	public final TextView subtitleText;

   @NonNull
	public final TextInputLayout inputLayout;

   /**
    * Looked up by its own id from the root rather than taken from inputLayout, so the edit field
    * needs that id in the layout.
    */
   @NonNull
	public final TextInputEditText inputField;

   /**
    * Bound to the child with id submitButton.
    */
   @NonNull
	public final Button actionButton;

   private InputFormBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
       @NonNull TextView subtitleText, @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText inputField,
       @NonNull Button actionButton) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.inputLayout = inputLayout;
      this.inputField = inputField;
      this.actionButton = actionButton;
   }

   @NonNull
	@Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
	public static InputFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
      // Passing parent with attach false gives the root parent-based layout params without adding
      // it. The explicit addView then attaches it only when asked, and that case needs a non-null
      // parent.
      View root = inflater.inflate(R.layout.input_form, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
	public static InputFormBinding bind(@NonNull View rootView) {

      // Lookups run title, caption, layout, field, button. The first null stops the chain and
      // leaves id on that view for the error message, so a missing inputField yields a message
      // naming inputField.
      int id = R.id.titleText;
      TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if(titleText != null) {
         id = R.id.captionText;
         TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
         if(subtitleText != null) {
            id = R.id.inputLayout;
            TextInputLayout inputLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, id);
            if(inputLayout != null) {
               id = R.id.inputField;
               TextInputEditText inputField =
                   (TextInputEditText)ViewBindings.findChildViewById(rootView, id);
               if(inputField != null) {
                  id = R.id.submitButton;
                  Button actionButton = (Button)ViewBindings.findChildViewById(rootView, id);
                  if(actionButton != null) {
                     return new InputFormBinding((LinearLayout)rootView, titleText, subtitleText, inputLayout, inputField, actionButton);
                  }
               }
            }
         }
      }

      // getResourceName turns the integer id into its resource name, and the NullPointerException
      // reports a layout that lacks a required view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
