/*
 * Asks DisplayManager about attached displays: whether more than one exists, and the id and name
 * of each non-default display. Without the display service, both methods answer as if no extra
 * display were attached.
 */
package device.signals;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import java.util.ArrayList;

import kotlin.Pair;

public final class DisplayInfo {

    public final DisplayManager displayManager;

    public DisplayInfo(Context context) {
        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    public final boolean hasMultipleDisplays() {
        return displayManager != null && displayManager.getDisplays().length > 1;
    }

    public final ArrayList getExternalDisplays() {
        ArrayList result = new ArrayList(1);
        DisplayManager displayManager = this.displayManager;
        if (displayManager != null) {
            for (Display display : displayManager.getDisplays()) {
                int id = display.getDisplayId();
                // Invalid ids are excluded as well; each kept display becomes a Pair of Integer id
                // and name, e.g. (2, "HDMI").
                if (id != Display.DEFAULT_DISPLAY && id != Display.INVALID_DISPLAY) {
                    result.add(new Pair(Integer.valueOf(id), display.getName()));
                }
            }
        }
        return result;
    }

}
