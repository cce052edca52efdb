/*
 * Handles the result of a social share started by ShareUtils and, on success, flags it, notifies
 * the ShareUtils listener and reports the share to the server through PostPresenter. It reads
 * mPostUrl, mActivity and mListener from the ShareUtils instance that created it, and each server
 * reply goes to a new ShareUtils.shareCallback.
 */
package com.tortero.store.library.util;

import com.tortero.store.presentation.presenter.PostPresenter;
import com.tortero.store.presentation.view.details.OtherDetailActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class SharePostListener implements SocializeListeners.SnsPostListener {

    final ShareUtils shareUtils;

    SharePostListener(ShareUtils shareUtils) {
        this.shareUtils = shareUtils;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity eMsg) {
        // Nothing happens unless the SDK reports status 200 and a non-empty post URL was stored;
        // any other status is ignored.
        if (stCode == 200 && !"".equals(shareUtils.mPostUrl)) {
            // base URLs without the trailing separator before "uid=" / "logId="
            String urlString = shareUtils.mPostUrl.split("uid=")[0];
            // For "a/share?uid=5&probationid=7" the split gives "a/share?" and dropping the last
            // character leaves "a/share"; with no "uid=" the whole URL is kept minus its last
            // character.
            final String realUrl = urlString.substring(0, urlString.length() - 1);
            String urlString1 = shareUtils.mPostUrl.split("logId=")[0];
            final String realUrl1 = urlString1.substring(0, urlString1.length() - 1);
            Map<String, String> mapRequest = CRequest.URLRequest(shareUtils.mPostUrl);
            String uid = CRequest.getValue(mapRequest, "uid");
            String prbationid = CRequest.getValue(mapRequest, "probationid");
            String logId = CRequest.getValue(mapRequest, "logId");
            String userId = CRequest.getValue(mapRequest, "userid");
            String accessToken = CRequest.getValue(mapRequest, "access_token");
            // Success is flagged and the listener told as soon as the SDK reports success, before
            // any server reply; shareCallback does both again when the report returns.
            Contants.getInstance().setShareSuccess(true);
            if (shareUtils.mListener != null) {
                shareUtils.mListener.shareCallback();
            }
            // A parameter counts only when its value isn't the empty string; uid with probationid
            // wins over the logId, userid and access_token trio, and the full URL is posted with
            // OTHER_TYPE when neither set is complete.
            if (!"".equals(uid) && !"".equals(prbationid)) {
                new PostPresenter(shareUtils.mActivity, shareUtils.new shareCallback(), realUrl, OtherDetailActivity.PROBATIONID_TYPE).startShare(uid, prbationid);
            } else if (!"".equals(logId) && !"".equals(userId) && !"".equals(accessToken)) {
                new PostPresenter(shareUtils.mActivity, shareUtils.new shareCallback(), realUrl1, OtherDetailActivity.PROBATIONID_TYPE).startfreebuyShare(logId, userId, accessToken);
            } else {
                new PostPresenter(shareUtils.mActivity, shareUtils.new shareCallback(), shareUtils.mPostUrl, OtherDetailActivity.OTHER_TYPE).post();
            }
        }
    }
}
