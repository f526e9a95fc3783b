/*
 * Builds the chat input bar and the panel beneath it, which swaps between emoji, gift and topic
 * child fragments, and handles the image, video and send buttons. onCreateView inflates the layout
 * and picks one of two looks from the "isFromHelp" argument. It then wires an EmotionKeyboard
 * helper to the input field and panel, and gives each toolbar button a listener that holds that
 * helper. Those listeners reach back to this fragment through the helper's callback, an
 * EmotionIconSwitcher, and call switchFragment to change the visible child. chatHost is cast to
 * ChatActivity wherever it is used.
 */
package app.emotion;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.spring.sunflower.conversation.ChatActivity;
import com.spring.sunflower.dialog.TipsIntroDialog;
import com.spring.sunflower.event.BaseChatEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import common.util.CommonUtils;
import com.settings.prefs.store.AppPreferences;
import app.im.BaseFragment;
import app.dialog.DialogListener;
import app.chat.view.EmotionSubFragment;
import app.chat.view.GiftFragment;
import app.chat.view.OfficialServiceTitleTask;
import app.chat.view.TopicFragment;

import pg.meicao.yd.R;

public class ChatEmotionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read only in onCreateView, where it becomes the helper's contentView, so it has to be
     * assigned before the view is created to have any effect.
     */
    public View anchor;
    /**
     * Static, so each onCreateView overwrites it; the value is always the view from the most
     * recently created instance.
     */
    public static LinearLayout emotionLayout;
    public static EditText inputField;
    /**
     * Static so EmotionIconSwitcher and the gift, topic and voice listeners can change its icon
     * without holding a reference to this fragment.
     */
    public static ImageView emojiButton;
    public ImageView voiceButton;
    public ImageView imageButton;
    public TextView topicText;
    public ImageView videoButton;
    public ImageView sendButton;
    public ImageView giftButton;


    /**
     * Each of these three children is created by its click listener the first time its panel
     * opens, then reused, so a child keeps its state while it is hidden.
     */
    public EmotionSubFragment emojiFragment;
    public GiftFragment giftFragment;
    public TopicFragment topicFragment;



    /**
     * The child currently shown in flContent; while it is null, switchFragment adds the first
     * target without hiding anything.
     */
    public Fragment currentFragment;
    public EmotionKeyboard keyboardHelper;
    private List<String> recentEmojis = new ArrayList<>();
    public ChatHost chatHost;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_emotion, container, false);
        // getArguments() must return a bundle, so the fragment has to be created with arguments; a
        // missing key falls back to the chat look.
        boolean isFromHelp = getArguments().getBoolean("isFromHelp", false);

        LinearLayout llActionContainer = view.findViewById(R.id.llActionContainer);
        LinearLayout llTopContainer = view.findViewById(R.id.llTopContainer);

        // 初始化 UI 视图
        voiceButton = view.findViewById(R.id.ivVoice);
        imageButton = view.findViewById(R.id.ivImage);
        // The voice and image buttons are hidden in both looks, although both still get click
        // listeners below.
        voiceButton.setVisibility(View.GONE);
        imageButton.setVisibility(View.GONE);
        videoButton = view.findViewById(R.id.ivVideo);
        emojiButton = view.findViewById(R.id.ivEmoji);
        giftButton = view.findViewById(R.id.ivGift);
        topicText = view.findViewById(R.id.tvTopic);
         inputField = view.findViewById(R.id.etEditInput);
        // 设置监听器
        inputField.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));

        sendButton = view.findViewById(R.id.ivSend);
// 缓存 LinearLayout.LayoutParams
        LinearLayout.LayoutParams layoutParams;

        // The help look hides the action row and topic label and uses margins of 10/10/15/10 dp;
        // the chat look shows them and uses 15/10/15/5 dp.
        if (isFromHelp) {
            llActionContainer.setVisibility(View.GONE);
            topicText.setVisibility(View.GONE);
            inputField.setHint("请输入您的问题");
            // The container's existing params are edited and set back so its other layout
            // attributes stay; the cast requires its parent to be a LinearLayout.
            layoutParams = (LinearLayout.LayoutParams) llTopContainer.getLayoutParams();
            layoutParams.setMargins(
                    CommonUtils.dp2px(context, 10), // 左边距，单位为像素
                    CommonUtils.dp2px(context, 10),  // 上边距，单位为像素
                    CommonUtils.dp2px(context, 15),// 右边距，单位为像素
                    CommonUtils.dp2px(context, 10)// 下边距，单位为像素
            );
            llTopContainer.setLayoutParams(layoutParams);
        } else {
            llActionContainer.setVisibility(View.VISIBLE);
            topicText.setVisibility(View.VISIBLE);
            inputField.setHint("想聊点什么？");
            layoutParams = (LinearLayout.LayoutParams) llTopContainer.getLayoutParams();
            layoutParams.setMargins(
                    CommonUtils.dp2px(context, 15), // 左边距，单位为像素
                    CommonUtils.dp2px(context, 10),  // 上边距，单位为像素
                    CommonUtils.dp2px(context, 15),// 右边距，单位为像素
                    CommonUtils.dp2px(context, 5)// 下边距，单位为像素
            );
            llTopContainer.setLayoutParams(layoutParams);
        }

        // 初始化 EmotionKeyboard
        emotionLayout = view.findViewById(R.id.ll_emotion_layout);
        Activity activity = getActivity();
        EmotionKeyboard helper = new EmotionKeyboard();
        helper.activity = activity;
        helper.imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        helper.preferences = activity.getSharedPreferences("EmotionKeyboard", Context.MODE_PRIVATE);
        helper.emotionLayout = emotionLayout;
        helper.contentView = anchor;
        // This is the same view as inputField, looked up a second time for the helper.
        helper.inputField = view.findViewById(R.id.etEditInput);
        helper.inputField.requestFocus();
        helper.inputField.setOnTouchListener(new InputTouchListener(helper));

        // 绑定按钮事件
        emojiButton.setOnClickListener(new EmojiToggleClickListener(helper, emojiButton) );
        topicText.setOnClickListener(new TopicClickListener(helper, topicText));
        // Because callback is assigned below, before any click can arrive, this listener takes its
        // toast branch on every tap.
        voiceButton.setOnClickListener(
                new ToastClickListener(helper, voiceButton)
        );
        giftButton.setOnClickListener(new GiftClickListener(helper, giftButton));

        // 设置软键盘模式
        helper.activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );
        // ALWAYS_HIDDEN keeps the keyboard closed when the screen opens, even though the field was
        // just focused, and ADJUST_RESIZE shrinks the window so the bar stays above the keyboard
        // once it does open.
        helper.imm.hideSoftInputFromWindow(helper.inputField.getWindowToken(), 0);

        // 初始化键盘状态
        keyboardHelper = helper;
        // Set after the listeners are built; they read it only at click time, so they see it. Each
        // of them casts it to EmotionIconSwitcher, so it must stay that type.
        keyboardHelper.callback = new EmotionIconSwitcher(this);

        imageButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        InputBinder.with(getActivity()).editText = inputField;

        return view;
    }

    /**
     * Shows targetFragment in flContent and hides the current child, never removing it. Example:
     * emoji, then gift, then emoji again gives three commits: add emoji; hide emoji and add gift;
     * hide gift and show emoji. Passing the current child does nothing.
     */
    public static void switchFragment(ChatEmotionFragment fragment, Fragment targetFragment) {
        if (targetFragment != fragment.currentFragment) {
            if (!targetFragment.isAdded()) {
                FragmentTransaction transaction;
                if (fragment.currentFragment != null) {
                    FragmentManager fm = fragment.getChildFragmentManager();
                    transaction = fm.beginTransaction();
                    transaction.hide(fragment.currentFragment);
                } else {
                    FragmentManager fm = fragment.getChildFragmentManager();
                    transaction = fm.beginTransaction();
                }
                transaction.add(R.id.flContent, targetFragment);
                transaction.commit();
            } else {
                FragmentManager fm = fragment.getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.hide(fragment.currentFragment);
                transaction.show(targetFragment);
                transaction.commit();
            }
            fragment.currentFragment = targetFragment;
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that CommonUtils.isFastClick reports as too quick are dropped before any branch
        // runs.
        if(CommonUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivImage: {
                ToastUtils.showShort("该功能待开放...");
                break;
            }
            case R.id.ivVideo: {
                boolean hasShownVideoRule = AppPreferences.getInstance().sharedPreferences.getBoolean("showVideoRuleDialog", false);
                // While the "showVideoRuleDialog" preference is not true, the tips dialog comes
                // first and only its onConfirm starts the call; cancelling does nothing.
                if (!hasShownVideoRule) {
                    DialogListener dialogListener = new DialogListener() {
                        @Override
                        public void onConfirm() {

                            if (chatHost != null)
                                ((ChatActivity) chatHost).startVideoCall();
                        }

                        @Override
                        public void onCancel() {

                        }
                    };

                    BasePopupView popupView = new TipsIntroDialog(context, dialogListener);
                    PopupInfo popupInfo = new PopupInfo();
                    popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
                    // The dialog takes no focus and ignores taps outside it, so the user has to
                    // choose one of its buttons.
                    popupInfo.isRequestFocus = false;
                    popupInfo.isDismissOnTouchOutside = Boolean.FALSE;
                    popupView.popupInfo = popupInfo;
                    popupView.show();

                } else {
                    if (chatHost != null)
                        ((ChatActivity) chatHost).startVideoCall();
                }


                break;
            }

            case R.id.ivSend: {
                // The text is trimmed first, so a whitespace-only entry gets the empty-input toast
                // instead of being sent.
                String message = inputField.getText().toString().trim();
                if (!TextUtils.isEmpty(message)) {
                    if (chatHost != null) {
                        ChatActivity activity = (ChatActivity) chatHost;
                        BaseChatEvent chatEvent = new BaseChatEvent<>();
                        activity.sendMessage(message, "word", chatEvent);
                        // For the chat id "10001", the title shows a typing notice until
                        // OfficialServiceTitleTask runs after nextInt(10) × 500 ms, between 0 and
                        // 4500 ms; for example, a draw of 7 gives 3500 ms.
                        if (activity.chatUserId.equals("10001")) {
                            int randomNum = new Random().nextInt(10);
                            int delay = randomNum * 500;
                            activity.titleView.setText("对方正在输入...");
                            // A Handler with no arguments binds to the calling thread's looper,
                            // which is the main thread inside onClick.
                            Handler handler = new Handler();
                            handler.postDelayed(new OfficialServiceTitleTask(activity), delay);
                        }
                        // The field is cleared only after a send; if chatHost is null, the text
                        // stays in place.
                        inputField.setText("");
                    }
                } else {
                    ToastUtils.showShort("请输入聊天内容");
                }
                break;

            }
            default:
                break;
        }
    }

    /**
     * The framework re-creates fragments through this public no-argument constructor.
     */
    public ChatEmotionFragment() {

    }
}
