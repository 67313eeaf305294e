/*
 * Wraps the web_view2 layout: a LinearLayout root holding a text view and a NoScrollWebView. Both
 * inflate overloads end in bind, which resolves the two children and throws naming whichever is
 * missing first.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.galretro.pdd.ui.NoScrollWebView;

public final class WebViewBinding2 implements ViewBinding {
   @NonNull
	private final LinearLayout rootView;

   /**
    * Bound to the child with id messageText, not an id named titleText.
    */
   @NonNull
	public final TextView titleText;

   /**
    * The cast in bind requires the view with id webView to be a NoScrollWebView.
    */
   @NonNull
	public final NoScrollWebView webView;

   private WebViewBinding2(@NonNull LinearLayout rootView, @NonNull TextView titleText,
       @NonNull NoScrollWebView webView) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.webView = webView;
   }

   @NonNull
	@Override
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
	public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
	public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
       boolean attachToParent) {
      View root = inflater.inflate(R.layout.web_view2, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
	public static WebViewBinding2 bind(@NonNull View rootView) {

      // If messageText is missing, the chain ends here with id still on messageText; otherwise id
      // moves to webView before its lookup.
      int id = R.id.messageText;
      TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if(titleText != null) {
         id = R.id.webView;
         NoScrollWebView webView = (NoScrollWebView)ViewBindings.findChildViewById(rootView, id);
         if(webView != null) {
            return new WebViewBinding2((LinearLayout)rootView, titleText, webView);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
