/*
 * Looks up every view of the about layout once, when the binding is made, and keeps them in final
 * fields. inflate and bind both end in the private constructor, which fails at once if any view is
 * missing, so every field is non-null afterwards.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the about layout: a ScrollView root with the version, the subscription status, the
 * icon and eight rows, each row carrying the id that AboutFragment.onClick routes by.
 */
public final class AboutBinding implements ViewBinding {
   @NonNull
	private final ScrollView rootView;

   @NonNull public final TextView versionText;
   @NonNull public final TextView storeLabel;
   @NonNull public final TextView statusTitle;
   @NonNull public final TextView statusDetails;
   @NonNull public final ImageView icon;
   @NonNull public final LinearLayout firstRow;
   @NonNull public final LinearLayout secondRow;
   @NonNull public final LinearLayout thirdRow;
   @NonNull public final LinearLayout fourthRow;
   @NonNull public final LinearLayout fifthRow;
   @NonNull public final LinearLayout sixthRow;
   @NonNull public final LinearLayout seventhRow;
   @NonNull public final LinearLayout eighthRow;

   private AboutBinding(@NonNull ScrollView rootView) {
      this.rootView = rootView;
      this.versionText = find(rootView, R.id.versionText);
      this.storeLabel = find(rootView, R.id.storeLabel);
      this.statusTitle = find(rootView, R.id.statusTitle);
      this.statusDetails = find(rootView, R.id.statusDetails);
      // The icon field is bound to the view with the id versionItem.
      this.icon = find(rootView, R.id.versionItem);
      // The row fields follow layout order, not id names: firstRow is overviewItem, and so on
      // through eighthRow, which is inactiveItem.
      this.firstRow = find(rootView, R.id.overviewItem);
      this.secondRow = find(rootView, R.id.welcomeItem);
      this.thirdRow = find(rootView, R.id.faqItem);
      this.fourthRow = find(rootView, R.id.licenseItem);
      this.fifthRow = find(rootView, R.id.feedbackItem);
      this.sixthRow = find(rootView, R.id.externalLinkItem);
      this.seventhRow = find(rootView, R.id.disabledItem);
      this.eighthRow = find(rootView, R.id.inactiveItem);
   }

   @SuppressWarnings("unchecked")
   private static <T extends View> T find(View rootView, int id) {
      View view = ViewBindings.findChildViewById(rootView, id);
      if(view == null) {
         // The message names the missing id's resource, so a layout that lost a view fails here,
         // naming it, instead of later in a click handler.
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The cast is unchecked here. The field assignment in the constructor checks the type, so a
      // view of the wrong class throws ClassCastException there.
      return (T)view;
   }

   @NonNull
	@Override
   public ScrollView getRoot() {
      return this.rootView;
   }

   @NonNull
	public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
      // The layout is inflated unattached and added by hand, so parent must be non-null whenever
      // attachToParent is true.
      View root = inflater.inflate(R.layout.about, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
	public static AboutBinding bind(@NonNull View rootView) {
      // The cast needs a ScrollView root; any other root type throws ClassCastException.
      return new AboutBinding((ScrollView)rootView);
   }
}
