package cn.com.braretro.service.command;

/**
 * Offered each incoming SMS by SmsCommandManager; returns true when it claims the SMS.
 */
public interface MessageFilter {
    boolean matches(String body, String address);
}
