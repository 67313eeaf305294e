/*
 * Binds ticket_list: a FrameLayout root holding the RecyclerView ticketNumbers, the FrameLayout
 * loadingContainer and a ProgressBar. inflate inflates the layout and delegates to bind. bind runs
 * the three lookups inside a labeled block; a failed lookup breaks out with id naming it, and the
 * code after the block throws with that id's resource name. Only when all three are found does the
 * return inside the block run, so every field of an instance is non-null.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to a list layout rooted at a FrameLayout: the list, and a loading view holding a
 * progress bar over it. All children are required.
 */
public final class TicketListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView ticketNumbers;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Private, so instances come only from bind after all three children were found.
   */
  private TicketListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView ticketNumbers,
      @NonNull FrameLayout loadingContainer, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.ticketNumbers = ticketNumbers;
    this.loadingContainer = loadingContainer;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.ticket_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketListBinding bind(@NonNull View rootView) {
    // Set before every lookup, so at each break it holds the id that just failed.
    int id;
    missingId: {
      id = R.id.ticketNumbers;
      RecyclerView ticketNumbers = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumbers == null) {
        // Example: if ticketNumbers is absent, break leaves id equal to R.id.ticketNumbers and
        // neither later lookup runs.
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The cast requires the root itself to be a FrameLayout, or ClassCastException is thrown.
      return new TicketListBinding((FrameLayout) rootView, ticketNumbers, loadingContainer, loadingProgress);
    }
    // Reached only through a break, since the block otherwise ends in return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
