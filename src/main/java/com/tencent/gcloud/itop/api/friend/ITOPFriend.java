package com.tencent.gcloud.itop.api.friend;

/**
 * Friend interface implemented in native code
 */
public class ITOPFriend {
    /**
     * add
     *
     * @param data     data
     * @param callback callback
     */
    public static native void addFriend(ITOPFriendReqInfo data, String callback);

    /**
     * share
     *
     * @param data     data
     * @param callback callback
     */
    public static native void share(ITOPFriendReqInfo data, String callback);

    /**
     * send message
     *
     * @param data     data
     * @param callback callback
     */
    public static native void sendMessage(ITOPFriendReqInfo data, String callback);

    /**
     * send to game center
     *
     * @param data     data
     * @param callback callback
     */
    public static native void sendToGameCenter(ITOPFriendReqInfo data, String callback);

    /**
     * query friends
     *
     * @param offset   offset
     * @param size     size
     * @param mixReqId mixReqId
     * @param tag      tag
     * @param callback callback
     * @param extras   extras
     */
    public static native void queryFriends(int offset, int size, boolean mixReqId, String tag, String callback, String extras);

    /**
     * set friend observer
     *
     * @param observer observer
     */
    public static native void setFriendObserver(ITOPFriendObserver observer);
}
