/*
 * Binds the alla_tra layout, whose root is a NestedScrollView, and exposes thirteen required child
 * views as fields. inflate creates the view tree and delegates to bind, and bind can also wrap a
 * tree inflated elsewhere. bind looks each child up in a fixed order and stops at the first one
 * missing, throwing through missing with that id's resource name. A binding object therefore only
 * exists with every field found, and the constructor just stores what bind collected.
 */
package app.ui.binding;

import ru.galretro.pdd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to the final-exam protocol screen: the user header, the loading row, the answer
 * list, the result line and the protocol button.
 */
public final class AllaTraBinding implements ViewBinding {
  /**
   * The NestedScrollView passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView questionsList;

  @NonNull
  public final TextView fullNameView;

  @NonNull
  public final TextView phoneView;

  @NonNull
  public final TextView dateLabelView;

  @NonNull
  public final TextView androidVersionView;

  @NonNull
  public final TextView deviceModelView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final TextView correctCountView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView protocolDateView;

  /**
   * Private, so only bind can create an instance, and only after every lookup succeeded; the
   * argument order must match the call at the end of bind.
   */
  private AllaTraBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView questionsList, @NonNull TextView fullNameView, @NonNull TextView phoneView, @NonNull TextView dateLabelView, @NonNull TextView androidVersionView, @NonNull TextView deviceModelView, @NonNull ImageView avatarView, @NonNull Button actionButton, @NonNull ProgressBar loadingProgress, @NonNull LinearLayout loadingView, @NonNull TextView correctCountView, @NonNull TextView timeView, @NonNull TextView protocolDateView) {
    this.rootView = rootView;
    this.questionsList = questionsList;
    this.fullNameView = fullNameView;
    this.phoneView = phoneView;
    this.dateLabelView = dateLabelView;
    this.androidVersionView = androidVersionView;
    this.deviceModelView = deviceModelView;
    this.avatarView = avatarView;
    this.actionButton = actionButton;
    this.loadingProgress = loadingProgress;
    this.loadingView = loadingView;
    this.correctCountView = correctCountView;
    this.timeView = timeView;
    this.protocolDateView = protocolDateView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AllaTraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.alla_tra, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Going through bind means a layout lacking any required id fails here at inflation rather
    // than later at first use of the field.
    return bind(root);
  }

  @NonNull
  public static AllaTraBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup fails it still holds the id that
    // failed, and missing reads it to name the view.
    int id;
    id = R.id.questionsList;
    // findChildViewById searches the root's descendants for the id; the typed assignment relies on
    // the layout declaring a RecyclerView under this id.
    RecyclerView questionsList = ViewBindings.findChildViewById(rootView, id);
    // Example: if questionsList is absent, none of the later twelve lookups run and the exception
    // names the questionsList resource.
    if (questionsList == null) return missing(rootView, id);
    id = R.id.fullNameView;
    TextView fullNameView = ViewBindings.findChildViewById(rootView, id);
    if (fullNameView == null) return missing(rootView, id);
    id = R.id.phoneView;
    TextView phoneView = ViewBindings.findChildViewById(rootView, id);
    if (phoneView == null) return missing(rootView, id);
    id = R.id.dateLabelView;
    TextView dateLabelView = ViewBindings.findChildViewById(rootView, id);
    if (dateLabelView == null) return missing(rootView, id);
    id = R.id.androidVersionView;
    TextView androidVersionView = ViewBindings.findChildViewById(rootView, id);
    if (androidVersionView == null) return missing(rootView, id);
    id = R.id.deviceModelView;
    TextView deviceModelView = ViewBindings.findChildViewById(rootView, id);
    if (deviceModelView == null) return missing(rootView, id);
    id = R.id.avatarView;
    ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
    if (avatarView == null) return missing(rootView, id);
    id = R.id.actionButton;
    Button actionButton = ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) return missing(rootView, id);
    id = R.id.loadingProgress;
    ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
    if (loadingProgress == null) return missing(rootView, id);
    id = R.id.loadingView;
    LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
    if (loadingView == null) return missing(rootView, id);
    id = R.id.correctCountView;
    TextView correctCountView = ViewBindings.findChildViewById(rootView, id);
    if (correctCountView == null) return missing(rootView, id);
    id = R.id.timeView;
    TextView timeView = ViewBindings.findChildViewById(rootView, id);
    if (timeView == null) return missing(rootView, id);
    id = R.id.protocolDateView;
    TextView protocolDateView = ViewBindings.findChildViewById(rootView, id);
    if (protocolDateView == null) return missing(rootView, id);
    // Reached only when all thirteen lookups returned non-null; the cast requires the root to be a
    // NestedScrollView.
    return new AllaTraBinding((NestedScrollView) rootView, questionsList, fullNameView, phoneView, dateLabelView, androidVersionView, deviceModelView, avatarView, actionButton, loadingProgress, loadingView, correctCountView, timeView, protocolDateView);
  }

  /**
   * Declared to return AllaTraBinding only so bind can write return missing(...); it never returns
   * normally, since it always throws.
   */
  private static AllaTraBinding missing(View rootView, int id) {
    // getResourceName gives the full package:type/entry name of the id, so the message points at
    // the exact layout element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
