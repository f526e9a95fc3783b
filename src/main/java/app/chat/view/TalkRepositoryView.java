/*
 * Callback that delivers the loaded phrase-library entries to the view.
 */
package app.chat.view;

import com.spring.sunflower.bean.TalkRepositoryBean;

import java.util.List;

import app.im.BaseView;

/**
 * 话术库的View
 */
public interface TalkRepositoryView extends BaseView {

    void showTalkRepository(List<? extends TalkRepositoryBean.DatasBean> datas);
}
