package com.tencent.gcloud.itop.base;

public final class R {
    public static final class style {
        public static final int ADCustomDialog = 2131296413;
    }

    public static final class string {
        public static final int tdm_AppChannel = 2131165432;
        public static final int tdm_AppId = 2131165433;
        public static final int tdm_Protocol = 2131165434;
    }
}
