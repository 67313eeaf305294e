/*
 * Binds a scrolling layout that holds forty-seven image views and a LinearLayout to typed public
 * fields. inflate builds the tree from layout_image_grid_scroll and passes it to bind, which looks
 * up gridImage01 through gridImage47 and then contentLayout, in that order, each only after the
 * one before it was found. On success the root ScrollView is kept both as the private value behind
 * getRoot and as the public scrollView field. At the first lookup that returns null, bind throws a
 * NullPointerException naming that id, and the views after it are never searched.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galretro.pdd.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * set once there, so a binding keeps exactly the views found when it was bound.
 */
public final class ImageGridScrollBinding implements ViewBinding {
    /**
     * contentLayout is checked after all forty-seven images, so it is reported as missing only
     * when every image was found first.
     */
    public final LinearLayout contentLayout;

    /**
     * Unlike most of the images, image01 is typed AppCompatImageView, so bind casts the found view
     * to that class and throws ClassCastException if the view under gridImage01 is some other
     * ImageView.
     */
    public final AppCompatImageView image01;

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
     * image14 shares the stricter AppCompatImageView type with image01, image28, image30 and
     * image37 to image42; every other image field only needs to be an ImageView.
     */
    public final AppCompatImageView image14;

    public final ImageView image15;

    public final ImageView image16;

    public final ImageView image17;

    public final ImageView image18;

    public final ImageView image19;

    public final ImageView image20;

    public final ImageView image21;

    public final ImageView image22;

    public final ImageView image23;

    public final ImageView image24;

    public final ImageView image25;

    public final ImageView image26;

    public final ImageView image27;

    /**
     * image28 and image30 are AppCompatImageView, while image29 between them is a plain ImageView,
     * so the cast in bind differs between neighbouring lookups.
     */
    public final AppCompatImageView image28;

    public final ImageView image29;

    public final AppCompatImageView image30;

    public final ImageView image31;

    public final ImageView image32;

    public final ImageView image33;

    public final ImageView image34;

    public final ImageView image35;

    public final ImageView image36;

    /**
     * image37 through image42 form a run of six AppCompatImageView fields, so callers can reach
     * AppCompatImageView methods on them without casting, which the ImageView fields would need.
     */
    public final AppCompatImageView image37;

    public final AppCompatImageView image38;

    public final AppCompatImageView image39;

    public final AppCompatImageView image40;

    public final AppCompatImageView image41;

    public final AppCompatImageView image42;

    /**
     * From image43 to image47 the fields go back to plain ImageView.
     */
    public final ImageView image43;

    public final ImageView image44;

    public final ImageView image45;

    public final ImageView image46;

    public final ImageView image47;

    /**
     * rootScroll backs getRoot.
     */
    private final ScrollView rootScroll;

    /**
     * bind passes the same ScrollView for this field and for rootScroll, so both refer to one
     * object.
     */
    public final ScrollView scrollView;

    /**
     * Arguments are positional: the first ScrollView becomes the root and scrollView2 becomes the
     * public scrollView field. Most of the image parameters share the type ImageView, so swapping
     * two of them would still compile but would bind fields to the wrong views.
     */
    private ImageGridScrollBinding(ScrollView scrollView, AppCompatImageView image01,
            ImageView image02, ImageView image03, ImageView image04,
            ImageView image05, ImageView image06, ImageView image07,
            ImageView image08, ImageView image09, ImageView image10,
            ImageView image11, ImageView image12, ImageView image13,
            AppCompatImageView image14, ImageView image15, ImageView image16,
            ImageView image17, ImageView image18, ImageView image19,
            ImageView image20, ImageView image21, ImageView image22,
            ImageView image23, ImageView image24, ImageView image25, ImageView image26,
            ImageView image27, AppCompatImageView image28, ImageView image29,
            AppCompatImageView image30, ImageView image31, ImageView image32,
            ImageView image33, ImageView image34, ImageView image35, ImageView image36,
            AppCompatImageView image37, AppCompatImageView image38, AppCompatImageView image39,
            AppCompatImageView image40, AppCompatImageView image41, AppCompatImageView image42,
            ImageView image43, ImageView image44,
            ImageView image45, ImageView image46, ImageView image47, LinearLayout contentLayout,
            ScrollView scrollView2) {
        // The constructor only stores references and checks nothing; it relies on bind having
        // rejected every null before calling it.
        this.rootScroll = scrollView;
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
        this.image14 = image14;
        this.image15 = image15;
        this.image16 = image16;
        this.image17 = image17;
        this.image18 = image18;
        this.image19 = image19;
        this.image20 = image20;
        this.image21 = image21;
        this.image22 = image22;
        this.image23 = image23;
        this.image24 = image24;
        this.image25 = image25;
        this.image26 = image26;
        this.image27 = image27;
        this.image28 = image28;
        this.image29 = image29;
        this.image30 = image30;
        this.image31 = image31;
        this.image32 = image32;
        this.image33 = image33;
        this.image34 = image34;
        this.image35 = image35;
        this.image36 = image36;
        this.image37 = image37;
        this.image38 = image38;
        this.image39 = image39;
        this.image40 = image40;
        this.image41 = image41;
        this.image42 = image42;
        this.image43 = image43;
        this.image44 = image44;
        this.image45 = image45;
        this.image46 = image46;
        this.image47 = image47;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView2;
    }

    /**
     * id is declared without a value. Every path that reaches the throw below passes through
     * exactly one else branch, which assigns it, so id holds the first id whose lookup returned
     * null.
     */
    public static ImageGridScrollBinding bind(View view) {
        int id;
        // findChildViewById searches beneath the children of view rather than view itself, and
        // gives null when view is not a ViewGroup; that case falls straight to the outermost else
        // branch. Casting a null result is legal, so a missing view reaches the null check instead
        // of throwing ClassCastException.
        AppCompatImageView image01 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.gridImage01);
        if (image01 != null) {
            // The locals wall02 to wall47 hold the same views that become image02 to image47.
            ImageView wall02 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage02);
            if (wall02 != null) {
                ImageView wall03 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage03);
                if (wall03 != null) {
                    ImageView wall04 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage04);
                    if (wall04 != null) {
                        ImageView wall05 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage05);
                        if (wall05 != null) {
                            ImageView wall06 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage06);
                            if (wall06 != null) {
                                ImageView wall07 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage07);
                                if (wall07 != null) {
                                    ImageView wall08 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage08);
                                    if (wall08 != null) {
                                        ImageView wall09 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage09);
                                        if (wall09 != null) {
                                            ImageView wall10 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage10);
                                            if (wall10 != null) {
                                                ImageView wall11 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage11);
                                                if (wall11 != null) {
                                                    ImageView wall12 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage12);
                                                    if (wall12 != null) {
                                                        ImageView wall13 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage13);
                                                        if (wall13 != null) {
                                                            // The cast to AppCompatImageView here throws
                                                            // ClassCastException only when a view is found under
                                                            // gridImage14 and is of another class.
                                                            AppCompatImageView wall14 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.gridImage14);
                                                            if (wall14 != null) {
                                                                ImageView wall15 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage15);
                                                                if (wall15 != null) {
                                                                    ImageView wall16 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage16);
                                                                    if (wall16 != null) {
                                                                        ImageView wall17 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage17);
                                                                        if (wall17 != null) {
                                                                            ImageView wall18 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage18);
                                                                            if (wall18 != null) {
                                                                                ImageView wall19 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage19);
                                                                                if (wall19 != null) {
                                                                                    ImageView wall20 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage20);
                                                                                    if (wall20 != null) {
                                                                                        ImageView wall21 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage21);
                                                                                        if (wall21 != null) {
                                                                                            ImageView wall22 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage22);
                                                                                            if (wall22 != null) {
                                                                                                ImageView wall23 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage23);
                                                                                                if (wall23 != null) {
                                                                                                    ImageView wall24 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage24);
                                                                                                    if (wall24 != null) {
                                                                                                        ImageView wall25 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage25);
                                                                                                        if (wall25 != null) {
                                                                                                            ImageView wall26 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage26);
                                                                                                            if (wall26 != null) {
                                                                                                                ImageView wall27 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage27);
                                                                                                                if (wall27 != null) {
                                                                                                                    // gridImage28 is cast to AppCompatImageView, as are
                                                                                                                    // gridImage30 and gridImage37 through gridImage42
                                                                                                                    // further in.
                                                                                                                    AppCompatImageView wall28 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.gridImage28);
                                                                                                                    if (wall28 != null) {
                                                                                                                        ImageView wall29 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage29);
                                                                                                                        if (wall29 != null) {
                                                                                                                            AppCompatImageView wall30 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.gridImage30);
                                                                                                                            if (wall30 != null) {
                                                                                                                                ImageView wall31 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage31);
                                                                                                                                if (wall31 != null) {
                                                                                                                                    ImageView wall32 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage32);
                                                                                                                                    if (wall32 != null) {
                                                                                                                                        ImageView wall33 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage33);
                                                                                                                                        if (wall33 != null) {
                                                                                                                                            ImageView wall34 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage34);
                                                                                                                                            if (wall34 != null) {
                                                                                                                                                ImageView wall35 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage35);
                                                                                                                                                if (wall35 != null) {
                                                                                                                                                    ImageView wall36 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage36);
                                                                                                                                                    if (wall36 != null) {
                                                                                                                                                        // The six lookups from gridImage37 to gridImage42
                                                                                                                                                        // all cast to AppCompatImageView and must match
                                                                                                                                                        // their AppCompatImageView constructor parameters.
                                                                                                                                                        AppCompatImageView wall37 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.gridImage37);
                                                                                                                                                        if (wall37 != null) {
                                                                                                                                                            AppCompatImageView wall38 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.gridImage38);
                                                                                                                                                            if (wall38 != null) {
                                                                                                                                                                AppCompatImageView wall39 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.gridImage39);
                                                                                                                                                                if (wall39 != null) {
                                                                                                                                                                    AppCompatImageView wall40 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.gridImage40);
                                                                                                                                                                    if (wall40 != null) {
                                                                                                                                                                        AppCompatImageView wall41 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.gridImage41);
                                                                                                                                                                        if (wall41 != null) {
                                                                                                                                                                            AppCompatImageView wall42 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.gridImage42);
                                                                                                                                                                            if (wall42 != null) {
                                                                                                                                                                                ImageView wall43 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage43);
                                                                                                                                                                                if (wall43 != null) {
                                                                                                                                                                                    ImageView wall44 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage44);
                                                                                                                                                                                    if (wall44 != null) {
                                                                                                                                                                                        ImageView wall45 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage45);
                                                                                                                                                                                        if (wall45 != null) {
                                                                                                                                                                                            ImageView wall46 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage46);
                                                                                                                                                                                            if (wall46 != null) {
                                                                                                                                                                                                ImageView wall47 = (ImageView) ViewBindings.findChildViewById(view, R.id.gridImage47);
                                                                                                                                                                                                if (wall47 != null) {
                                                                                                                                                                                                    // contentLayout is the forty-eighth and last child
                                                                                                                                                                                                    // lookup, reached only when all forty-seven images
                                                                                                                                                                                                    // were found.
                                                                                                                                                                                                    LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(view, R.id.contentLayout);
                                                                                                                                                                                                    if (content != null) {
                                                                                                                                                                                                        // The root cast throws ClassCastException when view
                                                                                                                                                                                                        // is not a ScrollView. It runs only after all
                                                                                                                                                                                                        // forty-eight child lookups succeed, so a root of
                                                                                                                                                                                                        // the wrong type that is also missing children
                                                                                                                                                                                                        // reports the missing id instead.
                                                                                                                                                                                                        ScrollView scroll = (ScrollView) view;
                                                                                                                                                                                                        // scroll is passed as both the first and the last
                                                                                                                                                                                                        // argument, which makes rootScroll and scrollView
                                                                                                                                                                                                        // the same object.
                                                                                                                                                                                                        return new ImageGridScrollBinding(scroll, image01, wall02, wall03, wall04, wall05, wall06, wall07, wall08, wall09, wall10, wall11, wall12, wall13, wall14, wall15, wall16, wall17, wall18, wall19, wall20, wall21, wall22, wall23, wall24, wall25, wall26, wall27, wall28, wall29, wall30, wall31, wall32, wall33, wall34, wall35, wall36, wall37, wall38, wall39, wall40, wall41, wall42, wall43, wall44, wall45, wall46, wall47, content, scroll);
                                                                                                                                                                                                    }
                                                                                                                                                                                                    // Reached only when every image from gridImage01 to
                                                                                                                                                                                                    // gridImage47 was found and contentLayout alone is
                                                                                                                                                                                                    // missing.
                                                                                                                                                                                                    id = R.id.contentLayout;
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    // Here gridImage01 to gridImage46 were all found,
                                                                                                                                                                                                    // and contentLayout is never searched.
                                                                                                                                                                                                    id = R.id.gridImage47;
                                                                                                                                                                                                }
                                                                                                                                                                                            } else {
                                                                                                                                                                                                id = R.id.gridImage46;
                                                                                                                                                                                            }
                                                                                                                                                                                        } else {
                                                                                                                                                                                            id = R.id.gridImage45;
                                                                                                                                                                                        }
                                                                                                                                                                                    } else {
                                                                                                                                                                                        id = R.id.gridImage44;
                                                                                                                                                                                    }
                                                                                                                                                                                } else {
                                                                                                                                                                                    id = R.id.gridImage43;
                                                                                                                                                                                }
                                                                                                                                                                            } else {
                                                                                                                                                                                // Example: if gridImage01 to gridImage41 exist and
                                                                                                                                                                                // gridImage42 does not, control lands here, skips
                                                                                                                                                                                // the six remaining lookups, and the message names
                                                                                                                                                                                // gridImage42.
                                                                                                                                                                                id = R.id.gridImage42;
                                                                                                                                                                            }
                                                                                                                                                                        } else {
                                                                                                                                                                            id = R.id.gridImage41;
                                                                                                                                                                        }
                                                                                                                                                                    } else {
                                                                                                                                                                        id = R.id.gridImage40;
                                                                                                                                                                    }
                                                                                                                                                                } else {
                                                                                                                                                                    id = R.id.gridImage39;
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                id = R.id.gridImage38;
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            // gridImage37 is the first of the six consecutive
                                                                                                                                                            // AppCompatImageView lookups; a null here means none
                                                                                                                                                            // of that run was bound.
                                                                                                                                                            id = R.id.gridImage37;
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        id = R.id.gridImage36;
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    id = R.id.gridImage35;
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                id = R.id.gridImage34;
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            id = R.id.gridImage33;
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        id = R.id.gridImage32;
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    id = R.id.gridImage31;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                id = R.id.gridImage30;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            id = R.id.gridImage29;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        // Reached when gridImage28, the third
                                                                                                                        // AppCompatImageView lookup, returns null after
                                                                                                                        // twenty-seven successes.
                                                                                                                        id = R.id.gridImage28;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    id = R.id.gridImage27;
                                                                                                                }
                                                                                                            } else {
                                                                                                                id = R.id.gridImage26;
                                                                                                            }
                                                                                                        } else {
                                                                                                            id = R.id.gridImage25;
                                                                                                        }
                                                                                                    } else {
                                                                                                        id = R.id.gridImage24;
                                                                                                    }
                                                                                                } else {
                                                                                                    id = R.id.gridImage23;
                                                                                                }
                                                                                            } else {
                                                                                                id = R.id.gridImage22;
                                                                                            }
                                                                                        } else {
                                                                                            id = R.id.gridImage21;
                                                                                        }
                                                                                    } else {
                                                                                        id = R.id.gridImage20;
                                                                                    }
                                                                                } else {
                                                                                    id = R.id.gridImage19;
                                                                                }
                                                                            } else {
                                                                                id = R.id.gridImage18;
                                                                            }
                                                                        } else {
                                                                            id = R.id.gridImage17;
                                                                        }
                                                                    } else {
                                                                        id = R.id.gridImage16;
                                                                    }
                                                                } else {
                                                                    id = R.id.gridImage15;
                                                                }
                                                            } else {
                                                                // Reached when gridImage14 is absent; only
                                                                // gridImage01 to gridImage13 were looked up.
                                                                id = R.id.gridImage14;
                                                            }
                                                        } else {
                                                            id = R.id.gridImage13;
                                                        }
                                                    } else {
                                                        id = R.id.gridImage12;
                                                    }
                                                } else {
                                                    id = R.id.gridImage11;
                                                }
                                            } else {
                                                id = R.id.gridImage10;
                                            }
                                        } else {
                                            id = R.id.gridImage09;
                                        }
                                    } else {
                                        id = R.id.gridImage08;
                                    }
                                } else {
                                    id = R.id.gridImage07;
                                }
                            } else {
                                // Example: with gridImage01 to gridImage05 present and gridImage06
                                // absent, id becomes gridImage06 and the forty-two later lookups
                                // never run.
                                id = R.id.gridImage06;
                            }
                        } else {
                            id = R.id.gridImage05;
                        }
                    } else {
                        id = R.id.gridImage04;
                    }
                } else {
                    id = R.id.gridImage03;
                }
            } else {
                id = R.id.gridImage02;
            }
        } else {
            // The outermost failure: either the layout has no gridImage01 or view is not a
            // ViewGroup, since findChildViewById returns null in both cases.
            id = R.id.gridImage01;
        }
        // getResourceName turns the int id into its full package:type/entry name for the message,
        // and itself throws Resources.NotFoundException if the id is not a known resource.
        String resourceName = view.getResources().getResourceName(id);
        // Callers that want to recover from a layout that does not match must catch
        // NullPointerException, since that is the type thrown for any missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ImageGridScrollBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent supplies layout parameters while attachToRoot stays false; attaching is done
        // below only when z is true.
        View view = layoutInflater.inflate(R.layout.layout_image_grid_scroll, viewGroup, false);
        if (z) {
            // With z true, viewGroup must be non-null or this call throws NullPointerException
            // before bind runs.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public ScrollView getRoot() {
        return this.rootScroll;
    }
}
