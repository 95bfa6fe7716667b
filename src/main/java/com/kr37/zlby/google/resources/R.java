package com.kr37.zlby.google.resources;

public final class R {
    public static final class drawable {
        public static final int ic_launcher_background=0x7f020101;
        public static final int ic_launcher_foreground=0x7f020102;
        public static final int icon1_512=0x7f020103;
        public static final int icon1_512_round=0x7f020104;
        public static final int notify_icon_small=0x7f020119;
    }
    public static final class raw {
        public static final int boing=0x7f060000;
    }
}
