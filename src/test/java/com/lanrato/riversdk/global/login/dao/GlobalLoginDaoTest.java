/*
 * Robolectric test of the login store through the GlobalLoginDao singleton. Each value is written
 * and read back through the dao with the application context. Bind and profile updates are also
 * checked on the in-memory GlobalUserInformation and UserInformation singletons. The defaults test
 * and the account-count checks expect a store that starts empty, which relies on Robolectric
 * giving each test fresh shared preferences.
 */
package com.lanrato.riversdk.global.login.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanrato.riversdk.core.login.model.UserInfo;
import com.lanrato.riversdk.core.login.model.UserType;
import com.lanrato.riversdk.core.model.UserInformation;
import com.lanrato.riversdk.global.model.GlobalUserInformation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalLoginDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final GlobalLoginDao dao = GlobalLoginDao.getInstance();

    @Test
    public void bindInfoIsStoredAndMirroredInMemory() throws Exception {
        JSONObject data = new JSONObject("{\"IS_BIND_GP\":\"1\",\"GP_NAME\":\"gp\",\"GP_ACCOUNT\":\"gpa\","
                + "\"IS_BIND_FB\":\"1\",\"FB_NAME\":\"fb\",\"FB_ACCOUNT\":\"fba\"}");
        // The reply has no Twitter keys, so those fields are read back as empty strings.
        dao.updateUserBindInfo(context, UserType.GOOGLE_TYPE, data);
        assertEquals("1", dao.isBindGooglePlay(context));
        assertEquals("gp", dao.getGPName(context));
        assertEquals("gpa", dao.getGPAccount(context));
        assertEquals("1", dao.isBindFacebook(context));
        assertEquals("fb", dao.getFBName(context));
        assertEquals("fba", dao.getFBAccount(context));
        // An update whose reply lacks the Twitter keys leaves "" here, while a store that was
        // never updated gives "0" (see the next test).
        assertEquals("", dao.isBindTwitter(context));
        assertEquals("", dao.getTWName(context));
        assertEquals("1", GlobalUserInformation.getInstance().isBindGooglePlay());
        assertEquals("fb", GlobalUserInformation.getInstance().getFbName());
    }

    @Test
    public void bindStateDefaultsBeforeAnyLogin() {
        // Defaults: Twitter bind "0", user mode "2", and both flags false.
        assertEquals("0", dao.isBindTwitter(context));
        assertEquals("", dao.getTWAccount(context));
        assertEquals("2", dao.getUserMode(context));
        assertFalse(dao.getAgreementState(context));
        assertFalse(dao.getMigrateCodeLoginState(context));
    }

    @Test
    public void lastPasswordIsEncryptedAtRest() {
        dao.setLastLoginPwd(context, "secret");
        String stored = context.getSharedPreferences("RIVERSDK_LOGIN_SP_STORAGE", Context.MODE_PRIVATE)
                .getString("PREF_PWD", "");
        // The stored preference differs from the plain password, yet the dao reads the plain value
        // back.
        assertNotEquals("secret", stored);
        assertEquals("secret", dao.getLastLoginPwd(context));
        dao.setLastLoginPwd(context, "");
        // Setting an empty password reads back empty.
        assertEquals("", dao.getLastLoginPwd(context));
    }

    @Test
    public void savedAccountsRoundTrip() {
        dao.addAccountInfo(context, "alice", "pw1");
        dao.addAccountInfo(context, "bob", "pw2");
        dao.addAccountInfo(context, "alice", "pw3");
        // An account with an empty password is not saved, so the list below has two entries.
        dao.addAccountInfo(context, "carol", "");
        List<UserInfo> accounts = dao.getAllAccountInfo(context);
        assertEquals(2, accounts.size());
        // Newest first: re-adding alice with pw3 replaced the old entry and moved it to the front,
        // ahead of bob.
        assertEquals("alice", accounts.get(0).getAccount());
        assertEquals("pw3", accounts.get(0).getPassword());
        assertEquals("bob", accounts.get(1).getAccount());
        assertEquals("pw2", accounts.get(1).getPassword());

        dao.addAccountInfo(context, "dash-name", "pw4");
        dao.addAccountInfo(context, "dash-name", "pw5");
        accounts = dao.getAllAccountInfo(context);
        // Two adds of the same name make one entry, placed first as the newest; the dash in the
        // name does not split it.
        assertEquals(3, accounts.size());
        assertEquals("dash-name", accounts.get(0).getAccount());
        assertEquals("pw5", accounts.get(0).getPassword());
    }

    @Test
    public void displayNameChangesOnlyWhenTheReplyHasIt() throws Exception {
        dao.updateUserProfileInApps(context, UserType.NORMAL_TYPE,
                new JSONObject("{\"UID\":\"7\",\"LOGIN_ACCOUNT\":\"alice\",\"DISPLAY_NAME\":\"Alice\"}"));
        // A reply without DISPLAY_NAME keeps the earlier "Alice", both in the store and in memory.
        dao.updateUserProfileInApps(context, UserType.NORMAL_TYPE, new JSONObject("{\"UID\":\"7\"}"));
        assertEquals("Alice", dao.getDisPlayName(context));
        assertEquals("Alice", GlobalUserInformation.getInstance().getDisplayName());
        // The UID goes to UserInformation.
        assertEquals("7", UserInformation.getInstance().getUserId());
    }

    @Test
    public void credentialsAreSavedForNormalAccountsOnly() {
        dao.updateUserProfileInMemory(context, "guest", "pw", UserType.ANYNOMOUS_TYPE);
        // A guest login saves no account or password, but still records the type and turns auto
        // login on.
        assertEquals("", dao.getLastLoginAccount(context));
        assertEquals(UserType.ANYNOMOUS_TYPE.toString(), dao.getUserType(context));
        assertTrue(dao.getAutoLoginFlag(context));

        dao.updateUserProfileInMemory(context, "alice", "pw", UserType.NORMAL_TYPE);
        assertEquals("alice", dao.getLastLoginAccount(context));
        assertEquals("pw", dao.getLastLoginPwd(context));
        // Only alice is in the saved accounts; the guest was never added.
        assertEquals(1, dao.getAllAccountInfo(context).size());
    }

    @Test
    public void flagsAndUserModeAreKept() {
        dao.setUserMode(context, "1");
        dao.setAgreementState(context, true);
        dao.setMigrateCodeLoginState(context, true);
        assertEquals("1", dao.getUserMode(context));
        assertTrue(dao.getAgreementState(context));
        assertTrue(dao.getMigrateCodeLoginState(context));
    }
}
