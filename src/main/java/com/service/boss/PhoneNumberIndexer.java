/*
 * Looks up area information for a number through one native search handle and one shared PNParser,
 * both held statically. getPhoneAreaInfo is synchronized: it parses the input and uses the trimmed
 * number as a cache key. It creates the handle from the app files dir on first need and caches
 * each non-null result.
 */
package com.service.boss;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class PhoneNumberIndexer {
    private static HashMap cache=new HashMap();
    private static int handle = -1;
    private static PNParser pnparser;
    private native static SearchResult search(int ptr,String number);
    private native static int createhandle(String dir);
    private native static void destroyhandle(int ptr);
    public native static String spcialnumber(String  number8);
    public static SearchResult getEmptySearchResult(){
        return new SearchResult();
    }
    public static void Release(){
        destroyhandle(handle);
        handle = 0;
        pnparser.Release();
    }
    static public synchronized SearchResult getPhoneAreaInfo(Context context,String inputnumber) {
        if(null==pnparser){
            pnparser = new PNParser(inputnumber);
        }
        pnparser.parserNumber(inputnumber);
        String number=pnparser.getTrimnumber();
        if(TextUtils.isEmpty(number)){
            return getEmptySearchResult();
        }		 
        // A hit returns the cached object itself, whose sourceNumber is the input that first
        // produced it; inputs that trim alike share it.
        SearchResult objresult = (SearchResult) cache.get(number);
        if (null != objresult) {
            return objresult;
        }
        if(handle <=0){
            handle=createhandle(context.getFilesDir().getAbsolutePath());
        }
        // The untrimmed input is searched; only the cache key uses the trimmed form.
        objresult = search(handle, inputnumber);
        if(null == objresult){
            return getEmptySearchResult();
        }
        cache.put(number, objresult);
        objresult.sourceNumber=inputnumber;
        return objresult;
    }

}
