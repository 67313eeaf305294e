/*
 * Declares what a video dialog screen must offer: dialogs and notices, video playback, fragments
 * swapped into a frame, pager setup, messages and loading state. DialogDefaults holds static
 * helpers that fill omitted arguments from a bit mask and then call the matching interface method.
 * A few default methods cover shorter overloads by calling the full ones with fixed values.
 * Callers either go through a helper with a mask or call the full methods directly.
 */
package ru.galretro.pdd;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.galretro.pdd.models.VideoModel;

import app.billing.TableNames;

public interface VideoDialogView {
    void setMessageListener(MessageCallback callback);
    /**
     * Each helper takes a bit mask whose set bits mark arguments to replace with a default, plus a
     * handler that must be null. A non-null handler throws UnsupportedOperationException before
     * the view is called.
     */
    abstract class DialogDefaults {
        public static void showFirstTimeStartDefault(
        VideoDialogView view, TableNames.UserCategory callback, int mask, Object handler) {
            if (handler != null) throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: onShowDialogAppFirstTimeStart");
            // Bit 1 marks the category as omitted, so it becomes null. With mask 0 the caller's
            // category passes through unchanged.
            if ((mask & 1) != 0) callback = null;
            view.onShowDialogAppFirstTimeStart(callback);
        }
        public static void showLimitedFunctionalDefault(
        VideoDialogView view, TableNames.UserCategory callback, int mask, Object handler) {
            if (handler != null) throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: onShowDialogAppLimitedFunctional");
            // Same rule as above: bit 1 turns the category into null.
            if ((mask & 1) != 0) callback = null;
            view.onShowDialogAppLimitedFunctional(callback);
        }
        public static void playVideoDefault(
        VideoDialogView view, final VideoModel model, boolean autoPlay, TableNames.UserCategory baseCallback, String tag, int mask, Object handler) {
            if (handler != null) throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: onVideoPlay");
            // Bit 4 stands for baseCallback and bit 8 for tag. With mask 12 this calls
            // onVideoPlay(model, autoPlay, ABM, null), the same call the two-argument default
            // method makes.
            if ((mask & 4) != 0) baseCallback = TableNames.UserCategory.ABM;
            if ((mask & 8) != 0) tag = null;
            view.onVideoPlay(model, autoPlay, baseCallback, tag);
        }
        public static void setFrameFragmentDefault(
        VideoDialogView view, final Fragment fragment, String tag, boolean replaceExisting, boolean animated, boolean addToBackStack, int mask, Object handler) {
            if (handler != null) throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: setFrameFragment");
            // Bits 4, 8 and 16 stand for replaceExisting, animated and addToBackStack, while
            // fragment and tag have no default. With mask 28 the call gets false, false, true,
            // matching the two-argument overload.
            if ((mask & 4) != 0) replaceExisting = false;
            if ((mask & 8) != 0) animated = false;
            if ((mask & 16) != 0) addToBackStack = true;
            view.setFrameFragment(
            fragment, tag, replaceExisting, animated, addToBackStack);
        }
    }
    public interface MessageCallback {
        void onMessage(String message);
    }
    void clearBackStack();
    void dismiss();
    void hideDialog();
    void hideProgress();
    TableNames.UserCategory getCallback();
    boolean handleAction(TableNames.UserCategory category);
    boolean hasPermission(String permission);
    void showPlayerDialog(int title, int message, int icon, String description, int actionText, int viewId, TableNames.UserCategory category);
    void onBackPressed();
    void onDialogCancel(DialogInterface dialog);
    void onDialogShow(DialogInterface dialog);
    void onShowDialogAppFirstTimeStart(TableNames.UserCategory category);
    void onShowDialogAppLimitedFunctional(TableNames.UserCategory category);
    void onVideoPlay(final VideoModel model, boolean autoPlay, TableNames.UserCategory baseCallback, String tag);
    /**
     * Uses the same values that playVideoDefault fills with mask 12: category ABM and no tag.
     */
    default void onVideoPlay(final VideoModel model, boolean autoPlay) {
        onVideoPlay(model, autoPlay, TableNames.UserCategory.ABM, null);
    }
    void resetState();
    void resumeVideo();
    boolean isCancelable();
    boolean isPlaying();
    boolean isValidUrl(String url);
    void setAllVideosCallback(Function0<Unit> callback);
    void setFrameFragment(final Fragment fragment, String tag, boolean replaceExisting, boolean animated, boolean addToBackStack);
    /** The defaults of DialogDefaults.setFrameFragmentDefault: not replacing, not animated, added to the back stack. */
    default void setFrameFragment(final Fragment fragment, String tag) {
        setFrameFragment(fragment, tag, false, false, true);
    }
    /**
     * Keeps the caller's replaceExisting and fills animated with false and addToBackStack with
     * true, as mask 24 would in setFrameFragmentDefault.
     */
    default void setFrameFragment(final Fragment fragment, String tag, boolean replaceExisting) {
        setFrameFragment(fragment, tag, replaceExisting, false, true);
    }
    /** Runs the block once the current dialog is closed. */
    void runWithCallback(Function0<Unit> block);
    /** Called after the licence was synced with the account server. */
    void onLicenseChanged();
    void setLoading(boolean loading);
    void setupPager(ViewPager2 pager, TabLayoutMediator.TabConfigurationStrategy tabConfig);
    void showDialogMessage(DialogInterface dialog, String text);
    void showFallback(TableNames.UserCategory category);
    void showMessage(String text, String time, String error);
    void showNotice(final int videoRes, String errorText, final int step, final int highlightColor, TableNames.UserCategory category);
    void showStep(int step);
}
