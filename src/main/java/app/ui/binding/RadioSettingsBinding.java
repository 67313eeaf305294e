/*
 * Binds a settings screen under a FrameLayout root: a header, two sections each holding a
 * RadioGroup, five radio buttons, and a footer section with text, plus a confirm button. bind
 * looks up thirteen children by id in a fixed order, with confirm_button checked second, between
 * the first and second radio buttons. It throws a NullPointerException naming the first id absent.
 * inflate creates the tree from the radio_settings layout and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galretro.pdd.R;

public final class RadioSettingsBinding
  implements ViewBinding
{
  public final Button confirmButton;

  public final TextView footerText;

  public final LinearLayout footerSection;

  public final TextView headerText;

  public final LinearLayout firstSection;

  public final LinearLayout secondSection;

  /**
   * The root FrameLayout, reached only through getRoot. It is not one of the thirteen views looked
   * up by id.
   */
  private final FrameLayout rootView;

  public final RadioButton radioFifth;

  public final RadioButton radioFirst;

  public final RadioButton radioFourth;

  public final RadioButton radioSecond;

  public final RadioButton radioThird;

  /**
   * Found by id radioGroupFirst, while secondGroup comes from radioGroupSecond. This class does
   * not record which radio buttons belong to which group.
   */
  public final RadioGroup firstGroup;

  public final RadioGroup secondGroup;

  /**
   * The parameter order follows bind's lookup order, not the order the fields are declared. Keep
   * the two in step when adding a view: swapping two RadioButton arguments would still compile but
   * would bind the wrong fields.
   */
  private RadioSettingsBinding(FrameLayout rootView, RadioButton radioFirst, Button confirmButton,
                               RadioButton radioSecond, RadioButton radioThird,
                               RadioButton radioFourth, RadioButton radioFifth,
                               TextView headerText, LinearLayout firstSection,
                               RadioGroup firstGroup, LinearLayout secondSection,
                               RadioGroup secondGroup, TextView footerText,
                               LinearLayout footerSection) {
    this.rootView = rootView;
    this.radioFirst = radioFirst;
    this.confirmButton = confirmButton;
    this.radioSecond = radioSecond;
    this.radioThird = radioThird;
    this.radioFourth = radioFourth;
    this.radioFifth = radioFifth;
    this.headerText = headerText;
    this.firstSection = firstSection;
    this.firstGroup = firstGroup;
    this.secondSection = secondSection;
    this.secondGroup = secondGroup;
    this.footerText = footerText;
    this.footerSection = footerSection;
  }

  /**
   * Needs a FrameLayout root containing all thirteen ids. Any single absent view aborts the whole
   * bind; no partial binding is returned.
   */
  public static RadioSettingsBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // If, for example, radio_third and footer_text are both missing, radio_third is checked
      // first, so its name is the one in the exception.
      id = R.id.radio_first;
      RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.radio_second;
      RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = R.id.radio_third;
      RadioButton radioThird = ViewBindings.findChildViewById(rootView, id);
      if (radioThird == null) {
        break missingId;
      }

      id = R.id.radio_fourth;
      RadioButton radioFourth = ViewBindings.findChildViewById(rootView, id);
      if (radioFourth == null) {
        break missingId;
      }

      id = R.id.radio_fifth;
      RadioButton radioFifth = ViewBindings.findChildViewById(rootView, id);
      if (radioFifth == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.first_section;
      LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.radioGroupFirst;
      RadioGroup firstGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstGroup == null) {
        break missingId;
      }

      id = R.id.second_section;
      LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = R.id.radioGroupSecond;
      RadioGroup secondGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondGroup == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.footer_section;
      LinearLayout footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }

      // The cast to FrameLayout comes only after all thirteen lookups succeed, so a wrong root
      // type with every id present fails here with ClassCastException.
      return new RadioSettingsBinding((FrameLayout) rootView, radioFirst, confirmButton,
          radioSecond, radioThird, radioFourth, radioFifth, headerText, firstSection,
          firstGroup, secondSection, secondGroup, footerText, footerSection);
    }
    // getResourceName gives the full package:id/entry form, so the message ends with the id's
    // entry, such as id/footer_section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RadioSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent still supplies layout params to the inflated root when attachToParent is false. When it
   * is true, a null parent makes addView fail.
   */
  public static RadioSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
