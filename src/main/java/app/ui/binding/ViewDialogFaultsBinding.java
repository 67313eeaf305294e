/*
 * Gives typed handles to the TextView and WebView of the view_dialog_faults layout. inflate builds
 * the layout and passes its root to bind, which looks both views up by id and throws if either is
 * absent.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the view_dialog_faults layout: the title and the HTML page of a fault subsection.
 */
public final class ViewDialogFaultsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView footerText;

  public final WebView webView;

  private ViewDialogFaultsBinding(LinearLayout rootView, TextView footerText, WebView webView) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewDialogFaultsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply the layout parameters. The
    // view is added by hand afterwards, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_dialog_faults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewDialogFaultsBinding bind(View rootView) {
    // id keeps the last id looked up, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ViewDialogFaultsBinding((LinearLayout) rootView, footerText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
