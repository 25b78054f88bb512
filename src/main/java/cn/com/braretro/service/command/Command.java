package cn.com.braretro.service.command;

import java.util.HashMap;

/**
 * One command of a query: start() sends it, parse() reads a reply to it into name/value pairs.
 */
abstract class Command {
    TaskState state = TaskState.NONE;
    FillState status = FillState.EMPTY;

    abstract void start();

    abstract HashMap parse(byte[] smsBody) throws Exception;
}
