package cn.com.braretro.service.command;

/**
 * One SMS of a command package: title is the number it goes to, description its text (the query
 * code).
 */
public final class CommandDefinition {
    public String title;
    public String description;
}
