/*
 * A view type that adds no methods to BaseView.
 */
package app.home;

import app.im.BaseView;

public interface PlaceholderView extends BaseView {
}
