package com.dalvobex.app;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int black = 0x7f050021;
        public static int brand = 0x7f050022;
        public static int white = 0x7f050311;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 0x7f0700a7;
        public static int ic_stat_push = 0x7f0700b0;
    }

    public static final class id {
        private id() {}
        public static int progressBar = 0x7f080144;
        public static int swipeRefresh = 0x7f08018a;
        public static int webView = 0x7f0801c8;
    }

    public static final class layout {
        private layout() {}
        public static int activity_main = 0x7f0b001c;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_app_icon = 0x7f0d0000;
        public static int ic_launcher = 0x7f0d0001;
        public static int ic_launcher_foreground = 0x7f0d0002;
        public static int ic_launcher_round = 0x7f0d0003;
    }

    public static final class string {
        private string() {}
        public static int app_name = 0x7f10001c;
        public static int choose_file = 0x7f10002e;
        public static int download_failed = 0x7f100042;
        public static int downloading = 0x7f100043;
        public static int gcm_defaultSenderId = 0x7f10004a;
        public static int google_api_key = 0x7f10004b;
        public static int google_app_id = 0x7f10004c;
        public static int google_crash_reporting_api_key = 0x7f10004d;
        public static int google_storage_bucket = 0x7f10004e;
        public static int no_app_to_open = 0x7f1000b6;
        public static int press_back_again = 0x7f1000bc;
        public static int project_id = 0x7f1000bd;
    }

    public static final class style {
        private style() {}
        public static int Theme_DalvoBex = 0x7f11027b;
        public static int Theme_DalvoBex_Splash = 0x7f11027c;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths = 0x7f130000;
        public static int network_security_config = 0x7f130001;
    }
}
