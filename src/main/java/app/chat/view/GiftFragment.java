/*
 * Shows a gift picker for the other user of the chat and sends the chosen gift. initViews sets up
 * a four-column grid over giftList and subscribes GiftPresenter requests for the gift list and the
 * current user's info; the GiftView methods fill the grid, the balance and a finished send. A tap
 * checks one gift and records its position; donate sends a one-gift giveGift request for it, and
 * showGiftSent updates and stores the balance and posts a GiftSendSuccessEvent on EventBus.
 * initData attaches the button listeners only if initViews has already found the buttons.
 */
package app.chat.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.spring.sunflower.bean.AnchorDetailBean;
import com.spring.sunflower.bean.ChatGiftBean;
import com.spring.sunflower.bean.GiveGiftBean;
import com.spring.sunflower.common.WalletActivity;
import com.spring.sunflower.event.GiftSendSuccessEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.util.CommonUtils;

import app.im.PresenterFragment;
import app.im.BasePresenter;
import app.net.ApiClient;

import io.reactivex.rxjava3.core.Observable;

import org.greenrobot.eventbus.EventBus;

import pg.meicao.yd.R;

public final class GiftFragment extends PresenterFragment implements GiftView {
    public RecyclerView giftRecycler;
    public GiftAdapter giftAdapter;
    public TextView chargeButton;
    public TextView donateButton;
    public TextView balanceText;

    /**
     * Position of the checked gift. It starts at 0, which matches showGiftList checking the first
     * gift of a fresh list.
     */
    public int selectedIndex;
    /**
     * giftAdapter is built over this list, and the tap handler, onDonateClick and showGiftSent all
     * index it by adapter position.
     */
    public List<ChatGiftBean.Data> giftList = new ArrayList<>();
    public String userId = "";
    public String anchorId = "";

    @Override
    public BasePresenter createPresenter() {
        return new GiftPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    public void initViews() {
        giftRecycler = rootView.findViewById(R.id.rvRecyclerView);
        donateButton = rootView.findViewById(R.id.tvDonate);
        chargeButton = rootView.findViewById(R.id.tvCharge);
        balanceText = rootView.findViewById(R.id.tvMoney);
        // Both ids come from preferences and default to empty; userId is sent as MID and anchorId
        // as anchorId in the gift request.
        userId = getPreference("USERID", "");
        anchorId = getPreference("USERID_OTHER", "");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        if (giftRecycler != null) {
            giftRecycler.setLayoutManager(gridLayoutManager);
        }
        giftAdapter = new GiftAdapter(R.layout.adapter_chat_gift, giftList);
        if (giftRecycler != null) {
            giftRecycler.setAdapter(giftAdapter);
        }
        GiftPresenter giftPresenter = (GiftPresenter) presenter;
        giftPresenter.subscribeRequest(
                ApiClient.getInstance().getApiService().getGiftList(),
                new GiftListObserver(giftPresenter)
        );
        giftPresenter.subscribeRequest(
                giftPresenter.repository.getUserInfo(userId),
                new UserInfoObserver(giftPresenter)
        );
        if (giftAdapter != null) {
            giftAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // The index is kept so that onDonateClick knows which gift to send.
                    selectedIndex = position;
                    // Only the clicked gift stays checked
                    for (int index = 0; index < giftList.size(); index++) {
                        giftList.get(index).setChecked(index == position);
                    }

                    RecyclerView.Adapter recyclerAdapter = giftAdapter;
                    if (recyclerAdapter != null) {
                        // A full redraw is used because both the previously checked item and the
                        // newly checked item change background.
                        recyclerAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void showMessage(String msg) {
        // Failures are toasted as the send-failed prefix followed by msg.
        ToastUtils.showShort("发送失败" + msg);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        TextView button = donateButton;
        if (button != null) {
            button.setOnClickListener(view -> GiftFragment.onDonateClick(GiftFragment.this, view));
        }

        button = chargeButton;
        if (button != null) {
            button.setOnClickListener(view -> GiftFragment.onChargeClick(GiftFragment.this, view));
        }

    }

    @Override
    public void loadData() {
    }

    @Override
    public void showAnchorDetail(AnchorDetailBean.DatasBean bean) {
        TextView moneyText = balanceText;
        if (moneyText != null) {
            String money;
            // A null bean shows a balance of "0" but leaves the stored MY_MONEY untouched;
            // otherwise the bean's money is both shown and saved.
            if (bean == null) {
                money = "0";
            } else {
                money = bean.getMoney();
            }

            moneyText.setText(money);
        }

        if (bean != null) {
            putStringPreference("MY_MONEY", bean.getMoney());
        }
    }

    @Override
    public void showGiftList(List<ChatGiftBean.Data> data) {
        // The first gift of a non-empty batch is preselected to match the default selectedIndex of
        // 0; an empty batch checks nothing.
        if (!data.isEmpty())
            data.get(0).setChecked(true);
        if (giftAdapter != null) {
            giftAdapter.addData(data);
        }
    }

    @Override
    public void showGiftSent(String str, int i) {
        // str is the new balance text. It replaces both the shown balance and the stored MY_MONEY,
        // and MY_MONEY is written even when the text view is missing.
        TextView moneyText = balanceText;
        if (moneyText != null) {
            moneyText.setText(str);
        }

        putStringPreference("MY_MONEY", str);
        GiftSendSuccessEvent event = new GiftSendSuccessEvent();
        // i indexes giftList; the event's count is fixed at "1", the same number that
        // onDonateClick requests.
        ChatGiftBean.Data item = giftList.get(i);
        event.setGiftPath(item.getImagePath());
        event.setGiftEffect(item.getEffects());
        event.setGiftName(item.getName());
        event.setGiftNum("1");
        EventBus.getDefault().post(event);
    }

    public static final void onDonateClick(GiftFragment fragment, View v) {
        // When CommonUtils.isFastDoubleClick() is true, nothing is sent and only the toast shows.
        if (CommonUtils.isFastDoubleClick()) {

            ToastUtils.showShort("请不要频繁操作");
        } else if (!fragment.giftList.isEmpty()) {

            // This branch runs only with a non-empty list; with an empty list the tap sends
            // nothing and shows nothing.
            Map<String, String> giftMap = new HashMap();
            // Every value is a string: the gift id is converted with toString, while number,
            // roomId and type are fixed literals for a single gift.
            giftMap.put("MID", fragment.userId);
            giftMap.put("anchorId", fragment.anchorId);
            Integer giftId = (fragment.giftList.get(fragment.selectedIndex)).getId();
            giftMap.put("giftId", giftId.toString());
            giftMap.put("number", "1");
            giftMap.put("roomId", "0");
            giftMap.put("type", "1");

            GiftPresenter presenter = (GiftPresenter) fragment.presenter;
            // The index is copied now and handed to GiveGiftObserver, so a later tap that changes
            // selectedIndex does not change the value that observer holds.
            int selectedIndex = fragment.selectedIndex;
            Observable<GiveGiftBean> request = presenter.repository.giveGift(giftMap);
            GiftView view = presenter.view;
            presenter.subscribeRequest(request, new GiveGiftObserver(presenter, selectedIndex, view));
        }
    }

    public static final void onChargeClick(GiftFragment fragment, View v) {
        // Recharge opens WalletActivity with no extras.
        Intent rechargeIntent = new Intent(fragment.context, WalletActivity.class);
        fragment.startActivity(rechargeIntent);
    }

}
