package com.tencent.gcloud.itop.api.friend;

import com.tencent.gcloud.itop.api.ITOPRet;

/**
 * ITOPFriendObserver
 *
 */
public interface ITOPFriendObserver {
    /**
     * Query friend result notify
     *
     * @param data {@link ITOPFriendRet}
     */
    void onQueryFriendNotify(ITOPFriendRet data);

    /**
     * Deliver message notify
     *
     * @param data {@link ITOPRet}
     */
    void onDeliverMessageNotify(ITOPRet data);
}
