package cn.com.tc.assistant.service;

// FavInfoLoader 取到（或当天已有）关注信息后回调
public interface ErrorListener
{
    public void onFavInfoReady();
}
