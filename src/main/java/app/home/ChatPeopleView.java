/*
 * Callback that receives a chat people list, with a flag saying whether it came from a refresh.
 */
package app.home;

import com.spring.sunflower.bean.ChatPeopleBean;

import java.util.List;

import app.im.BaseView;

public interface ChatPeopleView extends BaseView {

    void showChatPeople(List<ChatPeopleBean.DatasBean> data, boolean isRefresh);
}
