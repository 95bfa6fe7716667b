package com.lanrato.riversdk.core.login.manager;

/**
 * 账号绑定管理
 */
public abstract class BindManager {
}
