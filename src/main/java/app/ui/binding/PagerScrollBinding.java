/*
 * Wraps the pager_scroll layout, whose root is a NestedScrollView, in a holder of thirteen typed
 * child references: a title, five image views, a frame container, a ViewPager2, a button, three
 * labels and a RecyclerView. inflate builds the tree and calls bind, which resolves every child by
 * id in field order and fails on the first one that is absent. Nothing is cached beyond the
 * constructor, so binding the same root again repeats all thirteen lookups.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerScrollBinding implements ViewBinding {
   /**
    * Kept private and exposed through getRoot, typed as NestedScrollView, so callers need no cast.
    */
   @NonNull
	private final NestedScrollView rootView;

   @NonNull
	public final TextView titleText;

   @NonNull
	public final AppCompatImageView leftIcon;

   @NonNull
	public final AppCompatImageView rightIcon;

   @NonNull
	public final FrameLayout frameContainer;

   @NonNull
	public final ViewPager2 pager;

   @NonNull
	public final AppCompatImageView closeIcon;

   /**
    * Bound to the child with id scrollActionButton, the same id the scroll_button layout's binding
    * looks up.
    */
   @NonNull
	public final Button actionButton;

   @NonNull
	public final TextView labelOne;

   @NonNull
	public final TextView labelTwo;

   @NonNull
	public final TextView labelThree;

   @NonNull
	public final RecyclerView recyclerList;

   @NonNull
	public final AppCompatImageView iconOne;

   @NonNull
	public final AppCompatImageView iconTwo;

   /**
    * Called only from bind, after every argument has been checked non-null.
    */
   private PagerScrollBinding(@NonNull NestedScrollView rootView, @NonNull TextView titleText,
       @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
       @NonNull FrameLayout frameContainer, @NonNull ViewPager2 pager, @NonNull AppCompatImageView closeIcon,
       @NonNull Button actionButton, @NonNull TextView labelOne, @NonNull TextView labelTwo,
       @NonNull TextView labelThree, @NonNull RecyclerView recyclerList, @NonNull AppCompatImageView iconOne,
       @NonNull AppCompatImageView iconTwo) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      this.frameContainer = frameContainer;
      this.pager = pager;
      this.closeIcon = closeIcon;
      this.actionButton = actionButton;
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
      this.recyclerList = recyclerList;
      this.iconOne = iconOne;
      this.iconTwo = iconTwo;
   }

   @NonNull
	@Override
   public NestedScrollView getRoot() {
      return this.rootView;
   }

   @NonNull
	public static PagerScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
      // parent may be null when attachToParent is false. Inflating with attach false and calling
      // addView separately makes bind receive the scroll view itself, which the cast below depends
      // on.
      View root = inflater.inflate(R.layout.pager_scroll, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
	public static PagerScrollBinding bind(@NonNull View rootView) {

      // The thirteen lookups are nested, and each success reassigns id before the next lookup, so
      // when one returns null the exception names exactly that view. With labelTwo absent, for
      // example, the chain stops after labelOne and the message reports labelTwo's resource name.
      int id = R.id.titleText;
      TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if(titleText != null) {
         id = R.id.leftIcon;
         AppCompatImageView leftIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
         if(leftIcon != null) {
            id = R.id.rightIcon;
            AppCompatImageView rightIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
            if(rightIcon != null) {
               id = R.id.frameContainer;
               FrameLayout frameContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
               if(frameContainer != null) {
                  id = R.id.pager;
                  // Assumes the view with id pager is a ViewPager2; another widget type under that
                  // id throws ClassCastException rather than the missing-view error.
                  ViewPager2 pager = (ViewPager2)ViewBindings.findChildViewById(rootView, id);
                  if(pager != null) {
                     id = R.id.closeIcon;
                     AppCompatImageView closeIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                     if(closeIcon != null) {
                        id = R.id.scrollActionButton;
                        Button actionButton = (Button)ViewBindings.findChildViewById(rootView, id);
                        if(actionButton != null) {
                           id = R.id.labelOne;
                           TextView labelOne = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if(labelOne != null) {
                              id = R.id.labelTwo;
                              TextView labelTwo = (TextView)ViewBindings.findChildViewById(rootView, id);
                              if(labelTwo != null) {
                                 id = R.id.labelThree;
                                 TextView labelThree = (TextView)ViewBindings.findChildViewById(rootView, id);
                                 if(labelThree != null) {
                                    id = R.id.recyclerList;
                                    // Resolved like any other child; bind sets neither an adapter
                                    // nor a layout manager on it.
                                    RecyclerView recyclerList =
                                        (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                                    if(recyclerList != null) {
                                       id = R.id.iconOne;
                                       AppCompatImageView iconOne =
                                           (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                                       if(iconOne != null) {
                                          id = R.id.iconTwo;
                                          AppCompatImageView iconTwo =
                                              (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                                          if(iconTwo != null) {
                                             // A root that is not a NestedScrollView fails this
                                             // cast, so the layout's outer element must stay of
                                             // that type.
                                             return new PagerScrollBinding((NestedScrollView)rootView, titleText, leftIcon, rightIcon, frameContainer, pager, closeIcon, actionButton, labelOne, labelTwo, labelThree, recyclerList, iconOne, iconTwo);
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

      // Reached only after some lookup returned null; getResourceName converts the numeric id to
      // its name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
