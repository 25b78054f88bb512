package cn.com.braretro.service.command;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.Logger;

/**
 * The reply dictionary, read from files/dict: UTF-8 text, one record a line, fields split by '|';
 * blank lines and lines starting with '#' are skipped.
 * <pre>
 * var|NAME|TYPE|CAPTION|UNIT   a variable (SmsRecord): TYPE 1 shows the value as stored, any other
 *                              number is the divisor it is shown with
 * rule|TEMPLATE                a template tried on every reply a query receives
 * </pre>
 * A template is a reply's text with {NAME} where a number stands; the text around it must occur
 * as written, anywhere in the reply. {NAME} takes the number as written ("12" or "12.50"),
 * {NAME*100} takes it times 100 with the decimals dropped ("12.50" gives "1250"), so that a
 * money value stays a digit string. Example:
 * <pre>
 * var|SSYE|100|实时余额|元
 * rule|当前余额{SSYE*100}元
 * </pre>
 * The table is static: the screens describe variables through analyze(name) without an instance.
 */
public final class SemantemeAnalyzer {
    private static final Pattern FIELD = Pattern.compile("\\{(\\w+)(?:\\*(\\d+))?\\}");
    private static HashMap records = new HashMap();
    private static ArrayList rules = new ArrayList();
    private File dict;

    public SemantemeAnalyzer(Context context, File dict) {
        this.dict = dict;
    }

    /**
     * Replaces the table with the file's; a missing or unreadable file leaves it as it was.
     */
    public final void load() {
        HashMap newRecords = new HashMap();
        ArrayList newRules = new ArrayList();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(dict), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\|");
                if (fields.length == 5 && "var".equals(fields[0])) {
                    SmsRecord record = new SmsRecord();
                    record.address = fields[1];
                    record.type = Integer.parseInt(fields[2]);
                    record.body = fields[3];
                    record.label = fields[4];
                    newRecords.put(record.address, record);
                } else if (fields.length == 2 && "rule".equals(fields[0])) {
                    newRules.add(fields[1]);
                }
            }
            reader.close();
        } catch (Exception e) {
            Logger.error("SemantemeAnalyzer", "load " + dict, e);
            return;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        synchronized (SemantemeAnalyzer.class) {
            records = newRecords;
            rules = newRules;
        }
    }

    /**
     * Adds what the dictionary's rules find in the reply; values already in out stay.
     */
    public final void analyze(String smsBody, HashMap out) {
        HashMap found = new HashMap();
        for (Object rule : rules) {
            match((String) rule, smsBody, found);
        }
        found.putAll(out);
        out.putAll(found);
    }

    /**
     * The descriptor of a variable, or null for a name the dictionary does not know.
     */
    public static SmsRecord analyze(String name) {
        return (SmsRecord) records.get(name);
    }

    /**
     * Puts the values of the template's fields into out when the template occurs in the body.
     */
    static boolean match(String template, String body, HashMap out) {
        StringBuilder regex = new StringBuilder();
        ArrayList names = new ArrayList();
        ArrayList factors = new ArrayList();
        Matcher field = FIELD.matcher(template);
        int last = 0;
        while (field.find()) {
            regex.append(Pattern.quote(template.substring(last, field.start())));
            regex.append("(\\d+(?:\\.\\d+)?)");
            names.add(field.group(1));
            factors.add(field.group(2));
            last = field.end();
        }
        regex.append(Pattern.quote(template.substring(last)));
        Matcher matcher = Pattern.compile(regex.toString()).matcher(body);
        if (names.isEmpty() || !matcher.find()) {
            return false;
        }
        for (int i = 0; i < names.size(); i++) {
            String value = matcher.group(i + 1);
            if (factors.get(i) != null) {
                value = new BigDecimal(value).multiply(new BigDecimal((String) factors.get(i))).toBigInteger().toString();
            }
            out.put(names.get(i), value);
        }
        return true;
    }
}
