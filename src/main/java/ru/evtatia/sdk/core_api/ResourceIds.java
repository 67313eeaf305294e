/*
 * Groups int resource ids into four nested holders: drawable, mipmap, string and color. Each
 * holder has a private constructor, so only its static fields are reachable.
 */
package ru.evtatia.sdk.core_api;

public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131232615;

        public static int ic_launcher_foreground = 2131232617;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;

        public static int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2132017253;

        private string() {
        }
    }

    public static final class color {
        /**
         * These fields are public and not final, so any code can reassign them and later readers
         * see the new value.
         */
        public static int black = 2131099686;
        public static int purple_200 = 2131100493;
        public static int purple_500 = 2131100494;
        public static int purple_700 = 2131100495;
        public static int teal_200 = 2131100599;
        public static int teal_700 = 2131100600;
        public static int white = 2131100605;

        private color() {
        }
    }
}
