/*
 * Fetches a video URL from the server and plays it full-page, with two buttons that both close the
 * page. initData sends the material request. When a successful reply contains "videoUrl", the URL
 * is stored and playVideo sets up the player again and starts it. initView only prepares the
 * player with whatever videoUrl holds at that moment. onPause releases every Jzvd player, so
 * playback stops when the page is paused.
 */
package com.lb.shopguide.ui.fragment.guide.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lb.baselib.http.ResponseCode;
import com.lb.baselib.http.SimpleLbObserver;
import com.lb.baselib.http.SimpleObserverOnNextListener;
import com.lb.baselib.http.bean.BaseResponse;
import com.lb.shopguide.R;
import com.lb.shopguide.base.BaseCommonFragment;
import com.lb.shopguide.http.method.ApiMethodGuide;
import com.lb.shopguide.util.json.JsonUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPlayVideo extends BaseCommonFragment {

  @BindView(R.id.video_player)
  JzvdStd videoPlayer;
  @BindView(R.id.iv_close)
  ImageView ivClose;
  @BindView(R.id.tv_goto_earn_money)
  TextView tvGotoEarnMoney;

  /**
   * Filled only from the material reply.
   */
  private String videoUrl;

  public static FragmentPlayVideo newInstance() {
    return new FragmentPlayVideo();
  }

  @Override
  public void initData() {
    sendRequestGetMaterial();
  }

  @Override
  public void initView() {
    videoPlayer.setUp(videoUrl, "", 0);
    videoPlayer.setVisibility(View.VISIBLE);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_play_video;
  }


  @OnClick(R.id.iv_close)
  void onBack() {
    pop();
  }

  @OnClick(R.id.tv_goto_earn_money)
  void gotoEarnMoney() {
    pop();
  }

  @Override
  public void finishRefresh() {

  }

  @Override
  public void sessionOutOfDate() {

  }

  /**
   * Request errors are not shown to the user here.
   */
  @Override
  public void requestError(String errorMsg) {

  }

  @Override
  public String getPageTag() {
    return FragmentPlayVideo.class.getCanonicalName();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Jzvd.releaseAllVideos works on every player, not just this one.
    Jzvd.releaseAllVideos();
  }

  private void playVideo() {
    videoPlayer.setUp(videoUrl, "", 0);
    videoPlayer.startVideo();
  }

  /**
   * Only videoUrl is kept. A non-success reply, a missing key or a JSONException (which is
   * printed) leaves the player unstarted.
   */
  private void sendRequestGetMaterial() {
    SimpleObserverOnNextListener listener = new SimpleObserverOnNextListener<BaseResponse>() {
      @Override
      public void onNext(BaseResponse response) {
        if (response.getReturnCode() == ResponseCode.RESPONSE_SUCCESS) {
          JSONObject jsonObject = JsonUtil.getJsonObjectFromMap(response.getReturnContent());
          try {
            if (jsonObject.has("helpPicUrl")) {
              jsonObject.getString("helpPicUrl");
            }
            if (jsonObject.has("helpPicLink")) {
              jsonObject.getString("helpPicLink");
            }
            if (jsonObject.has("videoUrl")) {
              videoUrl = jsonObject.getString("videoUrl");
              playVideo();
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    };
    // Uses the inherited otherListener and ties the request to the fragment up to DESTROY_VIEW.
    ApiMethodGuide.getMaterialUrl(new SimpleLbObserver<BaseResponse>(listener, otherListener),
        this,
        FragmentEvent.DESTROY_VIEW);
  }
}
