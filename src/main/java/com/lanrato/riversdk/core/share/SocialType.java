package com.lanrato.riversdk.core.share;

/**
 * 分享平台; Unity passes the ordinal, so the order is fixed.
 */
public enum SocialType {
    FACEBOOK, TWITTER, LINE, KAKAO
}
