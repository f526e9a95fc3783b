/*
 * Callbacks for the recent-visitors screen: the visitor list and the visitor count object.
 */
package app.chat.view;

import com.spring.sunflower.bean.LatestVisitorBean;
import com.spring.sunflower.bean.LatestVisitorNumBean;

import java.util.List;

import app.im.BaseView;

/**
 * 最近来访的View
 */
public interface LatestVisitorView extends BaseView {

    void showVisitors(List<? extends LatestVisitorBean.DatasBean> datas);

    void showVisitorNum(LatestVisitorNumBean.DatasBean num);
}
