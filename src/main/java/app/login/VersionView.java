/*
 * Splash callbacks: version info, no version available, and door background data stored.
 */
package app.login;

import com.spring.sunflower.bean.VersionBean;

import app.im.BaseView;

public interface VersionView extends BaseView {

    void showVersion(VersionBean.DatasBean versionInfo);

    void onDoorBackgroundReady();

    void showNoVersion();
}
