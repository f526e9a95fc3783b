package app.net;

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

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's HTTP API. Every call is a POST to the base URL plus the path; parameters go as
 * form fields. The answer is JSON with "status", "message" and "datas".
 */
public interface ApiService {

    /** log in with phone + SMS code; map: mobile, code. */
    @FormUrlEncoded
    @POST("api/login/code")
    Observable<LoginByAuthCodeBean> loginByAuthCode(@FieldMap Map<String, String> map);

    /** one-key login; map: MID, token (carrier token). */
    @FormUrlEncoded
    @POST("api/login/token")
    Observable<LoginByAuthCodeBean> loginByToken(@FieldMap Map<String, String> map);

    /** splash: re-read the stored login of the request's token. */
    @POST("api/login/check")
    Observable<LoginByAuthCodeBean> checkLogin();

    /** send an SMS code to mobile; type "0". */
    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<AuthCodeBean> sendSmsCode(@Field("mobile") String mobile, @Field("type") String type);

    /** bind phone; map: mobile, code. */
    @FormUrlEncoded
    @POST("api/user/bindMobile")
    Observable<CommonBean> bindMobile(@FieldMap Map<String, String> map);

    /** check phone + SMS code before binding/withdraw. */
    @FormUrlEncoded
    @POST("api/user/checkBlackHas")
    Observable<BlackHasBean> checkBlackHas(@Field("mobile") String mobile, @Field("code") String code);

    /** delete the caller's account. */
    @POST("api/user/cancel")
    Observable<CommonBean> cancelAccount();

    /** latest versionCode and review flag isVerify. */
    @POST("api/app/version")
    Observable<VersionBean> checkVersion();

    /** paywall (door) background, text and button images. */
    @POST("api/app/doorBackground")
    Observable<TicketBackgroundBean> getDoorBackground();

    /** profile of memberId (also the caller's own profile and balance: datas.money). */
    @FormUrlEncoded
    @POST("api/user/detail")
    Observable<AnchorDetailBean> getAnchorDetail(@Field("memberId") String memberId);

    /**
     * update own profile; map keys any of nickname, photo, birthday, constellation, height,
     * weight, nativeProvince, nativeCity, hobbies, signature, sex, visualizeLabel, and label
     * types.
     */
    @FormUrlEncoded
    @POST("api/user/update")
    Observable<UserInfoUpdateBean> updateUserInfo(@FieldMap Map<String, String> map);

    /**
     * labels of a type: hobbies, visualizeLabel, accusationType, onlineMood, maritalStatus,
     * education, occupation, income, housing, ....
     */
    @FormUrlEncoded
    @POST("api/label/list")
    Observable<LabelBean> getLabels(@Field("type") String type);

    /** set own online mood to label id. */
    @FormUrlEncoded
    @POST("api/user/onlineStatus")
    Observable<CommonBean> updateOnlineStatus(@Field("id") String id);

    /** photos; map: memberId, pageIndex. */
    @FormUrlEncoded
    @POST("api/photo/list")
    Observable<PhotoListBean> getPhotoList(@FieldMap Map<String, String> map);

    /** adds an uploaded photo (its storage URL and size) to the caller's photo wall. */
    @FormUrlEncoded
    @POST("api/photo/add")
    Observable<CommonBean> addPhoto(@Field("photoPath") String photoPath, @Field("width") String width, @Field("height") String height);

    /** adds an uploaded video (its storage URL and cover URL, may be empty) to the caller's videos. */
    @FormUrlEncoded
    @POST("api/video/add")
    Observable<CommonBean> addVideo(@Field("videoPath") String videoPath, @Field("videoFirstPhotoUrl") String videoFirstPhotoUrl);

    /** videos of map.memberId (the caller's own when absent); map: memberId, pageIndex. */
    @FormUrlEncoded
    @POST("api/video/list")
    Observable<VideoListBean> getVideoList(@FieldMap Map<String, String> map);

    /** gifts received by memberId; type "1". */
    @FormUrlEncoded
    @POST("api/gift/received")
    Observable<AnchorGiftReceivedBean> getGiftReceived(@Field("memberId") String memberId, @Field("type") String type);

    /** heartbeat of the main screen. */
    @POST("api/user/keepOnline")
    Observable<CommonBean> keepOnline();

    /** follow (action "1") or unfollow ("0") memberId. */
    @FormUrlEncoded
    @POST("api/relation/follow")
    Observable<CommonBean> followUser(@Field("memberId") String memberId, @Field("action") String action);

    /** datas "1" if the caller follows memberId. */
    @FormUrlEncoded
    @POST("api/relation/followState")
    Observable<CommonBean> checkFollowState(@Field("memberId") String memberId);

    /** map: MID, pageIndex, type ("1" people I follow, "2" my fans). */
    @FormUrlEncoded
    @POST("api/relation/list")
    Observable<FansBean> getFansList(@FieldMap Map<String, String> map);

    /** put memberId on the caller's blacklist. */
    @FormUrlEncoded
    @POST("api/black/add")
    Observable<CommonBean> blockUser(@Field("memberId") String memberId);

    /** take memberId off the caller's blacklist. */
    @FormUrlEncoded
    @POST("api/black/remove")
    Observable<CommonBean> unblockUser(@Field("memberId") String memberId);

    /** datas.data "1" if userId has blacklisted memberId. */
    @FormUrlEncoded
    @POST("api/black/state")
    Observable<BlackHasBean> checkBlackState(@Field("memberId") String memberId, @Field("userId") String userId);

    /** map: MID, pageIndex. */
    @FormUrlEncoded
    @POST("api/black/list")
    Observable<BlackListBean> getBlackList(@FieldMap Map<String, String> map);

    /** greet memberId from a profile. */
    @FormUrlEncoded
    @POST("api/relation/accost")
    Observable<BlackHasBean> accost(@Field("memberId") String memberId, @Field("userId") String userId);

    /** greet the comma-separated member ids. */
    @FormUrlEncoded
    @POST("api/hello/send")
    Observable<CommonBean> sayHello(@Field("anchorIds") String anchorIds);

    /** members offered in the say-hello popup. */
    @POST("api/hello/list")
    Observable<HelloBean> getHelloList();

    /** visitor counts: total, yesterday, today. */
    @POST("api/visitor/num")
    Observable<LatestVisitorNumBean> getLatestVisitorNum();

    /** latest visitors, a page. */
    @FormUrlEncoded
    @POST("api/visitor/list")
    Observable<LatestVisitorBean> getVisitorList(@Field("pageIndex") String pageIndex, @Field("kwd") String kwd);

    /** home banners. */
    @POST("api/home/banner")
    Observable<BannerBean> getBannerList();

    /** recommended anchors, a page. */
    @FormUrlEncoded
    @POST("api/home/recommend")
    Observable<RecommendAnchorsBean> getRecommendAnchors(@Field("pageIndex") String pageIndex);

    /** charm/hot list, a page. */
    @FormUrlEncoded
    @POST("api/home/charmHot")
    Observable<NearbyBean> getCharmHotList(@Field("pageIndex") String pageIndex);

    /** new-user gift bag on offer (lucky draw). */
    @POST("api/gift/newGiftBag")
    Observable<NewGiftBagBean> getNewGiftBag();

    /** take the new-user gift bag. */
    @POST("api/gift/newGiftBag/receive")
    Observable<NewGiftBagBean> receiveNewGiftBag();

    /** daily sign-in; datas.award. */
    @POST("api/task/signIn")
    Observable<SignInBean> signIn();

    /** today's sign-in award. */
    @POST("api/task/signInInfo")
    Observable<SignInBean> getSignInInfo();

    /** newbie and daily tasks. */
    @POST("api/task/list")
    Observable<TaskBean> getTaskList();

    /** task award records; type "daily"/"newbie". */
    @FormUrlEncoded
    @POST("api/task/awards")
    Observable<TaskAwardDailyBean> getTaskAwards(@Field("type") String type, @Field("pageIndex") String pageIndex);

    /** sign-in award records. */
    @FormUrlEncoded
    @POST("api/task/signAwards")
    Observable<TaskAwardSignBean> getSignAwards(@Field("pageIndex") String pageIndex);

    /** recharge packages; type "1" coins, "4" entry ticket. */
    @FormUrlEncoded
    @POST("api/pay/packages")
    Observable<BalanceBean> balance(@Field("type") String type);

    /** order of package exchangeId for the in-app payment; datas is the order it pays (stays unpaid). */
    @FormUrlEncoded
    @POST("api/pay/exchange")
    Observable<CommonBean> exchange(@Field("exchangeId") String exchangeId);

    /**
     * create a WeChat H5 order; map: MID, exchangeId, token, type, userIdOrMobile; order stays
     * unpaid.
     */
    @FormUrlEncoded
    @POST("api/pay/wechatH5")
    Observable<WeChatH5Bean> weChatH5Pay(@FieldMap Map<String, String> map);

    /** create a WeChat H5 order for a product (entry ticket); same map. */
    @FormUrlEncoded
    @POST("api/pay/wechatH5Product")
    Observable<WeChatH5Bean> weChatH5ProductPay(@FieldMap Map<String, String> map);

    /** state of order orderNo; datas.status. */
    @FormUrlEncoded
    @POST("api/pay/result")
    Observable<WeChatH5PayResultBean> payResult(@Field("orderNo") String orderNo);

    /** caller's coins, income and award totals. */
    @POST("api/wallet/account")
    Observable<AccountBean> getAccount();

    /** withdrawable amount and payout account. */
    @FormUrlEncoded
    @POST("api/wallet/money")
    Observable<AccountMoneyBean> getAccountMoney(@Field("memberId") String memberId);

    /** withdraw; map: memberId, amount, alipay, realName, code. */
    @FormUrlEncoded
    @POST("api/wallet/withdraw")
    Observable<BlackHasBean> withdraw(@FieldMap Map<String, String> map);

    /** map: pageIndex, descType. */
    @FormUrlEncoded
    @POST("api/wallet/withdrawRecords")
    Observable<WithdrawRecordBean> getWithdrawRecords(@FieldMap Map<String, String> map);

    /** coin bill, a page. */
    @FormUrlEncoded
    @POST("api/wallet/bill")
    Observable<BillBean> getBill(@Field("pageIndex") String pageIndex);

    /** recharge records; map: MID, pageIndex, descType. */
    @FormUrlEncoded
    @POST("api/wallet/rechargeRecords")
    Observable<BillListBean> getBillList(@FieldMap Map<String, String> map);

    /** gift income, a page. */
    @FormUrlEncoded
    @POST("api/income/gift")
    Observable<IncomeGiftBean> getGiftIncome(@Field("pageIndex") String pageIndex);

    /** chat income, a page. */
    @FormUrlEncoded
    @POST("api/income/chat")
    Observable<IncomeChatBean> getChatIncome(@Field("pageIndex") String pageIndex);

    /** video-call income, a page. */
    @FormUrlEncoded
    @POST("api/income/videoChat")
    Observable<IncomeVideoChatBean> getVideoChatIncome(@Field("pageIndex") String pageIndex);

    /** gifts on offer. */
    @POST("api/gift/list")
    Observable<ChatGiftBean> getGiftList();

    /**
     * give a gift; map: MID, anchorId, giftId, number, roomId, type; datas = caller's remaining
     * coins.
     */
    @FormUrlEncoded
    @POST("api/gift/send")
    Observable<GiveGiftBean> sendGift(@FieldMap Map<String, String> map);

    /** user asks anchorId for a video call (anchor gets IM type 4). */
    @FormUrlEncoded
    @POST("api/call/apply")
    Observable<LiveApplyChatBean> applyChat(@Field("anchorId") String anchorId);

    /** anchor invites memberId to a video call (user gets IM type 28). */
    @FormUrlEncoded
    @POST("api/call/invite")
    Observable<LiveApplyChatBean> inviteChat(@Field("memberId") String memberId);

    /** accept otherUserId's call; datas = roomId (caller gets IM type 5). */
    @FormUrlEncoded
    @POST("api/call/accept")
    Observable<CommonBean> acceptCall(@Field("userId") String userId, @Field("otherUserId") String otherUserId);

    /** refuse otherUserId's call (other side gets IM type 6). */
    @FormUrlEncoded
    @POST("api/call/refuse")
    Observable<CommonBean> refuseCall(@Field("userId") String userId, @Field("otherUserId") String otherUserId);

    /** withdraw the own call request (other side gets IM type 7). */
    @FormUrlEncoded
    @POST("api/call/cancel")
    Observable<CommonBean> cancelCall(@Field("userId") String userId, @Field("otherUserId") String otherUserId);

    /** end a show-mode call. */
    @FormUrlEncoded
    @POST("api/call/endShow")
    Observable<CommonBean> endShowCall(@Field("otherUserId") String otherUserId);

    /** close call room roomId (other side gets IM type 8). */
    @FormUrlEncoded
    @POST("api/call/hangup")
    Observable<CommonBean> hangup(@Field("roomId") String roomId);

    /** hand in a call snapshot for review. */
    @FormUrlEncoded
    @POST("api/call/review")
    Observable<CommonBean> review(@Field("roomId") String roomId, @Field("imageUrl") String imageUrl);

    /** user side: pay the next call minute (IM type 9 when under a minute left). */
    @FormUrlEncoded
    @POST("api/call/charge")
    Observable<CommonBean> chargeCallTime(@Field("roomId") String roomId);

    /** anchor side: book the call time. */
    @FormUrlEncoded
    @POST("api/call/settle")
    Observable<CommonBean> settleCallTime(@Field("roomId") String roomId);

    /** call records, a page. */
    @FormUrlEncoded
    @POST("api/call/records")
    Observable<CallRecordBean> getCallRecords(@Field("pageIndex") String pageIndex);

    /** video feed; map: memberId, pageIndex. */
    @FormUrlEncoded
    @POST("api/video/feed")
    Observable<VideoPlayBean> getVideoPlayList(@FieldMap Map<String, String> map);

    /** like ("1") or unlike ("0") a video. */
    @FormUrlEncoded
    @POST("api/video/like")
    Observable<CommonBean> updateVideoLike(@Field("like") String like, @Field("videoId") String videoId);

    /** comments of a video, a page. */
    @FormUrlEncoded
    @POST("api/video/comments")
    Observable<VideoCommentBean> getVideoComments(@Field("pageIndex") String pageIndex, @Field("videoId") String videoId);

    /** post a comment; datas = the new comment. */
    @FormUrlEncoded
    @POST("api/video/comment")
    Observable<VideoCommentReleaseBean> releaseComment(@Field("content") String content, @Field("videoId") String videoId);

    /** reply to a comment; datas = the new reply. */
    @FormUrlEncoded
    @POST("api/video/subComment")
    Observable<VideoSubCommentReleaseBean> releaseSubComment(@Field("content") String content, @Field("parentCommentId") String parentCommentId);

    /** like a comment; sub "1" for a reply. */
    @FormUrlEncoded
    @POST("api/video/commentLike")
    Observable<CommonBean> likeComment(@Field("like") String like, @Field("commentId") String commentId, @Field("sub") String sub);

    /** upload credentials (accessKeyId, accessKeySecret, securityToken). */
    @POST("api/oss/sts")
    Observable<STSCertBean> getStsCert();

    /** real-person check: uploaded selfie URL and current avatar URL. */
    @FormUrlEncoded
    @POST("api/auth/real")
    Observable<CommonBean> realAuth(@Field("authPhoto") String authPhoto, @Field("photo") String photo);

    /** apply for beauty (face) authentication. */
    @POST("api/auth/beauty")
    Observable<BlackHasBean> beautyAuth();

    /** which authentication steps are done: authenticate, personalInfo, mobile. */
    @POST("api/auth/verifyInfo")
    Observable<CheckApplyFaceVerifyBean> getFaceVerifyInfo();

    /** face authentication state; datas.status. */
    @POST("api/auth/faceStatus")
    Observable<FaceAuthStatusBean> getFaceAuthStatus();

    /** map: MID, content, contact. */
    @FormUrlEncoded
    @POST("api/feedback")
    Observable<CommonBean> feedback(@FieldMap Map<String, String> map);

    /**
     * map: reportMemberId, type (report reason label), reason (text), operatorMobile (comma-
     * separated uploaded picture URLs).
     */
    @FormUrlEncoded
    @POST("api/report")
    Observable<CommonBean> report(@FieldMap Map<String, String> map);
}
