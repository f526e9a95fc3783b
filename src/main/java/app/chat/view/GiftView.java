package app.chat.view;

import com.spring.sunflower.bean.AnchorDetailBean;
import com.spring.sunflower.bean.ChatGiftBean;

import java.util.List;

import app.im.BaseView;

/**
 * The chat gift panel as its presenter sees it.
 */
public interface GiftView extends BaseView {

    void showMessage(String msg);

    void showAnchorDetail(AnchorDetailBean.DatasBean bean);

    void showGiftList(List<ChatGiftBean.Data> data);

    void showGiftSent(String money, int position);
}
