/*
 * Wraps a native number parser behind an int handle. Each constructor creates the handle,
 * parserNumber hands the number to the native parser, and Release frees the handle and sets
 * handler to 0. The getters only read fields, and no Java line here writes them except setPntype.
 * The static members work without a handle: isip is native, and checkIsFree compares against
 * FREE_HEADER.
 */
package com.service.boss;

public class PNParser {
    public static final byte PNTYPE_MOBILE = 1;
    public static final byte PNTYPE_IP = 4;
    public static final byte PNTYPE_OUTLANLINE = 3;
    public static final byte PNTYPE_LANLINE = 2;
    public static final byte PNTYPE_UNKOWN = 0;
    /**
     * Matched by whole-string equality in checkIsFree, not as prefixes: "110" is free, "1101" is
     * not.
     */
    static final public String[] FREE_HEADER={"110","112","119","120","122","13800138000","10086","4000","10010","10011","10000","10001","11888","11838042","18918910000","10016","10018","10019","96032","96831","101096","101901","1013089","10109696","10109797","10109898","101561210","101561710","101561714","101561715",};
    static final public String[] IP_HEADER={"17951","17911","12593","10193","193","179","11808","118321","19"};
    static final public String[] MOBILE_HDR={"13","15","18"};
    private static final int MIN_LEN=3;
    /**
     * Native handle returned by createhandle; it is passed to parser and destroyhandle, and set to
     * 0 by Release.
     */
    private int handler;
    private int pntype;
    private String number;
    private String trimnumber;
    private String location;
    private String mac;
    private String user;
    private String icc;
    private String hlr;
    private String ipheader;

    public PNParser(String number) {
        handler = createhandle();
        parserNumber(number);
    }
    public PNParser() {
        handler = createhandle();
    }
    public void Release(){
        destroyhandle(handler);
        handler = 0;	
    }
    private native int createhandle();
    private native void destroyhandle(int ptr);
    private native int parser(int ptr,String number);
    /**
     * PhoneNumberClassifier takes a non-empty result as the IP prefix at the front of the number
     * and cuts off that many characters.
     */
    public static native String isip(String number);

    public String getHlr() {
        return hlr;
    }

    public String getIcc() {
        return icc;
    }

    public String getIpheader() {
        return ipheader;
    }

    public String getLocation() {
        return location;
    }

    public String getMac() {
        return mac;
    }

    public String getNumber() {
        return number;
    }

    public int getPntype() {
        return pntype;
    }

    public String getTrimnumber() {
        return trimnumber;
    }

    public String getUser() {
        return user;
    }

    public void parserNumber(String number) {
        parser(handler, number);
    }
    public void setPntype(int pntype) {
        this.pntype = pntype;
    }
    /**
     * phoneNumber must be non-null, since equals is called on it.
     */
    public static boolean checkIsFree(String phoneNumber) {
        //检查是否是免费号码
        boolean result = false;
        for (int i = 0; i < FREE_HEADER.length; i++) {
            if (phoneNumber.equals(FREE_HEADER[i])) {
                result = true;
                break;
            }
        }
        return result;
    }
}
