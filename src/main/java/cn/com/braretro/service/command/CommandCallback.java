package cn.com.braretro.service.command;

/**
 * Receives the stages of a query started through SmsCommandManager.
 */
public interface CommandCallback {
    void onResult(ProgressStage stage, String message);
}
