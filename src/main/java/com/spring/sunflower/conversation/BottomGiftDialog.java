/*
 * Bottom popup that shows gifts in a four-column grid with the balance, and lets the user send one
 * gift or open the wallet. onCreate copies the constructor's gift list into the adapter, reads
 * user ids from SPUtils, and wires the tap, donate and charge handlers. The listener is cast to
 * ChatVideoActivity.GiftActionHandler. Its host activity receives the selected index, supplies the
 * presenter that sends the gift, and starts WalletActivity; without a listener those steps are
 * skipped. The tap handler and sendGift share selectedIndex.
 */
package com.spring.sunflower.conversation;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.spring.sunflower.bean.ChatGiftBean;
import com.spring.sunflower.common.WalletActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.view.ChatVideoPresenter;
import app.chat.view.GiftAdapter;
import app.core.common.chat.SendGiftObserver;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import common.util.CommonUtils;

import pg.meicao.yd.R;

public final class BottomGiftDialog extends BottomPopupView {
    /** Callback. */
    public interface OnGiftActionListener {
    }

    /**
     * Three places cast this to ChatVideoActivity.GiftActionHandler, so any other implementation
     * fails there. A null value turns off sending, opening the wallet and mirroring the selected
     * index to the host.
     */
    public OnGiftActionListener listener;

    /**
     * Read once in onCreate and added to the adapter; replacing it afterwards through setGiftData
     * does not change the grid.
     */
    public List<ChatGiftBean.Data> giftData;
	
	public RecyclerView recyclerView;
	/**
	 * Backing list the adapter is built on; the tap handler and sendGift index into it by adapter
	 * position.
	 */
	public List<ChatGiftBean.Data> gifts = new ArrayList<>();
	public GiftAdapter adapter;
	public TextView donateView, chargeView, moneyView;
	/**
	 * Defaults to 0, so sending without a tap uses the first gift. With an empty list sendGift
	 * ignores the tap.
	 */
	public int selectedIndex;

    public void setOnGiftActionListener(OnGiftActionListener l) {
        listener = l;
    }

	public String money;
    /**
     * The money value is only stored here. onCreate shows the MY_MONEY preference, default "0",
     * and only setMoney writes money into moneyView.
     */
    public BottomGiftDialog(List<ChatGiftBean.Data> data, String money, Context context) {
        super(context);
        giftData = data;
		this.money = money;
    }

	public String userId = "";
	@Override
	public void onCreate() {
		
		
		recyclerView = findViewById(R.id.rvRecyclerView);
		donateView = findViewById(R.id.tvDonate);
		chargeView = findViewById(R.id.tvCharge);
		moneyView = findViewById(R.id.tvMoney);
		userId = SPUtils.getInstance().getString("USERID", "");
		// Both ids are read once per onCreate. The donate lambda captures otherId, so a later
		// change to USERID_OTHER does not affect this dialog instance.
		String otherId = SPUtils.getInstance().getString("USERID_OTHER", "");
		
		GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        if (recyclerView != null) recyclerView.setLayoutManager(manager);
        //创建适配器，将数据传递给适配器
        adapter = new GiftAdapter(R.layout.adapter_chat_gift, gifts);
        //设置适配器
        if (recyclerView != null)recyclerView.setAdapter(adapter);
		// Fills gifts through the adapter; a null giftData from the constructor reaches addData
		// unchanged.
		adapter.addData(giftData);
		
		String mymoney = SPUtils.getInstance().getString("MY_MONEY", "0");
		moneyView.setText(mymoney);
		if (adapter != null) adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectedIndex = position;
                // Copies the selection into the host activity's selectedGiftIndex so that code
                // outside the dialog sees the same choice.
                if (getListener() != null) ((ChatVideoActivity.GiftActionHandler)getListener()).host.selectedGiftIndex = selectedIndex;
                // Marks only the tapped item as checked and clears all others. For example,
                // tapping position 2 of 5 leaves index 2 true and indexes 0, 1, 3 and 4 false. The
                // whole grid is then redrawn.
                int count = gifts.size() - 1;
                for(int i = 0; i <= count; i++){
					ChatGiftBean.Data item = gifts.get(i);
					item.setChecked(i==selectedIndex);
                }
				if (BottomGiftDialog.this.adapter != null) BottomGiftDialog.this.adapter.notifyDataSetChanged();
			}
		});
        // 打赏
        if (donateView != null) donateView.setOnClickListener(v -> sendGift(this, otherId, v));
		
		if (chargeView != null) chargeView.setOnClickListener(v ->openWallet(this, v));
	}
	
	/**
	 * Sends exactly one of the selected gift, with fixed values roomId "0" and type "1". The same
	 * selectedIndex chooses the giftId and is passed to SendGiftObserver.
	 */
	public static void sendGift(BottomGiftDialog dialog, String otherId, View view) {
		// With no gifts, the default selectedIndex of 0 would have no item to read, so the tap is
		// dropped before the double-click check.
		if (dialog.gifts.isEmpty()) return;
		// When CommonUtils.isFastDoubleClick() is true, nothing is sent and a toast asks the user not to repeat the action.
		if (CommonUtils.isFastDoubleClick()) {
			ToastUtils.showLong("请不要频繁操作");
			return;
		}
		Map<String, String> map = new HashMap<>();
		map.put("MID", dialog.userId);
		map.put("anchorId", otherId);
		map.put("giftId", dialog.gifts.get(dialog.selectedIndex).getId().toString());
		map.put("number", "1");
		map.put("roomId", "0");
		map.put("type", "1");
		
		if (dialog.getListener() != null) {
			ChatVideoActivity.GiftActionHandler handler = (ChatVideoActivity.GiftActionHandler) dialog.getListener();
			handler.host.log("onSendGift=============");
			ChatVideoPresenter presenter = handler.host.presenter;
			// The request goes through the host activity's presenter and repository;
			// SendGiftObserver gets that presenter and the sent index to handle the reply.
			presenter.subscribeRequest(presenter.repository.sendGift(map), new SendGiftObserver(presenter, dialog.selectedIndex));
		}
	}
	
	/**
	 * Starts WalletActivity from the host activity rather than from the popup's own context;
	 * nothing happens when no listener is set.
	 */
	public static void openWallet(BottomGiftDialog dialog, View view) {
		if (dialog.getListener() != null) {
			ChatVideoActivity.GiftActionHandler handler = (ChatVideoActivity.GiftActionHandler) dialog.getListener();
			Intent intent = new Intent(handler.host, WalletActivity.class);
			handler.host.startActivity(intent);
		}
	}
	
    @Override
    public int getImplLayoutId() {
        return R.layout.layout_bottom_gift_dialog;
    }
  
    @Override
    public int getMaxHeight() {
        // Height is capped at half of the app height, truncated. For example, 2000 gives 1000.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .5f);
    }

    public final List<ChatGiftBean.Data> getGiftData() {
        return giftData;
    }

    public final OnGiftActionListener getListener() {
        return listener;
    }

    public final String getMoney() {
        return money;
    }

    public final TextView getTvMoney() {
        return moneyView;
    }

    /**
     * Only replaces the field. The grid shows whatever onCreate added, so a call after onCreate
     * has no visible effect.
     */
    public final void setGiftData(List<ChatGiftBean.Data> giftData) {
        this.giftData = giftData;
    }

    public final void setListener(OnGiftActionListener listener) {
        this.listener = listener;
    }

    public final void setMoney(String value) {
        money = value;
        // Before onCreate() has bound moneyView, only the field changes.
        if (moneyView != null) moneyView.setText(value);
    }

    /**
     * Changes which view setMoney writes to; onCreate rebinds moneyView from the layout and
     * overwrites a view set earlier.
     */
    public final void setTvMoney(TextView view) {
        moneyView = view;
    }

}
