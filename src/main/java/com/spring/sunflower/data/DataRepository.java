/*
 * Gives presenters one object for all server requests. Each method in the first group asks
 * getApiService for the current ApiService and returns its Observable untouched, adding no
 * threading, caching or error handling of its own. Arguments, mostly id strings, string page
 * indices or a Map<String, String>, pass through unchanged, so their keys and formats are set by
 * ApiService, not here. The second group only reroutes to first-group methods, sometimes leaving
 * an argument unused, so two names can send the same request. The class holds no state besides its
 * single instance.
 */
package com.spring.sunflower.data;

import com.spring.sunflower.bean.AccountBean;
import com.spring.sunflower.bean.AccountMoneyBean;
import com.spring.sunflower.bean.AnchorDetailBean;
import com.spring.sunflower.bean.AnchorGiftReceivedBean;
import com.spring.sunflower.bean.AuthCodeBean;
import com.spring.sunflower.bean.BalanceBean;
import com.spring.sunflower.bean.BannerBean;
import com.spring.sunflower.bean.BillBean;
import com.spring.sunflower.bean.BillListBean;
import com.spring.sunflower.bean.BlackHasBean;
import com.spring.sunflower.bean.BlackListBean;
import com.spring.sunflower.bean.CallRecordBean;
import com.spring.sunflower.bean.ChatGiftBean;
import com.spring.sunflower.bean.CheckApplyFaceVerifyBean;
import com.spring.sunflower.bean.CommonBean;
import com.spring.sunflower.bean.FaceAuthStatusBean;
import com.spring.sunflower.bean.FansBean;
import com.spring.sunflower.bean.GiveGiftBean;
import com.spring.sunflower.bean.HelloBean;
import com.spring.sunflower.bean.IncomeChatBean;
import com.spring.sunflower.bean.IncomeGiftBean;
import com.spring.sunflower.bean.IncomeVideoChatBean;
import com.spring.sunflower.bean.LabelBean;
import com.spring.sunflower.bean.LatestVisitorBean;
import com.spring.sunflower.bean.LatestVisitorNumBean;
import com.spring.sunflower.bean.LiveApplyChatBean;
import com.spring.sunflower.bean.LoginByAuthCodeBean;
import com.spring.sunflower.bean.NearbyBean;
import com.spring.sunflower.bean.NewGiftBagBean;
import com.spring.sunflower.bean.PhotoListBean;
import com.spring.sunflower.bean.RecommendAnchorsBean;
import com.spring.sunflower.bean.STSCertBean;
import com.spring.sunflower.bean.SignInBean;
import com.spring.sunflower.bean.TaskAwardDailyBean;
import com.spring.sunflower.bean.TaskAwardSignBean;
import com.spring.sunflower.bean.TaskBean;
import com.spring.sunflower.bean.TicketBackgroundBean;
import com.spring.sunflower.bean.UserInfoUpdateBean;
import com.spring.sunflower.bean.VersionBean;
import com.spring.sunflower.bean.VideoCommentBean;
import com.spring.sunflower.bean.VideoCommentReleaseBean;
import com.spring.sunflower.bean.VideoListBean;
import com.spring.sunflower.bean.VideoPlayBean;
import com.spring.sunflower.bean.VideoSubCommentReleaseBean;
import com.spring.sunflower.bean.WeChatH5Bean;
import com.spring.sunflower.bean.WeChatH5PayResultBean;
import com.spring.sunflower.bean.WithdrawRecordBean;

import java.util.HashMap;
import java.util.Map;

import app.net.ApiClient;
import app.net.ApiService;
import io.reactivex.rxjava3.core.Observable;

/**
 * The presenters' way to the server: each method hands on to the ApiService of ApiClient,
 * fetched anew on every call so that a changed base URL takes effect. The second group holds the
 * other names under which callers ask for the same requests.
 */
public class DataRepository {
    /**
     * Set once by getInstance and never cleared; since the class has no other fields, all callers
     * share an object with nothing to keep in sync.
     */
    private static DataRepository instance;

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test, under the class lock, stops two threads that both saw null from each
     * building one.
     */
    public static DataRepository getInstance() {
        if (instance == null) {
            synchronized (DataRepository.class) {
                if (instance == null) {
                    instance = new DataRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so code without a repository instance can reach the same ApiService through this
     * class.
     */
    public static ApiService getApiService() {
        return ApiClient.getInstance().getApiService();
    }

    /**
     * The auth-code login, the token login and checkLogin all answer with LoginByAuthCodeBean, so
     * one handler type can take any of the three.
     */
    public Observable<LoginByAuthCodeBean> loginByAuthCode(Map<String, String> map) {
        return getApiService().loginByAuthCode(map);
    }

    public Observable<LoginByAuthCodeBean> loginByToken(Map<String, String> map) {
        return getApiService().loginByToken(map);
    }

    public Observable<LoginByAuthCodeBean> checkLogin() {
        return getApiService().checkLogin();
    }

    /**
     * mobile and type pass on as given; getAuthCode in the second group sends this same request.
     */
    public Observable<AuthCodeBean> sendSmsCode(String mobile, String type) {
        return getApiService().sendSmsCode(mobile, type);
    }

    public Observable<CommonBean> bindMobile(Map<String, String> map) {
        return getApiService().bindMobile(map);
    }

    /**
     * Keyed by mobile number and code, unlike checkBlackState, which also answers with
     * BlackHasBean but takes two member ids.
     */
    public Observable<BlackHasBean> checkBlackHas(String mobile, String code) {
        return getApiService().checkBlackHas(mobile, code);
    }

    public Observable<CommonBean> cancelAccount() {
        return getApiService().cancelAccount();
    }

    public Observable<VersionBean> checkVersion() {
        return getApiService().checkVersion();
    }

    public Observable<TicketBackgroundBean> getDoorBackground() {
        return getApiService().getDoorBackground();
    }

    public Observable<AnchorDetailBean> getAnchorDetail(String memberId) {
        return getApiService().getAnchorDetail(memberId);
    }

    /**
     * The map is passed on as is; which keys are read is up to ApiService.
     */
    public Observable<UserInfoUpdateBean> updateUserInfo(Map<String, String> map) {
        return getApiService().updateUserInfo(map);
    }

    public Observable<LabelBean> getLabels(String type) {
        return getApiService().getLabels(type);
    }

    public Observable<CommonBean> updateOnlineStatus(String id) {
        return getApiService().updateOnlineStatus(id);
    }

    public Observable<PhotoListBean> getPhotoList(Map<String, String> map) {
        return getApiService().getPhotoList(map);
    }

    /**
     * Takes the map of list options; the no-argument getVideoList below calls this with a new
     * empty HashMap.
     */
    public Observable<VideoListBean> getVideoList(Map<String, String> map) {
        return getApiService().getVideoList(map);
    }

    public Observable<AnchorGiftReceivedBean> getGiftReceived(String memberId, String type) {
        return getApiService().getGiftReceived(memberId, type);
    }

    public Observable<CommonBean> keepOnline() {
        return getApiService().keepOnline();
    }

    /**
     * action is forwarded as a string without checking; follow and setFollow below send this same
     * request with the same two arguments.
     */
    public Observable<CommonBean> followUser(String memberId, String action) {
        return getApiService().followUser(memberId, action);
    }

    /**
     * Answers only with CommonBean; checkFollow and getFollowState below route here.
     */
    public Observable<CommonBean> checkFollowState(String memberId) {
        return getApiService().checkFollowState(memberId);
    }

    public Observable<FansBean> getFansList(Map<String, String> map) {
        return getApiService().getFansList(map);
    }

    /**
     * addBlack reaches this request and removeBlack reaches unblockUser; both take just the member
     * id.
     */
    public Observable<CommonBean> blockUser(String memberId) {
        return getApiService().blockUser(memberId);
    }

    public Observable<CommonBean> unblockUser(String memberId) {
        return getApiService().unblockUser(memberId);
    }

    /**
     * memberId and userId keep their order here and in the two aliases getBlackState and
     * checkBlack.
     */
    public Observable<BlackHasBean> checkBlackState(String memberId, String userId) {
        return getApiService().checkBlackState(memberId, userId);
    }

    public Observable<BlackListBean> getBlackList(Map<String, String> map) {
        return getApiService().getBlackList(map);
    }

    /**
     * Same two-id signature and BlackHasBean answer as checkBlackState, but a separate ApiService
     * request.
     */
    public Observable<BlackHasBean> accost(String memberId, String userId) {
        return getApiService().accost(memberId, userId);
    }

    /**
     * anchorIds is one string; the two-argument sayHello at the end sends its first argument as
     * this value.
     */
    public Observable<CommonBean> sayHello(String anchorIds) {
        return getApiService().sayHello(anchorIds);
    }

    public Observable<HelloBean> getHelloList() {
        return getApiService().getHelloList();
    }

    public Observable<LatestVisitorNumBean> getLatestVisitorNum() {
        return getApiService().getLatestVisitorNum();
    }

    /**
     * Page indices throughout are Strings, so a caller asking for page 2 passes "2"; kwd is
     * forwarded alongside it unchanged.
     */
    public Observable<LatestVisitorBean> getVisitorList(String pageIndex, String kwd) {
        return getApiService().getVisitorList(pageIndex, kwd);
    }

    public Observable<BannerBean> getBannerList() {
        return getApiService().getBannerList();
    }

    public Observable<RecommendAnchorsBean> getRecommendAnchors(String pageIndex) {
        return getApiService().getRecommendAnchors(pageIndex);
    }

    public Observable<NearbyBean> getCharmHotList(String pageIndex) {
        return getApiService().getCharmHotList(pageIndex);
    }

    public Observable<NewGiftBagBean> getNewGiftBag() {
        return getApiService().getNewGiftBag();
    }

    /**
     * getNewGiftBag and receiveNewGiftBag are separate requests that both answer with
     * NewGiftBagBean.
     */
    public Observable<NewGiftBagBean> receiveNewGiftBag() {
        return getApiService().receiveNewGiftBag();
    }

    /**
     * signIn and getSignInInfo are separate requests sharing the SignInBean answer.
     */
    public Observable<SignInBean> signIn() {
        return getApiService().signIn();
    }

    public Observable<SignInBean> getSignInInfo() {
        return getApiService().getSignInInfo();
    }

    public Observable<TaskBean> getTaskList() {
        return getApiService().getTaskList();
    }

    /**
     * type and pageIndex are both strings; getSignAwards takes only a page index and answers with
     * its own bean.
     */
    public Observable<TaskAwardDailyBean> getTaskAwards(String type, String pageIndex) {
        return getApiService().getTaskAwards(type, pageIndex);
    }

    public Observable<TaskAwardSignBean> getSignAwards(String pageIndex) {
        return getApiService().getSignAwards(pageIndex);
    }

    public Observable<BalanceBean> balance(String type) {
        return getApiService().balance(type);
    }

    public Observable<CommonBean> exchange(String exchangeId) {
        return getApiService().exchange(exchangeId);
    }

    /**
     * Both H5 pay requests take a field map and answer with WeChatH5Bean; payResult is a separate
     * request keyed by an order number string.
     */
    public Observable<WeChatH5Bean> weChatH5Pay(Map<String, String> map) {
        return getApiService().weChatH5Pay(map);
    }

    public Observable<WeChatH5Bean> weChatH5ProductPay(Map<String, String> map) {
        return getApiService().weChatH5ProductPay(map);
    }

    public Observable<WeChatH5PayResultBean> payResult(String orderNo) {
        return getApiService().payResult(orderNo);
    }

    public Observable<AccountBean> getAccount() {
        return getApiService().getAccount();
    }

    public Observable<AccountMoneyBean> getAccountMoney(String memberId) {
        return getApiService().getAccountMoney(memberId);
    }

    /**
     * Returns BlackHasBean rather than CommonBean, the same answer type as checkBlackHas and
     * beautyAuth.
     */
    public Observable<BlackHasBean> withdraw(Map<String, String> map) {
        return getApiService().withdraw(map);
    }

    public Observable<WithdrawRecordBean> getWithdrawRecords(Map<String, String> map) {
        return getApiService().getWithdrawRecords(map);
    }

    /**
     * getBill takes only a page index while getBillList takes a field map; they are distinct
     * requests with different answer beans.
     */
    public Observable<BillBean> getBill(String pageIndex) {
        return getApiService().getBill(pageIndex);
    }

    public Observable<BillListBean> getBillList(Map<String, String> map) {
        return getApiService().getBillList(map);
    }

    /**
     * The three income lists differ only in request and bean type; each takes a single string page
     * index.
     */
    public Observable<IncomeGiftBean> getGiftIncome(String pageIndex) {
        return getApiService().getGiftIncome(pageIndex);
    }

    public Observable<IncomeChatBean> getChatIncome(String pageIndex) {
        return getApiService().getChatIncome(pageIndex);
    }

    public Observable<IncomeVideoChatBean> getVideoChatIncome(String pageIndex) {
        return getApiService().getVideoChatIncome(pageIndex);
    }

    public Observable<ChatGiftBean> getGiftList() {
        return getApiService().getGiftList();
    }

    public Observable<GiveGiftBean> sendGift(Map<String, String> map) {
        return getApiService().sendGift(map);
    }

    /**
     * Sends an anchor id; applyChatAsUser and applyChat(token, anchorId) in the second group both
     * end here.
     */
    public Observable<LiveApplyChatBean> applyChat(String anchorId) {
        return getApiService().applyChat(anchorId);
    }

    /**
     * Sends a member id and shares LiveApplyChatBean with applyChat; applyChatAsAnchor and
     * applyChatSimple both end here.
     */
    public Observable<LiveApplyChatBean> inviteChat(String memberId) {
        return getApiService().inviteChat(memberId);
    }

    /**
     * acceptCall, refuseCall and cancelCall take userId then otherUserId, forwarded in that order,
     * so swapping them at the call site swaps them in the request.
     */
    public Observable<CommonBean> acceptCall(String userId, String otherUserId) {
        return getApiService().acceptCall(userId, otherUserId);
    }

    public Observable<CommonBean> refuseCall(String userId, String otherUserId) {
        return getApiService().refuseCall(userId, otherUserId);
    }

    public Observable<CommonBean> cancelCall(String userId, String otherUserId) {
        return getApiService().cancelCall(userId, otherUserId);
    }

    /**
     * Unlike the three calls above, takes only the other user's id.
     */
    public Observable<CommonBean> endShowCall(String otherUserId) {
        return getApiService().endShowCall(otherUserId);
    }

    /**
     * hangup, review, chargeCallTime and settleCallTime all key on a roomId string; this class
     * puts no order on them, so any sequence is left to callers.
     */
    public Observable<CommonBean> hangup(String roomId) {
        return getApiService().hangup(roomId);
    }

    public Observable<CommonBean> review(String roomId, String imageUrl) {
        return getApiService().review(roomId, imageUrl);
    }

    public Observable<CommonBean> chargeCallTime(String roomId) {
        return getApiService().chargeCallTime(roomId);
    }

    public Observable<CommonBean> settleCallTime(String roomId) {
        return getApiService().settleCallTime(roomId);
    }

    public Observable<CallRecordBean> getCallRecords(String pageIndex) {
        return getApiService().getCallRecords(pageIndex);
    }

    public Observable<VideoPlayBean> getVideoPlayList(Map<String, String> map) {
        return getApiService().getVideoPlayList(map);
    }

    public Observable<CommonBean> updateVideoLike(String like, String videoId) {
        return getApiService().updateVideoLike(like, videoId);
    }

    public Observable<VideoCommentBean> getVideoComments(String pageIndex, String videoId) {
        return getApiService().getVideoComments(pageIndex, videoId);
    }

    public Observable<VideoCommentReleaseBean> releaseComment(String content, String videoId) {
        return getApiService().releaseComment(content, videoId);
    }

    public Observable<VideoSubCommentReleaseBean> releaseSubComment(String content, String parentCommentId) {
        return getApiService().releaseSubComment(content, parentCommentId);
    }

    /**
     * like, commentId and sub are all strings passed unchanged; releaseSubComment above takes the
     * parent comment id instead of a video id.
     */
    public Observable<CommonBean> likeComment(String like, String commentId, String sub) {
        return getApiService().likeComment(like, commentId, sub);
    }

    /**
     * getSTSCert in the second group is the same request under different capitalisation.
     */
    public Observable<STSCertBean> getStsCert() {
        return getApiService().getStsCert();
    }

    /**
     * Two photo strings forwarded in order: authPhoto first, then photo.
     */
    public Observable<CommonBean> realAuth(String authPhoto, String photo) {
        return getApiService().realAuth(authPhoto, photo);
    }

    public Observable<BlackHasBean> beautyAuth() {
        return getApiService().beautyAuth();
    }

    public Observable<CheckApplyFaceVerifyBean> getFaceVerifyInfo() {
        return getApiService().getFaceVerifyInfo();
    }

    public Observable<FaceAuthStatusBean> getFaceAuthStatus() {
        return getApiService().getFaceAuthStatus();
    }

    public Observable<CommonBean> feedback(Map<String, String> map) {
        return getApiService().feedback(map);
    }

    public Observable<CommonBean> report(Map<String, String> map) {
        return getApiService().report(map);
    }

    // Other names of the requests above.

    public Observable<LiveApplyChatBean> applyChatAsUser(String userId, String targetId) {
        // userId is not sent; only targetId reaches applyChat, so two calls with different userId
        // values produce the same request.
        return applyChat(targetId);
    }

    /**
     * Routes to inviteChat, not applyChat, so this variant uses the member-id request.
     */
    public Observable<LiveApplyChatBean> applyChatAsAnchor(String targetId) {
        return inviteChat(targetId);
    }

    /**
     * token is not sent; this overload differs from applyChat(String) only in taking an extra
     * argument.
     */
    public Observable<LiveApplyChatBean> applyChat(String token, String anchorId) {
        return applyChat(anchorId);
    }

    /**
     * Sends inviteChat, the same request as applyChatAsAnchor, not applyChat.
     */
    public Observable<LiveApplyChatBean> applyChatSimple(String anchorId) {
        return inviteChat(anchorId);
    }

    /**
     * follow and setFollow are both followUser with identical arguments.
     */
    public Observable<CommonBean> follow(String memberId, String action) {
        return followUser(memberId, action);
    }

    public Observable<CommonBean> setFollow(String memberId, String action) {
        return followUser(memberId, action);
    }

    /**
     * checkFollow and getFollowState both return checkFollowState's Observable.
     */
    public Observable<CommonBean> checkFollow(String memberId) {
        return checkFollowState(memberId);
    }

    public Observable<CommonBean> getFollowState(String memberId) {
        return checkFollowState(memberId);
    }

    /**
     * Same SMS-code request as sendSmsCode.
     */
    public Observable<AuthCodeBean> getAuthCode(String mobile, String type) {
        return sendSmsCode(mobile, type);
    }

    /**
     * Fetches the anchor detail for memberId and answers with AnchorDetailBean.
     */
    public Observable<AnchorDetailBean> getUserInfo(String memberId) {
        return getAnchorDetail(memberId);
    }

    /**
     * Same request as sendGift with the same map.
     */
    public Observable<GiveGiftBean> giveGift(Map<String, String> map) {
        return sendGift(map);
    }

    public Observable<LabelBean> getLabelList(String type) {
        return getLabels(type);
    }

    /**
     * Builds a new empty HashMap each call, so the request carries no caller-supplied entries.
     */
    public Observable<VideoListBean> getVideoList() {
        return getVideoList(new HashMap<String, String>());
    }

    /**
     * getBlackState and checkBlack both keep memberId before userId when forwarding.
     */
    public Observable<BlackHasBean> getBlackState(String memberId, String userId) {
        return checkBlackState(memberId, userId);
    }

    public Observable<BlackHasBean> checkBlack(String memberId, String userId) {
        return checkBlackState(memberId, userId);
    }

    /**
     * addBlack and removeBlack are blockUser and unblockUser under other names.
     */
    public Observable<CommonBean> addBlack(String memberId) {
        return blockUser(memberId);
    }

    public Observable<CommonBean> removeBlack(String memberId) {
        return unblockUser(memberId);
    }

    public Observable<STSCertBean> getSTSCert() {
        return getStsCert();
    }

    /**
     * Only otherUserId is sent, as the anchorIds value of sayHello(String); userId is dropped.
     */
    public Observable<CommonBean> sayHello(String otherUserId, String userId) {
        return sayHello(otherUserId);
    }
}
