/*
 * Callback receiving an update's description, download address and version from UpdateHandler.
 */
package cn.com.tc.assistant.service;

public interface CustomUpdateListener
{
    public void onCustomUpdate(String description, String downaddr, String version);
}
