/*
 * Wraps the recycler layout, whose root is itself a RecyclerView, so the holder exposes that one
 * view twice: as getRoot and as recyclerList. No child lookups happen; bind only checks and casts
 * the root.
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

public final class RecyclerBinding implements ViewBinding {
   @NonNull
	private final RecyclerView rootView;

   @NonNull
	public final RecyclerView recyclerList;

   private RecyclerBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerList) {
      this.rootView = rootView;
      this.recyclerList = recyclerList;
   }

   @NonNull
	@Override
   public RecyclerView getRoot() {
      return this.rootView;
   }

   @NonNull
	public static RecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
      View root = inflater.inflate(R.layout.recycler, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
	public static RecyclerBinding bind(@NonNull View rootView) {
      // The explicit check gives a NullPointerException naming rootView before the cast is
      // attempted.
      if(rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         // The root view itself is the list
         RecyclerView rv = (RecyclerView)rootView;
         // Both fields hold the same object, so setting an adapter on recyclerList affects the
         // root as well.
         return new RecyclerBinding(rv, rv);
      }
   }
}
