package com.dradeno.card.qooapp;

public final class R {
    private R() {}

    public static final class drawable {
        public static int app_banner = 0x7f08007a;
        public static int app_icon = 0x7f08007b;
        public static int app_icon_round = 0x7f08007c;

        private drawable() {}
    }

    public static final class id {
        public static int unitySurfaceView = 0x7f09020e;

        private id() {}
    }

    public static final class mipmap {
        public static int ic_launcher_background = 0x7f0e0002;
        public static int ic_launcher_foreground = 0x7f0e0003;

        private mipmap() {}
    }

    public static final class string {
        public static int FreeformWindowOrientation_landscape = 0x7f110000;
        public static int FreeformWindowOrientation_portrait = 0x7f110001;
        public static int FreeformWindowSize_maximize = 0x7f110002;
        public static int FreeformWindowSize_phone = 0x7f110003;
        public static int FreeformWindowSize_tablet = 0x7f110004;
        public static int app_name = 0x7f110023;
        public static int game_view_content_description = 0x7f11006d;
        public static int gcm_defaultSenderId = 0x7f11006e;
        public static int google_api_key = 0x7f110072;
        public static int google_app_id = 0x7f110073;
        public static int google_crash_reporting_api_key = 0x7f110074;
        public static int google_storage_bucket = 0x7f110075;
        public static int project_id = 0x7f1100e3;

        private string() {}
    }

    public static final class style {
        public static int BaseUnityTheme = 0x7f12011f;
        public static int UnityThemeSelector = 0x7f1202fc;
        public static int UnityThemeSelector_Translucent = 0x7f1202fd;

        private style() {}
    }
}
