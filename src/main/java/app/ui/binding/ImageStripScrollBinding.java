/*
 * Binds a scrolling layout with thirteen ImageViews and a LinearLayout to typed fields. inflate
 * builds the tree from layout_image_strip_scroll and passes it to bind, which looks up
 * stripImage01 through stripImage13 and then contentLayout in that order, stopping at the first
 * one that is not found. On success the root ScrollView is stored twice, as the private root
 * returned by getRoot and as the public scrollView field; on failure a NullPointerException names
 * the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galretro.pdd.R;

public final class ImageStripScrollBinding implements ViewBinding {
    /**
     * contentLayout is looked up only after all thirteen images were found.
     */
    public final LinearLayout contentLayout;

    public final ImageView image01;

    public final ImageView image02;

    public final ImageView image03;

    public final ImageView image04;

    public final ImageView image05;

    public final ImageView image06;

    public final ImageView image07;

    public final ImageView image08;

    public final ImageView image09;

    public final ImageView image10;

    public final ImageView image11;

    public final ImageView image12;

    public final ImageView image13;

    /**
     * rootScroll backs getRoot; bind passes the same ScrollView for the public scrollView field,
     * so the two fields refer to one object.
     */
    private final ScrollView rootScroll;

    public final ScrollView scrollView;

    /**
     * The first ScrollView parameter becomes the root and the last becomes scrollView. The
     * thirteen ImageView parameters are positional and share one type, so reordering them compiles
     * but binds the wrong views.
     */
    private ImageStripScrollBinding(ScrollView scrollView2, ImageView image01, ImageView image02, ImageView image03, ImageView image04, ImageView image05, ImageView image06, ImageView image07, ImageView image08, ImageView image09, ImageView image10, ImageView image11, ImageView image12, ImageView image13, LinearLayout linearLayout, ScrollView scrollView) {
        this.rootScroll = scrollView2;
        this.image01 = image01;
        this.image02 = image02;
        this.image03 = image03;
        this.image04 = image04;
        this.image05 = image05;
        this.image06 = image06;
        this.image07 = image07;
        this.image08 = image08;
        this.image09 = image09;
        this.image10 = image10;
        this.image11 = image11;
        this.image12 = image12;
        this.image13 = image13;
        this.contentLayout = linearLayout;
        this.scrollView = scrollView;
    }

    /**
     * id is assigned on every path that reaches the throw, always to the first id whose lookup
     * returned null, because each lookup runs only inside the success branch of the one before it.
     */
    public static ImageStripScrollBinding bind(View view) {
        int id;
        // findChildViewById searches beneath the children of view, not view itself, and returns
        // null when view is not a ViewGroup.
        ImageView image01 = (ImageView) ViewBindings.findChildViewById(view, R.id.stripImage01);
        if (image01 != null) {
            ImageView image02 = (ImageView) ViewBindings.findChildViewById(view, R.id.stripImage02);
            if (image02 != null) {
                ImageView image03 = (ImageView) ViewBindings.findChildViewById(view, R.id.stripImage03);
                if (image03 != null) {
                    ImageView image04 = (ImageView) ViewBindings.findChildViewById(view, R.id.stripImage04);
                    if (image04 != null) {
                        ImageView image05 = (ImageView) ViewBindings.findChildViewById(view, R.id.stripImage05);
                        if (image05 != null) {
                            ImageView image06 = (ImageView) ViewBindings.findChildViewById(view, R.id.stripImage06);
                            if (image06 != null) {
                                ImageView image07 = (ImageView) ViewBindings.findChildViewById(view, R.id.stripImage07);
                                if (image07 != null) {
                                    ImageView image08 = (ImageView) ViewBindings.findChildViewById(view, R.id.stripImage08);
                                    if (image08 != null) {
                                        ImageView image09 = (ImageView) ViewBindings.findChildViewById(view, R.id.stripImage09);
                                        if (image09 != null) {
                                            ImageView image10 = (ImageView) ViewBindings.findChildViewById(view, R.id.stripImage10);
                                            if (image10 != null) {
                                                ImageView image11 = (ImageView) ViewBindings.findChildViewById(view, R.id.stripImage11);
                                                if (image11 != null) {
                                                    ImageView image12 = (ImageView) ViewBindings.findChildViewById(view, R.id.stripImage12);
                                                    if (image12 != null) {
                                                        ImageView image13 = (ImageView) ViewBindings.findChildViewById(view, R.id.stripImage13);
                                                        if (image13 != null) {
                                                            // contentLayout is the fourteenth and last child
                                                            // lookup.
                                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.contentLayout);
                                                            if (linearLayout != null) {
                                                                // The cast throws ClassCastException when view is
                                                                // not a ScrollView, and runs only after all fourteen
                                                                // child lookups have succeeded.
                                                                ScrollView scrollView = (ScrollView) view;
                                                                // scrollView is passed first and last, which gives
                                                                // rootScroll and the public scrollView field the
                                                                // same value.
                                                                return new ImageStripScrollBinding(scrollView, image01, image02, image03, image04, image05, image06, image07, image08, image09, image10, image11, image12, image13, linearLayout, scrollView);
                                                            }
                                                            // Reached only when all thirteen images were found
                                                            // and contentLayout alone is missing.
                                                            id = R.id.contentLayout;
                                                        } else {
                                                            id = R.id.stripImage13;
                                                        }
                                                    } else {
                                                        id = R.id.stripImage12;
                                                    }
                                                } else {
                                                    id = R.id.stripImage11;
                                                }
                                            } else {
                                                id = R.id.stripImage10;
                                            }
                                        } else {
                                            // Example: if stripImage01 to stripImage08 exist but
                                            // stripImage09 does not, control lands here, skips the
                                            // lookups for stripImage10 through contentLayout, and
                                            // the message ends with the resource name of
                                            // stripImage09.
                                            id = R.id.stripImage09;
                                        }
                                    } else {
                                        id = R.id.stripImage08;
                                    }
                                } else {
                                    id = R.id.stripImage07;
                                }
                            } else {
                                id = R.id.stripImage06;
                            }
                        } else {
                            id = R.id.stripImage05;
                        }
                    } else {
                        id = R.id.stripImage04;
                    }
                } else {
                    id = R.id.stripImage03;
                }
            } else {
                id = R.id.stripImage02;
            }
        } else {
            // A layout with no stripImage01, or a view that is not a ViewGroup, ends here before
            // any other lookup.
            id = R.id.stripImage01;
        }
        // getResourceName turns the int id into its full package:type/entry name for the message,
        // and throws Resources.NotFoundException if the id is not a known resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ImageStripScrollBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent supplies layout parameters while attachToRoot stays false; when z is true the
        // view is attached below, which requires viewGroup to be non-null.
        View view = layoutInflater.inflate(R.layout.layout_image_strip_scroll, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ScrollView getRoot() {
        return this.rootScroll;
    }
}
