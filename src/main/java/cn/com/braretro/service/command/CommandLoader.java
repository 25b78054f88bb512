package cn.com.braretro.service.command;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Logger;
import unnamed.SettingsStore2;

/**
 * Reads the command packages from the file "ISIYNMJEPZOGH" in the data folder
 * (ZftApplication.getDataRoot): UTF-8 text, one record a line, fields split by '|'; blank lines
 * and lines starting with '#' are skipped.
 * <pre>
 * package|NAME|TYPE   starts a package: NAME its plain command id, TYPE "SMS" for a query by SMS
 * send|NUMBER|TEXT    an SMS of the package: the number it goes to and its text
 * reply|TEMPLATE      a template its replies are read with (syntax: SemantemeAnalyzer)
 * </pre>
 * Example:
 * <pre>
 * package|CXTCYL|SMS
 * send|10086|CXTCYL
 * reply|套餐内剩余通话{TCSY}分钟
 * </pre>
 * Ids may be given plain or encoded as in the task file (DataParser). The file is read once and
 * kept until clearCache() or until the data folder changes.
 */
public final class CommandLoader {
    private static HashMap cache;
    private static File cachedFile;

    public static synchronized CommandPackage load(Context context, String id) {
        // the folder of ZftApplication.getDataRoot, named here so that the query engine needs no
        // more than the settings
        SettingsStore2 settings = SettingsStore2.getInstance();
        File file = new File(context.getFilesDir(), settings.get("CITYID", "10") + "/" + settings.get("Brand", "30000") + "/ISIYNMJEPZOGH");
        if (cache == null || !file.equals(cachedFile)) {
            if (!file.exists()) {
                return null;
            }
            cache = read(file);
            cachedFile = file;
        }
        return (CommandPackage) cache.get(DataParser.isDigits(id) ? DataParser.decodeString(id) : id);
    }

    public static synchronized void clearCache() {
        cache = null;
    }

    private static HashMap read(File file) {
        HashMap packages = new HashMap();
        CommandPackage current = null;
        ArrayList commands = new ArrayList();
        ArrayList replies = new ArrayList();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\|");
                if (fields.length == 3 && "package".equals(fields[0])) {
                    finish(current, commands, replies);
                    current = new CommandPackage();
                    current.name = fields[1];
                    current.id = fields[2];
                    packages.put(current.name, current);
                } else if (current != null && fields.length == 3 && "send".equals(fields[0])) {
                    CommandDefinition definition = new CommandDefinition();
                    definition.title = fields[1];
                    definition.description = fields[2];
                    commands.add(definition);
                } else if (current != null && fields.length == 2 && "reply".equals(fields[0])) {
                    replies.add(fields[1]);
                }
            }
            reader.close();
        } catch (Exception e) {
            Logger.error("CommandLoader", "read " + file, e);
        }
        finish(current, commands, replies);
        return packages;
    }

    private static void finish(CommandPackage commandPackage, ArrayList commands, ArrayList replies) {
        if (commandPackage != null) {
            commandPackage.commands = (CommandDefinition[]) commands.toArray(new CommandDefinition[0]);
            commandPackage.replies = (String[]) replies.toArray(new String[0]);
            commands.clear();
            replies.clear();
        }
    }
}
