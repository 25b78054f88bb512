package cn.com.braretro.service.command;

/**
 * NONE until a command is started, SENT once its SMS went out, SecurityPANIC when sending was
 * refused.
 */
enum TaskState {
    NONE, SENT, SecurityPANIC
}
