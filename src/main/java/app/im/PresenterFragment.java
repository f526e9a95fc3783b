/*
 * Base fragment that pairs a presenter with its view and runs a lazy-load step once the view
 * exists and the fragment is visible. onCreate creates the presenter, and onCreateView inflates
 * the layout and calls the init hooks. onViewCreated, onStart and setUserVisibleHint each feed the
 * two flags that tryLazyLoad checks. As a BaseView it provides a loading popup, error toasts, a
 * top-up dialog and a login-expired dialog, plus navigation and permission-explanation helpers.
 * onDestroy unregisters from EventBus and cancels the presenter's requests.
 */
package app.im;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.spring.sunflower.common.WalletActivity;
import com.spring.sunflower.dialog.HelpDialog;
import com.spring.sunflower.dialog.NoticeDialog;
import com.spring.sunflower.dialog.PermissionIntroDialog;
import app.dialog.DialogListener;
import app.net.ApiClient;
import com.spring.sunflower.utils.AccountHelper;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import pg.meicao.yd.R;

public abstract class PresenterFragment<T extends BasePresenter> extends BaseFragment implements BaseView{

    /**
     * Static, so one list is shared by every instance and by BaseSplashActivity; both login-expiry
     * paths clear it.
     */
    public static List<V2TIMConversation> conversationList= new ArrayList<>();
    public LoadingPopupView loadingPopup;
    public T presenter;
    public boolean isViewCreated = false;
    public boolean isUIVisible = false;
    public boolean isLazyLoaded;
    public boolean isSwipeEnabled ;
    public View rootView;
    /**
     * 懒加载，当fragment可见时才加载
     */
    public final void tryLazyLoad() {

        log(isUIVisible+"============isUIVisible");
        log(isViewCreated+ "------------isViewCreated");
        // For a fragment visible at creation, onCreateView sets isUIVisible while isViewCreated is
        // still false, so nothing loads. onViewCreated then sets isViewCreated and loadData runs,
        // and the reset stops onStart's later call from loading again. A fragment hidden at first
        // loads when setUserVisibleHint(true) arrives.
        if (isViewCreated && isUIVisible) {
            loadData();
            //数据加载完毕,恢复标记,防止重复加载
            isUIVisible = false;
            // isViewCreated is set again only in onViewCreated, so loadData runs at most once per
            // created view, however often visibility changes.
            isViewCreated = false;
        }
    }

    public abstract T createPresenter();

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    /**
     * Empty by default; override it for work that should wait until the fragment is first seen.
     */
    public void loadData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
   public     void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter exists before onCreateView, so the init hooks can use it.
        presenter = createPresenter();
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        XXPermissions.isGranted(context,Manifest.permission.RECORD_AUDIO);
        XXPermissions.isGranted(context, Manifest.permission.CAMERA);
        // The hooks run in this fixed order, so initListeners and initData can rely on views found
        // in initViews.
        initViews();
        initListeners();
        initData();
        if (getUserVisibleHint()) {
            isUIVisible = true;
            tryLazyLoad();
        } else {
            isUIVisible = false;
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here and the unregister in onDestroy both depend on useEventBus, so a
        // subclass must give the same answer for its whole life. EventBus rejects a subscriber
        // without @Subscribe methods.
        if (useEventBus() && !org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);

        }
        // Set after onCreateView's visibility check, so this is where the first load of a visible
        // fragment happens.
        isViewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onTipShown(String tip) {
    }

    @Override
    public void showErrorMessage(int code, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onEmptyResponse() {
    }

    @Override
    public void onLoginExpired() {
        MobclickAgent.onProfileSignOff();
        ToastUtils.showShort("登录已失效，请重新登录");
        // Same teardown as BaseSplashActivity, but instead of switching screens it shows a help
        // dialog that outside taps cannot close.
        AccountHelper.getInstance(context).clear();
        ApiClient.reset();

        conversationList.clear();

        clearUserData();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(new ImAdvancedMsgListener());
        //登出
        V2TIMManager.getInstance().logout(new ImLogoutCallback());

        LoginExpiredDialogListener listener = new LoginExpiredDialogListener(this);
        HelpDialog dialog = new HelpDialog(context, listener);
        dialog.setOnCreateViewListener(new LoginExpiredViewListener(this, dialog, "温馨提示", "当前登录已失效，需要退出app重新进入才可以使用"));

        PopupInfo options = new PopupInfo();
        options.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        options.isRequestFocus = false;
        options.isDismissOnTouchOutside = false;
        dialog.popupInfo = options;
        dialog.show();

    }

    @Override
    public void showLoading() {
        // The popup is built and shown once. Later calls reuse it until hideLoading clears the
        // field.
        if(loadingPopup==null){
            XPopup.Builder builder = new XPopup.Builder(context);
            builder.autoFocusEditText(false);
            loadingPopup = builder.asLoading();
            loadingPopup.show();
        }
    }

    @Override
    public void hideLoading() {

        // Dismisses without checking whether the popup is shown, then clears the field so the next
        // showLoading builds a new one.
        if (loadingPopup != null) {
            loadingPopup.dismiss();
            loadingPopup = null;
        }

    }

    /**
     * Both helpers start the target from the fragment's context; the type bounds limit which
     * activity classes can be passed.
     */
    public void navigateToActivity(Class<? extends PresenterActivity> clazz) {
        Intent intent = new Intent(context, clazz);
        startActivity(intent);
    }

    public void navigateToPageActivity(Class<? extends ToolbarActivity> clazz) {
        Intent intent = new Intent(context, clazz);
        startActivity(intent);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, and only when useEventBus is true, matching the
        // registration in onViewCreated.
        if (useEventBus()) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        log("onDestroy=======");

        // Detaching the view and disposing the composite cancels every request the presenter
        // started, so none calls back into a destroyed fragment.
        if (presenter != null) {
            presenter.view = null;
            if (presenter.disposables != null) {
                presenter.disposables.dispose();
            }
        }
    }


    @Override
    public void onStart() {

        super.onStart();
        // Re-evaluated on every start; loadData runs here only if the view was recreated since the
        // last load.
        if (getUserVisibleHint()) {
            isUIVisible = true;
            tryLazyLoad();
        } else {
            isUIVisible = false;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists; the flag then waits until onViewCreated sets
        // isViewCreated and triggers the load.
        if (isVisibleToUser) {
            isUIVisible = true;
            tryLazyLoad();
        } else {
            isUIVisible = false;
        }
    }


    @Override
    public void showBalanceNotEnough() {
        // Confirm opens the wallet screen and cancel does nothing. The texts are filled once the
        // dialog's views exist, and outside taps don't close it.
        NoticeDialog dialog = new NoticeDialog(context, new DialogListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(context, WalletActivity.class);
                PresenterFragment.this.startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setOnCreateViewListener(new NoticeDialog.NoticeCreateListener() {
            @Override
            public void onViewCreated() {
                TextView tvOK = dialog.findViewById(R.id.tvOK);
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvDesc = dialog.findViewById(R.id.tvDesc);
                tvTitle.setText("余额提醒");
                tvDesc.setText("当前余额不足，无法进行该操作");

                tvDesc.setTextColor(resolveColor(R.color.red_2));
                tvOK.setText("去充值");
            }
        });
        PopupInfo options = new PopupInfo();
        options.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        options.isRequestFocus = false;
        options.isDismissOnTouchOutside = false;
        dialog.popupInfo = options;
        dialog.show();
    }

    /**
     * Fills the single-entry intro layout with title and desc once the dialog's view is created;
     * listener goes to the dialog unchanged.
     */
    public void showPermissionIntro(String title, String desc, DialogListener listener) {
        PermissionIntroDialog dialog = new PermissionIntroDialog(context, R.layout.dialog_permission_intro, listener);
        dialog.setOnCreateViewListener(new PermissionIntroDialog.OnCreateViewListener() {
            @Override
            public void onCreateView() {
                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                TextView tvDesc = dialog.findViewById(R.id.tvDesc);

                tvTitle.setText(title);
                tvDesc.setText(desc);

            }
        });
        PopupInfo options = new PopupInfo();
        options.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        options.isRequestFocus = false;
        dialog.popupInfo = options;

        dialog.show();
    }

    public void showPermissionIntroList(String[] title, String[] desc, DialogListener listener) {
        PermissionIntroDialog dialog = new PermissionIntroDialog(context, R.layout.dialog_permission_intro_list, listener);
        dialog.setOnCreateViewListener(new PermissionIntroDialog.OnCreateViewListener() {
            @Override
            public void onCreateView() {
                LinearLayout container = dialog.getContainer();
                // desc needs at least as many entries as title, since both are indexed by i up to
                // title.length. Two titles with two descs add two rows, and the local rootView is
                // each row, not the fragment's field.
                for (int i = 0; i < title.length; i++) {
                    View rootView = View.inflate(context.getBaseContext(), R.layout.dialog_permission_intro_content_item, null);
                    TextView tvTitle = rootView.findViewById(R.id.tvTitle);
                    TextView tvDesc = rootView.findViewById(R.id.tvDesc);

                    tvTitle.setText(title[i]);
                    tvDesc.setText(desc[i]);
                    container.addView(rootView);
                }

            }
        });
        PopupInfo options = new PopupInfo();
        options.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        options.isRequestFocus = false;
        dialog.popupInfo = options;

        dialog.show();
    }


}
