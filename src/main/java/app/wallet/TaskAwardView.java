package app.wallet;

import com.spring.sunflower.bean.TaskAwardDailyBean;
import com.spring.sunflower.bean.TaskAwardSignBean;

import java.util.List;

import app.im.BaseView;

/**
 * TaskAwardFragment acts only on showAwardList; it leaves the other two callbacks empty.
 */
public interface TaskAwardView extends BaseView {

    void showNewbieAwards(List<TaskAwardDailyBean.DatasBean> datas);

    void showSignAwards(List<TaskAwardSignBean.DatasBean> datas);

    void showAwardList(List<TaskAwardDailyBean.DatasBean> newData);

    /**
     * Told when a load fails; only the paged lists act on it.
     */
    default void showAwardsFailed() {
    }
}
