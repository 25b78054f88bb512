package cn.com.braretro.service.command;

/**
 * Descriptor of one variable of the reply dictionary (see SemantemeAnalyzer): address is the
 * variable's name, body its caption, label its unit, type 1 for a value shown as stored, else the
 * divisor it is shown with (100 turns fen into yuan).
 */
public final class SmsRecord {
    public int type;
    public String body;
    public String label;
    public String address;
}
