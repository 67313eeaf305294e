/*
 * The faq layout is a bare RecyclerView, so rootView and recyclerView refer to the same object;
 * recyclerView exists so callers can use the list by name. inflate inflates unattached, optionally
 * adds to parent, and delegates to bind.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * The FAQ list: R.layout.faq, whose root is the RecyclerView itself.
 */
public final class FaqBinding implements ViewBinding {
   @NonNull
	private final RecyclerView rootView;

   @NonNull
	public final RecyclerView recyclerView;

   private FaqBinding(@NonNull RecyclerView rootView) {
      this.rootView = rootView;
      // Both fields hold the same instance; changing one changes what the other sees.
      this.recyclerView = rootView;
   }

   @NonNull
	@Override
   public RecyclerView getRoot() {
      return this.rootView;
   }

   @NonNull
	public static FaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
      // With attachToParent true, parent must be non-null for the addView below.
      View root = inflater.inflate(R.layout.faq, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
	public static FaqBinding bind(@NonNull View rootView) {
      // A null argument fails here with a message naming rootView; without this check null would
      // pass the cast and be stored in both fields.
      if(rootView == null) {
         throw new NullPointerException("rootView");
      }
      // The cast throws ClassCastException if the layout root is not a RecyclerView.
      return new FaqBinding((RecyclerView)rootView);
   }
}
