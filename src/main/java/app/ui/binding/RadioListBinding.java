/*
 * Provides typed references to the radio_list layout: a header, three radio buttons, three
 * LinearLayout containers, a RadioGroup, four texts and a button, all under a LinearLayout root.
 * Callers with no parent use the one-argument inflate, which delegates with a null parent and no
 * attach. Both paths end in bind, which resolves the thirteen children in a fixed order and builds
 * the holder only when all of them are present.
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

public final class RadioListBinding implements ViewBinding {
   @NonNull
	private final LinearLayout rootView;

   @NonNull
	public final LinearLayout headerLayout;

   /**
    * The radio buttons are resolved by id from the root rather than from choiceGroup; bind checks
    * nothing about which group holds them.
    */
   @NonNull
	public final RadioButton firstRadio;

   @NonNull
	public final RadioButton secondRadio;

   @NonNull
	public final RadioButton thirdRadio;

   /**
    * The containers are separate references; nothing here links firstContainer to firstRadio, so
    * any pairing is left to the caller.
    */
   @NonNull
	public final LinearLayout firstContainer;

   @NonNull
	public final LinearLayout secondContainer;

   @NonNull
	public final LinearLayout thirdContainer;

   /**
    * Bound to the child with id listTitleText.
    */
   @NonNull
	public final TextView titleText;

   /**
    * Bound to the child with id listActionButton.
    */
   @NonNull
	public final Button actionButton;

   @NonNull
	public final TextView valueText;

   /**
    * Bound to the child with id valueCaptionText.
    */
   @NonNull
	public final TextView captionText;

   /**
    * The id hintText is also looked up by SettingsRadioBinding, where it fills that class's
    * subtitleText.
    */
   @NonNull
	public final TextView hintText;

   @NonNull
	public final RadioGroup choiceGroup;

   private RadioListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout, @NonNull RadioButton firstRadio, @NonNull RadioButton secondRadio, @NonNull RadioButton thirdRadio, @NonNull LinearLayout firstContainer, @NonNull LinearLayout secondContainer, @NonNull LinearLayout thirdContainer, @NonNull TextView titleText, @NonNull Button actionButton, @NonNull TextView valueText, @NonNull TextView captionText, @NonNull TextView hintText, @NonNull RadioGroup choiceGroup) {
      this.rootView = rootView;
      this.headerLayout = headerLayout;
      this.firstRadio = firstRadio;
      this.secondRadio = secondRadio;
      this.thirdRadio = thirdRadio;
      this.firstContainer = firstContainer;
      this.secondContainer = secondContainer;
      this.thirdContainer = thirdContainer;
      this.titleText = titleText;
      this.actionButton = actionButton;
      this.valueText = valueText;
      this.captionText = captionText;
      this.hintText = hintText;
      this.choiceGroup = choiceGroup;
   }

   @NonNull
	@Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
	public static RadioListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
	public static RadioListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
      // Attaching separately after inflating keeps the return value the inflated root, which bind
      // casts to LinearLayout. With attachToParent true, parent must be non-null.
      View root = inflater.inflate(R.layout.radio_list, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
	public static RadioListBinding bind(@NonNull View rootView) {

      // The lookup order is header, radios, containers, texts and button, with choiceGroup last.
      // id follows each step, so if thirdContainer is missing, the error names thirdContainer even
      // though the later views were never checked.
      int id = R.id.headerLayout;
      LinearLayout headerLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if(headerLayout != null) {
         id = R.id.firstRadio;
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
                           id = R.id.listTitleText;
                           TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if(titleText != null) {
                              id = R.id.listActionButton;
                              Button actionButton = (Button)ViewBindings.findChildViewById(rootView, id);
                              if(actionButton != null) {
                                 id = R.id.valueText;
                                 TextView valueText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                 if(valueText != null) {
                                    id = R.id.valueCaptionText;
                                    TextView captionText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if(captionText != null) {
                                       id = R.id.hintText;
                                       TextView hintText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                       if(hintText != null) {
                                          id = R.id.choiceGroup;
                                          RadioGroup choiceGroup = (RadioGroup)ViewBindings.findChildViewById(rootView, id);
                                          if(choiceGroup != null) {
                                             // Requires the layout's outer view to be a
                                             // LinearLayout for this cast.
                                             return new RadioListBinding((LinearLayout)rootView, headerLayout, firstRadio, secondRadio, thirdRadio, firstContainer, secondContainer, thirdContainer, titleText, actionButton, valueText, captionText, hintText, choiceGroup);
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
         }
      }

      // Reached only on a failed lookup; the message carries the resource name of the id that
      // returned null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
