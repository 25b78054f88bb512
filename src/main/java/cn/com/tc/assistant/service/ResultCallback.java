package cn.com.tc.assistant.service;

// RegisterTask 的五种结果，每次注册只回调其中一个
public interface ResultCallback
{
    public void onDownloadError();

    public void onLimitExceeded();

    public void onNetworkError();

    public void onSuccess();

    public void onUpToDate();
}
