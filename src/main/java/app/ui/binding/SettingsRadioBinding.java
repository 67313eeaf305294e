package app.ui.binding;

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

import d2.a_2;
import d2.b_2;

/**
 * Typed references to the views of the settingsRadio layout. Once bind returns, every field is
 * non-null.
 */
public final class SettingsRadioBinding implements a_2 {
   @NonNull
	private final LinearLayout rootView;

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

   @NonNull
	public final LinearLayout footerContainer;

   @NonNull
	public final Button actionButton;

   @NonNull
	public final TextView titleText;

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
      // The parent is passed with attach set to false, so the inflater can build layout params for
      // it. Attaching is done by hand below.
      View root = inflater.inflate(app.database.LayoutIds.settingsRadio, parent, false);
      // When attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException.
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
	public static SettingsRadioBinding bind(@NonNull View rootView) {
      // id is overwritten before every lookup, so on the first null result it still holds that
      // view's id for the error message. Lookups run in this order and stop at the first failure.
      int id = app.database.ResourceIds.firstRadio;
      RadioButton firstRadio = (RadioButton)b_2.a(rootView, id);
      if(firstRadio != null) {
         id = app.database.ResourceIds.secondRadio;
         RadioButton secondRadio = (RadioButton)b_2.a(rootView, id);
         if(secondRadio != null) {
            id = app.database.ResourceIds.thirdRadio;
            RadioButton thirdRadio = (RadioButton)b_2.a(rootView, id);
            if(thirdRadio != null) {
               id = app.database.ResourceIds.firstContainer;
               LinearLayout firstContainer = (LinearLayout)b_2.a(rootView, id);
               if(firstContainer != null) {
                  id = app.database.ResourceIds.secondContainer;
                  LinearLayout secondContainer = (LinearLayout)b_2.a(rootView, id);
                  if(secondContainer != null) {
                     id = app.database.ResourceIds.thirdContainer;
                     LinearLayout thirdContainer = (LinearLayout)b_2.a(rootView, id);
                     if(thirdContainer != null) {
                        id = app.database.ResourceIds.footerContainer;
                        LinearLayout footerContainer = (LinearLayout)b_2.a(rootView, id);
                        if(footerContainer != null) {
                           id = app.database.ResourceIds.radioActionButton;
                           Button actionButton = (Button)b_2.a(rootView, id);
                           if(actionButton != null) {
                              id = app.database.ResourceIds.radioTitleText;
                              TextView titleText = (TextView)b_2.a(rootView, id);
                              if(titleText != null) {
                                 // subtitleText is bound from the hintText id. RadioListBinding
                                 // uses the same id for its hintText field.
                                 id = app.database.ResourceIds.hintText;
                                 TextView subtitleText = (TextView)b_2.a(rootView, id);
                                 if(subtitleText != null) {
                                    id = app.database.ResourceIds.choiceGroup;
                                    RadioGroup choiceGroup = (RadioGroup)b_2.a(rootView, id);
                                    if(choiceGroup != null) {
                                       // The root must be a LinearLayout; any other root type
                                       // fails here with a ClassCastException.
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

      // Reached only when a lookup returned null. The message names that resource in
      // getResourceName's package:type/entry form.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
