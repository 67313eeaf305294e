/*
 * Exposes the settings_radio layout as a typed holder of eleven children: three radio buttons,
 * four LinearLayout containers, a button, two texts and a RadioGroup. The one-argument inflate
 * forwards to the three-argument form with no parent, which inflates, optionally attaches, and
 * calls bind. bind resolves the children in a fixed order and returns a holder only when every
 * lookup succeeds; otherwise it throws naming the absent id.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsRadioBinding implements ViewBinding {
   @NonNull
	private final LinearLayout rootView;

   /**
    * The radio buttons are resolved by id from the root, independently of choiceGroup; bind does
    * not check that they belong to it.
    */
   @NonNull
	public final RadioButton firstRadio;

   @NonNull
	public final RadioButton secondRadio;

   @NonNull
	public final RadioButton thirdRadio;

   @NonNull
	public final LinearLayout firstContainer;

   @NonNull
	public final LinearLayout secondContainer;

   @NonNull
	public final LinearLayout thirdContainer;

   /**
    * A fourth container, resolved from id footerContainer, which RadioListBinding does not look
    * up.
    */
   @NonNull
	public final LinearLayout footerContainer;

   /**
    * Bound to id radioActionButton.
    */
   @NonNull
	public final Button actionButton;

   /**
    * Bound to id radioTitleText.
    */
   @NonNull
	public final TextView titleText;

   /**
    * Bound to id hintText, the id RadioListBinding stores as hintText; here it is named
    * subtitleText.
    */
   @NonNull
	public final TextView subtitleText;

   @NonNull
	public final RadioGroup choiceGroup;

   private SettingsRadioBinding(@NonNull LinearLayout rootView, @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio, @NonNull RadioButton thirdRadio, @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer, @NonNull LinearLayout thirdContainer, @NonNull LinearLayout footerContainer, @NonNull Button actionButton, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull RadioGroup choiceGroup) {
      this.rootView = rootView;
      this.firstRadio = firstRadio;
      this.secondRadio = secondRadio;
      this.thirdRadio = thirdRadio;
      this.firstContainer = firstContainer;
      this.secondContainer = secondContainer;
      this.thirdContainer = thirdContainer;
      this.footerContainer = footerContainer;
      this.actionButton = actionButton;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.choiceGroup = choiceGroup;
   }

   @NonNull
	@Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
	public static SettingsRadioBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
	public static SettingsRadioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attach is passed as false and done by hand so the inflated root, not the parent, reaches
      // bind. When attachToParent is true, parent must be non-null.
      View root = inflater.inflate(R.layout.settings_radio, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
	public static SettingsRadioBinding bind(@NonNull View rootView) {
      // Unlike RadioListBinding, the chain starts at the radios because no header view is looked
      // up. Each step sets id first, so a missing footerContainer leaves id on footerContainer and
      // the error names it.
      int id = R.id.firstRadio;
      RadioButton firstRadio = (RadioButton)ViewBindings.findChildViewById(rootView, id);
      if(firstRadio != null) {
         id = R.id.secondRadio;
         RadioButton secondRadio = (RadioButton)ViewBindings.findChildViewById(rootView, id);
         if(secondRadio != null) {
            id = R.id.thirdRadio;
            RadioButton thirdRadio = (RadioButton)ViewBindings.findChildViewById(rootView, id);
            if(thirdRadio != null) {
               id = R.id.firstContainer;
               LinearLayout firstContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
               if(firstContainer != null) {
                  id = R.id.secondContainer;
                  LinearLayout secondContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                  if(secondContainer != null) {
                     id = R.id.thirdContainer;
                     LinearLayout thirdContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                     if(thirdContainer != null) {
                        id = R.id.footerContainer;
                        LinearLayout footerContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                        if(footerContainer != null) {
                           id = R.id.radioActionButton;
                           Button actionButton = (Button)ViewBindings.findChildViewById(rootView, id);
                           if(actionButton != null) {
                              id = R.id.radioTitleText;
                              TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                              if(titleText != null) {
                                 id = R.id.hintText;
                                 TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                 if(subtitleText != null) {
                                    id = R.id.choiceGroup;
                                    RadioGroup choiceGroup = (RadioGroup)ViewBindings.findChildViewById(rootView, id);
                                    if(choiceGroup != null) {
                                       // The root cast requires the layout's outer view to be a
                                       // LinearLayout; another type throws ClassCastException
                                       // instead.
                                       return new SettingsRadioBinding((LinearLayout)rootView, firstRadio, secondRadio, thirdRadio, firstContainer, secondContainer, thirdContainer, footerContainer, actionButton, titleText, subtitleText, choiceGroup);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when one lookup returned null; the message uses the resource name for that
      // id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
