/*
 * Splash screen: after a 2000 ms delay the welcome layout fades from fully opaque to transparent
 * over 1000 ms. When the fade ends, MainActivity is started and this activity finishes, so back
 * from the main screen does not return here.
 */
package cn.zallafen.gov.putuonews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import cn.zallafen.gov.putuonews.R;
import cn.zallafen.gov.putuonews.activity.main.MainActivity;
import cn.zallafen.gov.putuonews.base.BaseActivity;

import com.wangjie.androidinject.annotation.annotations.base.AILayout;
import com.wangjie.androidinject.annotation.annotations.base.AIView;

@AILayout(R.layout.welcome)
public class WelcomeActivity extends BaseActivity {

    @AIView(R.id.welcome)
    private LinearLayout welcomeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.init();
    }

    private void init() {
        // Created on the main thread, so the delayed runnable and startAnimation run on the UI
        // thread as view animation requires.
        Handler handle = new Handler();
        handle.postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        }, 2000);
    }

    private void startAnimation() {

        AlphaAnimation animation=new AlphaAnimation(1, 0);
        // Keeps the layout transparent after the fade, so it does not snap back to full opacity
        // before MainActivity appears.
        animation.setFillAfter(true);
        animation.setAnimationListener(new AlphaAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }
        });
        animation.setDuration(1000);
        welcomeLayout.startAnimation(animation);
    }
}
