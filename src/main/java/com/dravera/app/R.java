package com.dravera.app;

public final class R {
    private R() {}

    public static final class color {
        public static int brand_accent = 2131034145;
        public static int brand_black = 2131034146;
        public static int brand_primary = 2131034147;
        public static int brand_secondary = 2131034148;
        public static int brand_white = 2131034149;
        public static int ic_launcher_background = 2131034212;
        public static int splash_background = 2131034883;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165330;
        public static int ic_launcher_foreground = 2131165331;
        public static int logo = 2131165342;

        private drawable() {}
    }

    public static final class id {
        public static int action_admin = 2131230768;
        public static int action_change_language = 2131230776;
        public static int action_refresh = 2131230786;
        public static int copyButton = 2131230836;
        public static int crashDetails = 2131230840;
        public static int languageList = 2131230929;
        public static int offlineMessage = 2131231013;
        public static int offlineTitle = 2131231014;
        public static int offlineView = 2131231015;
        public static int progressBar = 2131231048;
        public static int restartButton = 2131231055;
        public static int retryButton = 2131231056;
        public static int swipeRefresh = 2131231120;
        public static int toolbar = 2131231156;
        public static int webViewContainer = 2131231183;

        private id() {}
    }

    public static final class layout {
        public static int activity_crash = 2131427356;
        public static int activity_language = 2131427357;
        public static int activity_main = 2131427358;

        private layout() {}
    }

    public static final class menu {
        public static int main_menu = 2131558400;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {}
    }

    public static final class string {
        public static int admin_dialog_cancel = 2131755035;
        public static int admin_dialog_go = 2131755036;
        public static int admin_dialog_hint = 2131755037;
        public static int admin_dialog_title = 2131755038;
        public static int app_name = 2131755040;
        public static int choose_language = 2131755058;
        public static int exit_confirm = 2131755062;
        public static int menu_admin = 2131755107;
        public static int menu_change_language = 2131755108;
        public static int menu_refresh = 2131755109;
        public static int offline_message = 2131755172;
        public static int offline_retry = 2131755173;
        public static int offline_title = 2131755174;
        public static int webview_missing_action = 2131755187;
        public static int webview_missing_message = 2131755188;
        public static int webview_missing_title = 2131755189;

        private string() {}
    }

    public static final class style {
        public static int Theme_DraveRa = 2131821102;
        public static int Theme_DraveRa_Splash = 2131821103;

        private style() {}
    }

    public static final class xml {
        public static int file_paths = 2131951616;
        public static int network_security_config = 2131951617;

        private xml() {}
    }
}
