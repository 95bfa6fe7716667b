package com.tencent.gcloud.itop.crash;

/**
 * 资源文件辅助类
 *
 * 不要修改
 */
public final class R {
    public static final class string {
        public static final int app_name = 0x7f0700bb;
    }
}
