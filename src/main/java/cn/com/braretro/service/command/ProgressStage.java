package cn.com.braretro.service.command;

/**
 * Stages of a query. The screens compare toString() with "finish" and "error", so the names stay
 * lower-case.
 */
public enum ProgressStage {
    start, load, finish, error
}
