/*
 * Checks the JSON result models: each parses from its String constructor and writes back exactly
 * the text it read, nested lists come back as instances of the declared element class, fields the
 * model doesn't map are neither read nor written, and malformed or mistyped input is refused with
 * JSONException. Models are built reflectively by roundTrip, which also asserts the round trip.
 */
package com.tencent.gcloud.itop.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.tencent.gcloud.itop.api.config.ITOPConfigRet;
import com.tencent.gcloud.itop.api.friend.ITOPFriendRet;
import com.tencent.gcloud.itop.api.friend.ITOPPersonInfo;
import com.tencent.gcloud.itop.api.group.ITOPGroupInfo;
import com.tencent.gcloud.itop.api.group.ITOPGroupRet;
import com.tencent.gcloud.itop.api.notice.ITOPNoticeInfo;
import com.tencent.gcloud.itop.api.notice.ITOPNoticeRet;
import com.tencent.gcloud.itop.api.notice.ITOPNoticeTextInfo;
import com.tencent.gcloud.itop.api.push.ITOPLocalNotification;
import com.tencent.gcloud.itop.api.push.ITOPPushRet;
import com.tencent.gcloud.itop.api.tools.ITOPToolsRet;
import com.tencent.gcloud.itop.api.webview.ITOPWebViewReqInfo;
import com.tencent.gcloud.itop.api.webview.ITOPWebViewRet;
import com.tencent.gcloud.itop.tools.json.JsonSerializable;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultModelsTest {
    /**
     * The shared base-result fields, left without a closing brace so each case appends its own
     * fields and closes the object.
     */
    private static final String RET = "{\"methodNameID\":213,\"retCode\":1,\"retMsg\":\"m\",\"thirdCode\":2,"
            + "\"thirdMsg\":\"t\",\"extraJson\":\"{}\"";

    /**
     * getConstructor needs a public String constructor; a JSONException thrown by it arrives
     * wrapped in InvocationTargetException, failing the test.
     */
    private static JsonSerializable roundTrip(Class<? extends JsonSerializable> type, String json) throws Exception {
        JsonSerializable model = type.getConstructor(String.class).newInstance(json);
        // An exact text comparison, so the output must keep the input's key order and number
        // formatting.
        assertEquals(json, model.toJSONString());
        return model;
    }

    @Test
    public void modelsWriteBackWhatTheyParsedWithListEntriesOfTheNamedClass() throws Exception {
        ITOPNoticeRet notice = (ITOPNoticeRet) roundTrip(ITOPNoticeRet.class, RET + ",\"noticeInfoList\":"
                + "[{\"noticeID\":7,\"textInfoList\":[{\"noticeTitle\":\"T\",\"noticeContent\":\"C\","
                + "\"noticeRedirectUrl\":\"u\"}]}]}");
        ITOPNoticeInfo info = notice.noticeInfoList.get(0);
        // assertSame on the class proves the list element is exactly ITOPNoticeTextInfo, not a map
        // or a subclass.
        assertSame(ITOPNoticeTextInfo.class, info.textInfoList.get(0).getClass());
        assertEquals("T", info.textInfoList.get(0).noticeTitle);

        ITOPFriendRet friends = (ITOPFriendRet) roundTrip(ITOPFriendRet.class, RET + ",\"friendInfoList\":"
                + "[{\"openid\":\"o\",\"userName\":\"n\",\"gender\":1}],\"extra\":\"x\"}");
        assertSame(ITOPPersonInfo.class, friends.friendInfoList.get(0).getClass());
        ITOPGroupRet groups = (ITOPGroupRet) roundTrip(ITOPGroupRet.class, RET + ",\"groupInfoList\":"
                + "[{\"groupID\":\"g\",\"groupName\":\"n\"}]}");
        assertSame(ITOPGroupInfo.class, groups.groupInfoList.get(0).getClass());
        ITOPPushRet push = (ITOPPushRet) roundTrip(ITOPPushRet.class, RET + ",\"type\":3,\"notification\":\"n\"}");
        // thirdCode 2 comes from the shared RET prefix, so base-result fields are read by the
        // subclass too.
        assertEquals(2, push.thirdCode);
        roundTrip(ITOPWebViewRet.class, RET + "}");
        ITOPLocalNotification local = (ITOPLocalNotification) roundTrip(ITOPLocalNotification.class,
                "{\"type\":1,\"actionType\":2,\"iconType\":0,\"lights\":0,\"ring\":1,\"vibrate\":0,\"styleID\":0,"
                        + "\"builderID\":1099511627776,\"title\":\"t\"}");
        // 1099511627776 is 1L << 40, beyond int range, so builderID must be read and written as a
        // long without losing precision.
        assertEquals(1L << 40, local.builderID);
    }

    @Test
    public void aResultBuiltFromAReturnCodeKeepsIt() {
        // The int constructor sets only retCode, here 3 for each model.
        assertEquals(3, new ITOPConfigRet(3).retCode);
        assertEquals(3, new ITOPNoticeRet(3).retCode);
        assertEquals(3, new ITOPToolsRet(3).retCode);
    }

    @Test
    public void fieldsWithoutJsonPropAreNeitherReadNorWritten() throws Exception {
        ITOPWebViewReqInfo req = new ITOPWebViewReqInfo("{\"url\":\"u\",\"screenType\":2,\"isBrowser\":true,"
                + "\"isFullScreen\":true,\"isUseURLEncode\":true}");
        // Both flags were true in the input yet stay false, and the output omits them while adding
        // isX5Close with its default false.
        assertFalse(req.isFullScreen);
        assertFalse(req.isUseURLEncode);
        assertEquals("{\"url\":\"u\",\"screenType\":2,\"isBrowser\":true,\"isX5Close\":false}", req.toJSONString());
    }

    @Test
    public void malformedOrMistypedJsonIsRefused() {
        // The three cases are text that isn't JSON, a string retCode where a number is expected,
        // and an object where noticeInfoList needs an array; fail(json) names the case that
        // parsed.
        for (String json : new String[]{"not json", "{\"retCode\":\"x\"}", "{\"noticeInfoList\":{}}"}) {
            try {
                new ITOPNoticeRet(json);
                fail(json);
            } catch (JSONException expected) {
            }
        }
    }
}
