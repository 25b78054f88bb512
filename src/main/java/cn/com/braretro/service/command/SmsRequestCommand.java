package cn.com.braretro.service.command;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;

import java.util.HashMap;

/**
 * Sends the SMS of one command package and reads replies with the package's templates.
 */
final class SmsRequestCommand extends Command {
    private Context context;
    private CommandPackage commandPackage;

    SmsRequestCommand(Context context, CommandPackage commandPackage) {
        this.context = context;
        this.commandPackage = commandPackage;
    }

    final void start() {
        try {
            // A refused SEND_SMS permission makes the platform throw on sending; the check tells
            // it before the first SMS.
            if (context.checkCallingOrSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("SEND_SMS refused");
            }
            SmsManager smsManager = SmsManager.getDefault();
            for (CommandDefinition definition : commandPackage.commands) {
                smsManager.sendTextMessage(definition.title, null, definition.description, null, null);
            }
            state = TaskState.SENT;
        } catch (SecurityException e) {
            state = TaskState.SecurityPANIC;
        }
        status = FillState.EMPTY;
    }

    final HashMap parse(byte[] smsBody) {
        HashMap values = new HashMap();
        String body = new String(smsBody);
        for (String template : commandPackage.replies) {
            SemantemeAnalyzer.match(template, body, values);
        }
        return values;
    }
}
