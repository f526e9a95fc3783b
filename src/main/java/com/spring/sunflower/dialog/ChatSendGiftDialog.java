/*
 * Centered popup that shows gifts in a three-column grid and sends the chosen one. In onCreate, a
 * send listener set beforehand is cast to GiftSendListener. Its dialog and event fields then set
 * the title, preselect a gift, mark the check states and append the gift list to the adapter.
 * Tapping a gift moves selectedIndex and redraws the grid. OK posts a send-gift request for
 * gifts[selectedIndex] and dismisses, and cancel just dismisses.
 */
package com.spring.sunflower.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.spring.sunflower.event.ChatSendGiftEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.view.GiftListAdapter;
import com.spring.sunflower.data.DataRepository;
import core.app.base.presenter.GiftSendListener;
import core.app.base.presenter.GiftSendObserver;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import pg.meicao.yd.R;

public final class ChatSendGiftDialog extends CenterPopupView {
    public TextView titleView;
    public TextView okButton;
    public TextView cancelButton;
    public RecyclerView recyclerView;
    public GiftListAdapter giftAdapter;
    /**
     * The list handed to the adapter, which onSendClick reads by selectedIndex.
     */
    public List<ChatSendGiftEvent.GiftListBean> gifts;
    public ChatSendGiftEvent giftEvent;
    /**
     * Index of the chosen gift. It is shared by the preselection in onCreate, onGiftItemClick and
     * onSendClick.
     */
    public int selectedIndex;
    public OnSendListener sendListener;

    public interface OnSendListener {
    }

    public ChatSendGiftDialog(@NonNull Context context) {
        super(context);
        gifts = new ArrayList<>();
        giftEvent = new ChatSendGiftEvent();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_chat_send_gift;
    }

    @Override
    public void onCreate() {
        titleView = findViewById(R.id.tvTitle);
        okButton = findViewById(R.id.tvOK);
        cancelButton = findViewById(R.id.tvCancel);
        recyclerView = findViewById(R.id.rvRecyclerView);
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        if (recyclerView != null) recyclerView.setLayoutManager(layoutManager);

        giftAdapter = new GiftListAdapter(R.layout.adapter_item_chat_send_gift, gifts);
        if (recyclerView != null) recyclerView.setAdapter(giftAdapter);
        if (sendListener != null) {
            // The listener must be a GiftSendListener, otherwise this cast throws
            // ClassCastException. Its dialog and event fields supply the target dialog and the
            // gift data.
            GiftSendListener giftSendListener = (GiftSendListener) sendListener;
            ChatSendGiftDialog dialog = giftSendListener.dialog;
            ChatSendGiftEvent event = giftSendListener.event;
            if (dialog == null) {
                // A null dialog on the listener raises a NullPointerException here.
                throw null;
            } else {
                Intrinsics.checkNotNullParameter(event, "data");
                TextView title = dialog.titleView;
                if (title != null) {
                    String nickname = event.getNickname();
                    // A null or empty nickname shows "TA" instead.
                    title.setText(nickname == null || nickname.length() == 0 ? "TA" : event.getNickname());
                }
                dialog.giftEvent = event;
                List<ChatSendGiftEvent.GiftListBean> giftList = event.getGiftList();
                // More than two gifts: preselect the second one, otherwise the first
                if (giftList.size() > 2) {
                    dialog.selectedIndex = 1;
                } else {
                    // With 1 or 2 gifts the index becomes 0, and with 5 it was set to 1 above.
                    // With 0 gifts neither branch runs, so selectedIndex keeps its prior value,
                    // which is 0 for a new dialog.
                    int size = giftList.size();
                    if (1 <= size && size <= 2) {
                        dialog.selectedIndex = 0;
                    }
                }
                int lastIndex = giftList.size() - 1;
                for (int i = 0; i <= lastIndex; i++) {
                    // Exactly the gift at selectedIndex is marked checked and all others are
                    // cleared. For 3 gifts with index 1 this gives false, true, false.
                    giftList.get(i).setChecked(i == dialog.selectedIndex);
                }
                BaseQuickAdapter adapter = dialog.giftAdapter;
                if (adapter != null) {
                    // Appends the event's gifts to the adapter's data.
                    adapter.addData(giftList);
                }
            }
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(v -> onCancelClick(this, v));
        }

        if (okButton != null) {
            okButton.setOnClickListener(v -> onSendClick(this, v));
        }

        if (giftAdapter != null) {
            giftAdapter.setOnItemClickListener((adapter, view, position) -> onGiftItemClick(this, adapter, view, position));
        }
    }

    public static final void onCancelClick(ChatSendGiftDialog dialog, View v) {
        dialog.dismiss();
    }

    public static final void onSendClick(ChatSendGiftDialog dialog, View v) {
        // Sends nothing while gifts is empty, which also avoids indexing an empty list.
        if (dialog.gifts.isEmpty()) return;
        // The sender id comes from SPUtils key "USERID" and is "" when unset.
        String userId = SPUtils.getInstance().getString("USERID",
                "");
        HashMap<String, String> params = new HashMap<>();
        params.put("MID", userId);
        params.put("anchorId", String.valueOf(dialog.giftEvent.getAnchorId()));
        params.put("giftId", String.valueOf(dialog.gifts.get(dialog.selectedIndex).getId()));
        // number, roomId and type are always sent as the fixed strings "1", "0" and "1".
        params.put("number", "1");
        params.put("roomId", "0");
        params.put("type", "1");
        // The request is subscribed on the io scheduler and its result is delivered on the main
        // thread to a GiftSendObserver that holds this dialog.
        DataRepository.getApiService().sendGift(params)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GiftSendObserver(dialog));
        // Dismisses right after subscribing, without waiting for the response.
        dialog.dismiss();
    }

    /**
     * Selects the tapped gift and rechecks the whole list. With 3 gifts and position 2, i runs 0,
     * 1, 2 giving false, false, true, and the loop stops once i equals lastIndex 2. An empty list
     * skips the loop.
     */
    public static final void onGiftItemClick(ChatSendGiftDialog dialog, BaseQuickAdapter adapter, View v, int position) {
        dialog.selectedIndex = position;
        int lastIndex = dialog.gifts.size() - 1;
        if (lastIndex >= 0) {
            int next = 0;
            int i;

            do {
                i = next++;
                dialog.gifts.get(i).setChecked(i == position);
            } while (i != lastIndex);
        }

        RecyclerView.Adapter listAdapter = dialog.giftAdapter;
        if (listAdapter != null) {
            // Redraws every item so the previous check mark is cleared.
            listAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Rejects null. It must be called before onCreate(), because the preselection reads
     * sendListener only there.
     */
    public final void setOnSendListener(@NonNull OnSendListener listener) {
        Intrinsics.checkNotNullParameter(listener, "l");
        this.sendListener = listener;
    }
}
