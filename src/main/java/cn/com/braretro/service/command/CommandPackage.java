package cn.com.braretro.service.command;

/**
 * A command package as CommandLoader reads it: id is its type ("SMS" for query SMS), name its
 * plain command id, commands the SMS it sends, replies the templates its replies are read with.
 */
public final class CommandPackage {
    public String id;
    public CommandDefinition[] commands;
    String name;
    String[] replies;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CommandDefinition[] getCommands() {
        return commands;
    }
}
