/*
 * Shows a centered daily sign-in popup whose layout comes from the caller. onCreate binds the
 * result views and wires the close icon and the llDone row. A tap on that row either sends the
 * sign-in request or, once hasSigned is set, closes the activity's dialog. The listener passed to
 * setOnSignInListener is treated as a MainActivity.SignInHandler, which reaches the activity and
 * its presenter. showSignResult and setHasSigned then move the popup into its signed state.
 */
package com.spring.sunflower.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.core.CenterPopupView;
import com.spring.sunflower.MainActivity;

import app.base.core.SignInCallback;
import app.MainPresenter;
import app.net.ApiClient;

import pg.meicao.yd.R;

/**
 * 签到对话框
 */

public final class SignInDialog extends CenterPopupView {
    /**
     * OnSignInListener declares no methods; every use of this field casts it to
     * MainActivity.SignInHandler.
     */
    public OnSignInListener signInListener;
    public TextView donateText;

    public LinearLayout signedLayout;
    public TextView doneText;
    public LinearLayout doneLayout;
    public ImageView moneyIcon;
    public ConstraintLayout giftLayout;

    /**
     * Decides what a tap on llDone does; it starts false and only setHasSigned changes it.
     */
    public boolean hasSigned;

    public interface OnSignInListener {
    }

    public int layoutId;

    public static final void onCloseClick(SignInDialog dialog, View it) {
        dialog.dismiss();
    }

    /**
     * The listener must be a MainActivity.SignInHandler, or the cast throws ClassCastException.
     * Once signed, a tap closes the activity's signInDialog. Before that, a tap sends the sign-in
     * request, whose result SignInCallback handles. With no listener nothing happens.
     */
    public static final void onDonateClick(SignInDialog dialog, View it) {
        boolean signed = dialog.hasSigned;
        OnSignInListener listener = dialog.signInListener;
        if (signed) {
            if (listener != null) {
                ((MainActivity.SignInHandler) listener).getMainActivity().signInDialog.dismiss();
            }
        } else if (listener != null) {
            // The activity's presenter must be a MainPresenter.
            MainPresenter presenter = (MainPresenter) ((MainActivity.SignInHandler) listener).getMainActivity().presenter;
            // The presenter must still be attached to its view
            if (presenter.view == null) {
                throw new NullPointerException();
            }
            presenter.subscribeRequest(ApiClient.getInstance().getApiService().signIn(), new SignInCallback(presenter));
        }
    }

    @Override
    public int getImplLayoutId() {
        return layoutId;
    }

    @Override
    public void onCreate() {
        // The view fields stay null until this runs, so setDoneText and showSignResult change
        // nothing if called earlier.
        giftLayout = (ConstraintLayout)this.findViewById(R.id.clGift);
        signedLayout = (LinearLayout)this.findViewById(R.id.llSigned);
        donateText = (TextView)this.findViewById(R.id.tvDonate);
        doneLayout = (LinearLayout)this.findViewById(R.id.llDone);
        doneText = (TextView)this.findViewById(R.id.tvDone);
        moneyIcon = (ImageView)this.findViewById(R.id.ivMoney);
        ImageView closeIcon = (ImageView)this.findViewById(R.id.ivClose);

        closeIcon.setOnClickListener(new   View.OnClickListener() {
           public final void onClick(View it) {
              onCloseClick(SignInDialog.this, it);
           }
        });
        // The handler is attached only when the layout has an llDone view, while the close icon is
        // used without such a check and must exist.
        LinearLayout layout = doneLayout;
        if (layout != null) {
            layout.setOnClickListener(new   View.OnClickListener() {
               public final void onClick(View it) {
                  onDonateClick(SignInDialog.this, it);
               }
            });
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Back presses are forwarded to the handler whenever one is set, whether or not the user
        // has signed in.
        if (signInListener != null) ((MainActivity.SignInHandler) signInListener).onBackPressed();
        return false;
    }

    public final void setOnSignInListener( OnSignInListener l) {
        this.signInListener = l;
    }

    /**
     * Does nothing before onCreate, while doneText is still null.
     */
    public final void setDoneText( String str) {
        TextView textView = doneText;
        if (textView != null) {
            textView.setText(str);
        }

    }

    public final void setHasSigned(boolean signed) {
        this.hasSigned = signed;
    }

    /** Shows the award: coins for gender "1", diamonds otherwise, and the signed row. */
    public final void showSignResult(String award, String gender) {
        if (donateText != null) donateText.setText(award);
        if (moneyIcon != null) moneyIcon.setImageResource("1".equals(gender) ? R.drawable.ic_money : R.drawable.ic_income_diamond);
        if (signedLayout != null) signedLayout.setVisibility(View.VISIBLE);
        // Sets the row text to 已签到 but leaves hasSigned alone; that flag changes only through
        // setHasSigned.
        setDoneText("已签到");
    }

    public SignInDialog( Context context,  int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    public final int getLayoutID() {
        return this.layoutId;
    }

    public final void setLayoutID( int layoutId) {
        this.layoutId = layoutId;
    }
}
