package com.prirato.sdk;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static final int rox_transparent = 2131034305;
    }

    public static final class drawable {
        private drawable() {}
        public static final int ic_rich_ox_entrance_loading = 2131165439;
        public static final int ic_rich_ox_entrance_reload = 2131165440;
        public static final int ic_rich_ox_webview_back = 2131165441;
        public static final int ic_rich_ox_webview_close = 2131165442;
        public static final int prirato_mixview_cta = 2131165578;
    }

    public static final class id {
        private id() {}
        public static final int layout_bottom = 2131230963;
        public static final int rich_ox_entrance_loading = 2131231168;
        public static final int rich_ox_entrance_root = 2131231169;
        public static final int rich_ox_webView_content = 2131231170;
        public static final int rich_ox_webview_back = 2131231171;
        public static final int rich_ox_webview_colse = 2131231172;
        public static final int rich_ox_webview_title = 2131231173;
        public static final int rox_notification_custom_view = 2131231178;
    }

    public static final class layout {
        private layout() {}
        public static final int rich_ox_activity_entrance = 2131427459;
        public static final int rich_ox_activity_webview = 2131427460;
        public static final int prirato_mixview_layout = 2131427461;
        public static final int prirato_notification_custom_view = 2131427462;
    }

    public static final class string {
        private string() {}
        public static final int rox_load_timeout = 2131689652;
    }

    public static final class style {
        private style() {}
        public static final int rox_dialog_style = 2131755439;
        public static final int rox_translucent_style = 2131755440;
    }
}
