/*
 * Callbacks marking an update's start, each progress message, and its finish.
 */
package cn.com.tc.assistant.service;

public interface UpdateStatusListener
{
    public void onStart();

    public void onMessage(String message);

    public void onFinish();
}
