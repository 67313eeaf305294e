/*
 * Binds the web_page layout: a LinearLayout root with footer and title texts, a ScrollView and a
 * WebView. inflate yields the root, and bind resolves the four children in order, returning a
 * binding only when all are present. Here scrollView is a child found by ID, not the root.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebPageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView footerText;

  public final ScrollView scrollView;

  public final WebView webView;

  public final TextView titleText;

  private WebPageBinding(LinearLayout rootView, TextView footerText,
      ScrollView scrollView, WebView webView, TextView titleText) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.scrollView = scrollView;
    this.webView = webView;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static WebPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root, not parent, comes back because attachToRoot is false; parent must be non-null when
    // attachToParent asks for addView.
    View root = inflater.inflate(R.layout.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebPageBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.webPageFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.webPageScroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The WebView is only located here; the binding loads no page and changes no settings.
      id = R.id.webPageWebView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All four children exist at this point; the root must be a LinearLayout or the cast throws.
      return new WebPageBinding((LinearLayout) rootView, footerText, scrollView, webView, titleText);
    }
    // For example, a layout lacking only the title reports titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
