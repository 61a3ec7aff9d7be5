/*
 * Extends the Unity player activity to connect the game with SNSGameApi. It registers an updater
 * through which SDK channels attach touch listeners, forwards every touch to them, shows and
 * closes poster "220" with resume and pause, and routes the back key to the SDK's exit. When the
 * cover view is shown it starts the SDK, requests videos, banners, interstitials and ads, shows
 * the age icon and logs in. The age icon is dismissed again when the cover closes.
 */
package com.game;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.sns.sdk.activity.GameTouchListener;
import com.android.sns.sdk.decompose.DecomposeTouchListener;
import com.android.sns.sdk.decompose.IDecomposeGameInterface;
import com.android.sns.sdk.decompose.SNSGameApi;
import com.android.sns.sdk.util.SDKLog;

import java.util.HashMap;
import java.util.Map;

public class UnityPlayerActivity extends com.unity3d.player.UnityPlayerActivity implements IDecomposeGameInterface {

  /**
   * Holds one listener per channel, so registering the same channel again replaces the earlier
   * one. Both the updater and addGameTouchListener write here.
   */
  private Map<String, GameTouchListener> listenerMap = new HashMap<>();

  private DecomposeTouchListener touchListenerUpdater = new DecomposeTouchListener() {
    @Override
    public void updateListener(String channel, GameTouchListener listener) {
      SDKLog.i("decompose", channel + "设置 touch 监听 ");
      listenerMap.put(channel, listener);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    SDKLog.e("decompose", "game activity create...");

    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onStart() {
    SDKLog.w("decompose", "设置 touch updater...");
    // Registered before super.onStart and again on every start, so the SDK holds this activity's
    // updater whenever it becomes visible.
    SNSGameApi.setTouchListenerUpdater(touchListenerUpdater);
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    SNSGameApi.showPoster("220");
  }

  @Override
  protected void onPause() {
    super.onPause();
    SNSGameApi.closePoster("220");
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Each listener sees the event before normal dispatch. Their results are ignored, so they
    // cannot stop the event from reaching the game.
    for (GameTouchListener listener : listenerMap.values()) {
      listener.touch(ev);
    }
    return super.dispatchTouchEvent(ev);
  }

  public void addGameTouchListener(String channel, GameTouchListener listener) {
    SDKLog.i("decompose", "设置touch监听..." + channel);
    listenerMap.put(channel, listener);
  }

  @Override
  public void onCoverViewShown() {
    // SDK initialization comes first, ahead of the video, ad, age icon and login calls that follow
    // it.
    SDKLog.w("decompose", "封面view展示");
    // 初始化
    SNSGameApi.initSNSSDK();

    // 展示视频
    SNSGameApi.show50sRewardVideo();

    //广告展示
    SNSGameApi.showAd("903");
    SNSGameApi.showBanner("126");
    SNSGameApi.show50sInterstitial();
    SNSGameApi.showAd("120");
    // 适龄图标
    SNSGameApi.showAgeIcon();
    SNSGameApi.login();
  }

  @Override
  public void onCoverViewDismiss() {
    SDKLog.w("decompose", "封面view关闭");
    // 隐藏适龄图标
    SNSGameApi.dismissAgeIcon();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consumes the back press and hands it to SNSGameApi.exit, so the activity's default back
    // handling never runs for this key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      SNSGameApi.exit();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
