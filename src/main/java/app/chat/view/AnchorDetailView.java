/*
 * Callbacks a presenter uses to give the anchor detail screen its details, the gift list, the
 * result of a sent gift and plain messages.
 */
package app.chat.view;

import com.spring.sunflower.bean.AnchorDetailBean;
import com.spring.sunflower.bean.ChatGiftBean;

import java.util.List;

import app.im.BaseView;

/**
 * 主播详情页面
 */
public interface AnchorDetailView extends BaseView {

    void showMessage(String message);

    void showAnchorDetail(AnchorDetailBean.DatasBean datas);

    void showGiftList(List<ChatGiftBean.Data> datas);

    void showGiftSent(String giftName, int datas);
}
