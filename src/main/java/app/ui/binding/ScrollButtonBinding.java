/*
 * Binds the scroll_button layout: a NestedScrollView root with one required button found by id
 * scrollActionButton. inflate builds the tree and calls bind, which throws if the button is
 * absent.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollButtonBinding implements ViewBinding {
   @NonNull
	private final NestedScrollView rootView;

   @NonNull
	public final Button actionButton;

   private ScrollButtonBinding(@NonNull NestedScrollView rootView, @NonNull Button actionButton) {
      this.rootView = rootView;
      this.actionButton = actionButton;
   }

   @NonNull
	@Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }

   @NonNull
	public static ScrollButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
      // parent may be null unless attachToParent is true. Attaching after inflation keeps root as
      // the scroll view that bind casts.
      View root = inflater.inflate(R.layout.scroll_button, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
	public static ScrollButtonBinding bind(@NonNull View rootView) {

      int id = R.id.scrollActionButton;
      Button actionButton = (Button)ViewBindings.findChildViewById(rootView, id);
      // There is a single lookup, so a failure can only name scrollActionButton.
      if(actionButton == null) {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }

      // The cast requires the layout's outer view to be a NestedScrollView.
      return new ScrollButtonBinding((NestedScrollView)rootView, actionButton);
   }
}
