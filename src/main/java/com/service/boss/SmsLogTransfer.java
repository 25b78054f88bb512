/*
 * Rebuilds the table behind SmsContract from the device's SMS store for the current billing cycle.
 * processRecords clears the table and reads messages dated within the cycle given by BALANCEDAY.
 * It prices each sent message with CarrierFeeCalculator by its part count, inserts it through
 * insertSms, then saves MonthlyUsageStore and commits the settings. processCalls syncs usage for
 * the cycle and settles the balance without reading messages.
 */
package com.service.boss;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.service.ContactCache;
import com.service.ContactEntry;
import com.service.ZftDataBuffer;
import com.utils.ObjectHolder;
import com.utils.BillingCycle;
import com.evteria.android.provider.SmsContract;

import java.util.Date;

import unnamed.Logger;
import unnamed.MonthlyUsageStore;
import unnamed.Settings2;
import unnamed.SettingsStore2;

public final class SmsLogTransfer extends AbstractCallTask{
    public SmsLogTransfer(Context context,Settings2 dataSource,LifecycleListener lifecycleListener) {
        super(context,dataSource,lifecycleListener);
    }

    /**
     * Writes one billed row with its part count and no body. Area and name are filled only when
     * the contact cache knows the address.
     */
    public static void insertSms(ContentResolver resolver,int _id,String address,int person,long date,int type,String operator,long fee,int billingState,int count){
            ContentValues values=new ContentValues();
            values.put("src_id", _id);
            values.put("address", address);
            values.put("person", person);
            values.put("date", date);
            values.put("type", type);
            values.put("count", count);
            values.put("oper", operator);
            values.put("money", fee);
            values.put("state", billingState);
            ContactEntry entry =  ContactCache.getInstance().findByNumber(address);
            if(null!=entry){
                if(null!=entry.areaInfo&&!TextUtils.isEmpty(entry.areaInfo.CityName)){
                    values.put("area", entry.areaInfo.CityName);
                }
                // The contact's own name wins; the area lookup's name is used only when that is
                // empty.
                if(!TextUtils.isEmpty(entry.name)){
                    values.put("name", entry.name);
                }else if(null!=entry.areaInfo&&!TextUtils.isEmpty(entry.areaInfo.name)){
                    values.put("name", entry.areaInfo.name);
                }
            }

            resolver.insert(SmsContract.CONTENT_URI, values);
    }

    @Override
    protected final void processRecords(){
        try{
            // Clears all rows first so each run rebuilds the table; a failure is only logged and
            // the import still runs.
            appContext.getContentResolver().delete(SmsContract.CONTENT_URI, null, null);
        }
        catch(Exception e){
             Logger.error("SMSLogTransfer", "", e);
        }
        // A missing setting defaults to day 1; the same day bounds the query and drives the usage
        // sync.
        int balanceDay=dataSource.getInt("BALANCEDAY",1);
        Uri INBOX = Uri.parse("content://sms");  
        ContentResolver resolver=appContext.getContentResolver();
        // Compared with the provider's millisecond date column, with both ends included.
        long[] timeRange = BillingCycle.getRange(balanceDay);
        Cursor cursor=resolver.query(INBOX, null, "date" +">=? and date"+"<=?",new String[]{String.valueOf(timeRange[0]), String.valueOf(timeRange[1]) }, null);
        boolean handlerdata=false;
        // The do-while below reads the current row first, so it runs only when a first row exists.
        if(cursor.getCount()>0){
            if(cursor.moveToFirst()){
                handlerdata=true;
            }
        }
        if(handlerdata){
            MonthlyUsageStore tabManager=MonthlyUsageStore.getInstance();
            // Done once per run, before the loop, not per message.
            tabManager.syncDataUsage(balanceDay);
        	tabManager.getRecord(balanceDay);
            CarrierFeeCalculator calculator=new CarrierFeeCalculator(appContext, SettingsStore2.getInstance(), ZftDataBuffer.getInstance().getQuotaConfig(), MonthlyUsageStore.getInstance());
            do{
                int _id=cursor.getInt(cursor.getColumnIndex("_id"));
                String address=cursor.getString(cursor.getColumnIndex("address"));
                int person=cursor.getInt(cursor.getColumnIndex("person"));
                long date=cursor.getLong(cursor.getColumnIndex("date"));
                int type=cursor.getInt(cursor.getColumnIndex("type"));
                String body=cursor.getString(cursor.getColumnIndex("body"));
                // Out-values for calculateFee, starting at 0, a default operator string and state
                // 1; whatever they hold afterwards goes into the row.
                ObjectHolder loc = new ObjectHolder(0);
                ObjectHolder oper=new ObjectHolder("CMCC");
                ObjectHolder state=new ObjectHolder(1);
                // Only type 2, the provider's sent-message type, is billed and stored; other rows
                // are skipped.
                if(type==2){
                    // Element 0 is the number of parts the body needs. For example, 200 plain GSM
                    // characters need 2 parts, and that count is both priced and stored.
                    int[] smscount=SmsMessage.calculateLength(body, false);
                    int num=smscount[0];
                    Date bizdate=new Date(date);
                    long fee=calculator.calculateFee(address,num,false, loc, oper, state);
                    // The provider's _id is stored as src_id.
                    insertSms(resolver, _id, address, person, date, type, (String)oper.getValue(), fee, (Integer)state.getValue(), num);
                }

            }while(cursor.moveToNext());
             // Usage and settings are saved once, after all rows, and only when there were rows.
             tabManager.save();
             SettingsStore2.getInstance().commit();
        }
        cursor.close();	

        return;
    }

    @Override
    protected final void processCalls() {
        // Uses the same BALANCEDAY default as processRecords, then syncs usage before
        // settleBalance.
        int balanceDay=dataSource.getInt("BALANCEDAY",1);
        MonthlyUsageStore tabManager=MonthlyUsageStore.getInstance();
        tabManager.syncDataUsage(balanceDay);
        CarrierFeeCalculator calculator=new CarrierFeeCalculator(
                appContext, SettingsStore2.getInstance(), ZftDataBuffer.getInstance().getQuotaConfig(), MonthlyUsageStore.getInstance());
        calculator.settleBalance();
        return ;
    }
}
