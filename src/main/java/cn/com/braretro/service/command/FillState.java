package cn.com.braretro.service.command;

/**
 * EMPTY until a reply to the command has been parsed, then FULL.
 */
enum FillState {
    EMPTY, FULL
}
