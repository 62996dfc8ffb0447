package com.fendavik.rajoy;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int alpha2_2=0x7f020000;
        public static final int alpha_2=0x7f020001;
        public static final int arrow_left=0x7f020002;
        public static final int arrow_right=0x7f020003;
        public static final int camera=0x7f020004;
        public static final int change_camera=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int icon_80=0x7f020007;
        public static final int refresh=0x7f020008;
        public static final int refresh2=0x7f020009;
        public static final int round_button=0x7f02000a;
        public static final int savedialog_back=0x7f02000b;
        public static final int savedialog_new=0x7f02000c;
        public static final int savedialog_share=0x7f02000d;
        public static final int savedialog_view=0x7f02000e;
        public static final int t001=0x7f02000f;
        public static final int t002=0x7f020010;
        public static final int t003=0x7f020011;
        public static final int t004=0x7f020012;
        public static final int t005=0x7f020013;
        public static final int t006=0x7f020014;
        public static final int t007=0x7f020015;
        public static final int t008=0x7f020016;
        public static final int t009=0x7f020017;
        public static final int t010=0x7f020018;
        public static final int t011=0x7f020019;
        public static final int t012=0x7f02001a;
        public static final int t013=0x7f02001b;
        public static final int t014=0x7f02001c;
        public static final int txt_bg=0x7f02001d;
        public static final int zoom_in=0x7f02001e;
        public static final int zoom_out=0x7f02001f;
    }
    public static final class id {
        public static final int action_settings=0x7f070012;
        public static final int brightness_increse=0x7f07000e;
        public static final int brightness_reduse=0x7f07000d;
        public static final int btnClose=0x7f070004;
        public static final int btnSave=0x7f070003;
        public static final int btnShare=0x7f070002;
        public static final int capture_ibnt=0x7f070010;
        public static final int capture_id_rl=0x7f070006;
        public static final int change_camera=0x7f07000f;
        public static final int imageView=0x7f070008;
        public static final int imgDisplay=0x7f070000;
        public static final int linear=0x7f070001;
        public static final int rotate_left=0x7f070009;
        public static final int rotate_right=0x7f07000a;
        public static final int startAppBanner=0x7f070005;
        public static final int surfaceView=0x7f070007;
        public static final int zoom_in=0x7f07000b;
        public static final int zoom_out=0x7f07000c;
        public static final int vf=0x7f070011;
    }
    public static final class layout {
        public static final int activity_full_screen_view=0x7f030000;
        public static final int activity_main=0x7f030001;
    }
    public static final class menu {
        public static final int full_screen_view=0x7f060000;
        public static final int main=0x7f060001;
    }
    public static final class string {
        public static final int action_settings=0x7f050002;
        public static final int adUnitId_banner=0x7f050004;
        public static final int adUnitId_intersitial=0x7f050005;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050001;
        public static final int title_activity_full_screen_view=0x7f050003;
    }
    public static final class styleable {
        public static final int[] Gallery1 = {
            0x0101004c
        };
        public static final int Gallery1_android_galleryItemBackground = 0;
    }
}
