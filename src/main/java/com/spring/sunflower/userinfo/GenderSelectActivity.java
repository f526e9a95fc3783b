/*
 * Lets a new user pick a gender, either by tapping one of two radio buttons or by swiping across
 * the container, and passes the choice on to the tag selection screen. Both input paths end in the
 * RadioGroup's checked-change listener. That listener stores "1" or "2" in gender, recolors the
 * background, tip and next-step text, and animates the two figure images toward or away from the
 * center. initView must run before any touch, because the listener and onTouch use screenWidth,
 * maleWidth and swipeThreshold measured there. The next-step button slides up on the first choice
 * and opens the next screen with gender as the gender_type extra.
 */
package com.spring.sunflower.userinfo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import common.util.CommonUtils;
import app.im.ToolbarActivity;
import com.spring.sunflower.common.TagSelectActivity;

import pg.meicao.yd.R;

public class GenderSelectActivity extends ToolbarActivity implements View.OnTouchListener {

    public RelativeLayout bgLayout;
    public RadioGroup genderGroup;
    public RadioButton maleRadio;
    public RadioButton femaleRadio;
    public ImageView maleImage;
    public ImageView femaleImage;
    public TextView tipText;
    public TextView nextStepButton;
    public RelativeLayout containerLayout;
    /**
     * Intrinsic minimum width of the male drawable. It is the base for the negative margins and
     * for the one-fifth side shift of the unchosen image.
     */
    public int maleWidth;
    public int screenWidth;
    /**
     * Raw X at the last ACTION_DOWN and at the last ACTION_MOVE; their difference at lift decides
     * the swipe direction.
     */
    public float touchDownX;
    public float touchMoveX;
    /**
     * Minimum horizontal swipe distance in pixels, converted from 50 dp in initView.
     */
    public float swipeThreshold;
    /**
     * Stays null until a radio button is checked, so a next-step click before any choice sends a
     * null gender_type.
     */
    public String gender;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gender_select;
    }

    @Override
    public void initView() {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bgLayout = findViewById(R.id.bg_layout);
        genderGroup = findViewById(R.id.rgGenderSelect);
        maleRadio = findViewById(R.id.rbMale);
        femaleRadio = findViewById(R.id.rbFemale);
        maleImage = findViewById(R.id.ivMale);
        femaleImage = findViewById(R.id.ivFemale);
        tipText = findViewById(R.id.tvTip);
        nextStepButton = findViewById(R.id.tvNextStep);
        containerLayout = findViewById(R.id.rlContainer);

        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                TextView nextTipText;
                int resId;

                if (checkedId == R.id.rbMale) {
                    gender = "1";
                    bgLayout.setBackgroundResource(R.color.colorPrimary);
                    // A translation of exactly zero means the male image has not moved yet, which
                    // normally holds only before the first choice. The next-step button slides in
                    // then, and later choices leave it where it is.
                    if (0.0F == maleImage.getTranslationX()) {
                        slideNextStepButton();
                    }

                    // The chosen image moves half a screen to the right and becomes fully opaque.
                    // With a 1080 px wide screen it ends at translationX 540, and the integer
                    // division drops any odd pixel.
                    maleImage.animate()
                            .translationX(screenWidth / 2)
                            .alpha(1.0f)
                            .setInterpolator(new DecelerateInterpolator())
                            .setStartDelay(0).setDuration(500).start();
                    // If an earlier choice already moved the female image, it fades to half
                    // opacity while shifting to maleWidth/5. On the first choice it only shifts,
                    // starting 500 ms later, after the male image has arrived. With maleWidth 300
                    // the end point is 60 px.
                    if (femaleImage.getTranslationX() != 0.0F) {
                        femaleImage.animate()
                                .translationX(maleWidth / 5)
                                .alpha(0.5f)
                                .setInterpolator(new DecelerateInterpolator())
                                .setDuration(600)
                                .setStartDelay(0).start();
                    } else {
                        femaleImage.animate()
                                .translationX(maleWidth / 5)
                                .setInterpolator(new DecelerateInterpolator())
                                .setDuration(300)
                                .setStartDelay(500).start();
                    }
                    nextStepButton.setTextColor(ContextCompat.getColor(GenderSelectActivity.this, R.color.colorPrimary));
                    nextTipText = tipText;
                    resId = R.string.tip_gender_select_male;

                } else {
                    gender = "2";
                    bgLayout.setBackgroundResource(R.color.red_1);
                    // This warning toast appears each time female is checked, and never for male.
                    ToastUtils.showShort("谨慎选择，拒绝虚假资料");
                    if (0.0F == femaleImage.getTranslationX()) {
                        slideNextStepButton();
                    }

                    // Mirrors the male branch: the chosen image moves half a screen to the left,
                    // and the other image ends at minus maleWidth/5.
                    femaleImage.animate()
                            .translationX(-screenWidth / 2)
                            .alpha(1.0f)
                            .setInterpolator(new DecelerateInterpolator())
                            .setStartDelay(0).setDuration(500).start();
                    if (maleImage.getTranslationX() != 0.0F) {
                        maleImage.animate()
                                .translationX(-maleWidth / 5)
                                .alpha(0.5f)
                                .setInterpolator(new DecelerateInterpolator())
                                .setDuration(600)
                                .setStartDelay(0).start();
                    } else {
                        maleImage.animate()
                                .translationX(-maleWidth / 5)
                                .setInterpolator(new DecelerateInterpolator())
                                .setDuration(300)
                                .setStartDelay(500).start();
                    }
                    nextStepButton.setTextColor(ContextCompat.getColor(GenderSelectActivity.this, R.color.red_1));
                    nextTipText = tipText;
                    resId = R.string.tip_gender_select_female;
                }

                nextTipText.setText(resId);

            }
        });

        // getMinimumWidth gives the drawable's intrinsic width, or 0 when it has none. The value
        // is read once and reused for the margins and the shifts.
        this.maleWidth = ContextCompat.getDrawable(this, R.drawable.ic_gender_select_male).getMinimumWidth();

        DisplayMetrics dm = new DisplayMetrics();
        // Full display width in pixels from the default display; the half-screen slide is based on
        // it.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.swipeThreshold = CommonUtils.dp2px(this, 50.0f);

        RelativeLayout.LayoutParams maleParams = (RelativeLayout.LayoutParams)this.maleImage.getLayoutParams();
        // Gives the male image a negative left margin of half the drawable width, and the block
        // below gives the female image the same negative right margin. These set each image's
        // starting offset before any animation runs.
        maleParams.setMargins(-this.maleWidth / 2, 0, 0, 0);
        maleImage.setLayoutParams(maleParams);

        RelativeLayout.LayoutParams femaleParams = (RelativeLayout.LayoutParams)this.femaleImage.getLayoutParams();
        femaleParams.setMargins(0, 0, -this.maleWidth / 2, 0);
        femaleImage.setLayoutParams(femaleParams);

        // Touches on the container drive the swipe logic in onTouch.
        this.containerLayout.setOnTouchListener(this);

        this.nextStepButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The gender_type extra carries "1" for male or "2" for female.
                Intent intent = new Intent(GenderSelectActivity.this, TagSelectActivity.class);
                intent.putExtra("gender_type", gender);
                startActivity(intent);
            }
        });

    }

    /**
     * Moves the next-step button up by 58 dp from its layout position over 500 ms. translationY is
     * absolute, so repeated calls leave the button at the same place.
     */
    public final void slideNextStepButton() {
        nextStepButton.animate()
                .translationY(CommonUtils.dp2px(this, -58.0f))
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(500)
                .setStartDelay(0).start();
    }


    /**
     * Every path returns true, so every event is consumed and the container keeps receiving the
     * MOVE and UP events of each gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                // Setting both fields to the same X means a tap with no movement gives a
                // difference of zero, which selects nothing.
                touchDownX = touchMoveX = motionEvent.getRawX();
                break;
            }

            case MotionEvent.ACTION_MOVE:{
                touchMoveX = motionEvent.getRawX();
                break;
            }

            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so an interrupted gesture can still count as a swipe.
            case MotionEvent.ACTION_CANCEL:{

                // A rightward swipe beyond the threshold checks male and a leftward one checks
                // female. For example, with a threshold of 150 px, down at 100 and up at 300 gives
                // 200 and selects male. If that button is already checked, the method returns
                // early and nothing is redone.
                if (touchMoveX - touchDownX > swipeThreshold) {
                    if (maleRadio.isChecked()) {
                        return true;
                    }
                    maleRadio.setChecked(true);
                } else if (touchMoveX - touchDownX < -swipeThreshold) {
                    if (femaleRadio.isChecked()) {
                        return true;
                    }
                    femaleRadio.setChecked(true);
                }
                break;
            }

            default:
                break;
        }
        return true;

    }

}
