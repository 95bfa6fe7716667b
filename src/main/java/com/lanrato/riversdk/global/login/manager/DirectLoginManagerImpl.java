/*
 * Restores a session by reading the last stored user type and replaying that login through
 * doLoginAction, falling back to anonymous login when none is stored.
 */
package com.lanrato.riversdk.global.login.manager;

import android.app.Activity;

import com.lanrato.riversdk.common.utils.StringVerifyUtil;
import com.lanrato.riversdk.core.callback.ResultCallback;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.global.login.dao.GlobalLoginDao;

import java.util.Map;

/**
 * 直接登录管理实现,按上次登录方式进行自动登录
 */
public class DirectLoginManagerImpl extends BaseLoginManager{

    public DirectLoginManagerImpl() {
    }

    @Override
    public void autoLogin(final Activity activity, final ResultCallback<Map<String, String>> callback) {
        final String userTypeStr = GlobalLoginDao.getInstance().getUserType(activity);// 上次登录信息（有可能是null的）
        UserType curUserType = null;// 当前userType
        if (StringVerifyUtil.isEmpty(userTypeStr) || UserType.NULL_TYPE.toString().equals(userTypeStr)) {// 如果获取不到上一次的User_Type,当前userType为匿名登录
            curUserType = UserType.ANYNOMOUS_TYPE;
        } else {// 如果是第三方登录,重新走第三方登录，如果是游客登录,走静默登录
            curUserType = UserType.toUserType(userTypeStr);
        }
        //如果上次登录的是迁移码，自动登录时按匿名登录处理
        if (curUserType == UserType.MIGRATE_CODE) {
            // A migration code is not replayed. The type is switched to anonymous and stored, so
            // later auto-logins skip this branch.
            curUserType = UserType.ANYNOMOUS_TYPE;
            GlobalLoginDao.getInstance().setUserType(activity, UserType.ANYNOMOUS_TYPE);
        }
        // The null bundle makes the Facebook login use behaviour 1.
        doLoginAction(activity, curUserType, null, callback);
    }
}
