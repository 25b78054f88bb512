/*
 * Rebuilds and rebills a local calls table from the platform call log and keeps a monthly
 * minute-usage record up to date. processRecords clears the table, reads the call log for the
 * range from loadBalanceDays, and turns each answered call into one insert statement in a buffer
 * run as a single script through LogsContentProvider. When subscription settings exist, each call
 * is priced through CallFeeQuery; otherwise its number is classified and its rounded minutes are
 * deducted from the MonthlyUsageStore record. saveCallRecord applies the same logic to one call
 * passed as ContentValues and writes the results back into them. processCalls rereads stored rows
 * for the current cycle and either reprices them or recounts usage.
 */
package com.service.boss;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.service.ContactCache;
import com.service.ContactEntry;
import com.service.ZftDataBuffer;
import com.utils.BillingCycle;
import com.utils.ContactNameResolver;
import com.evteria.android.provider.CallsContract;
import com.evteria.android.provider.LogsContentProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import unnamed.Logger;
import unnamed.MonthlyUsageStore;
import unnamed.Settings2;
import unnamed.SettingsStore2;
import unnamed.UsageRecord;

/**
 * Subclass of AbstractCallTask that fills its two hooks, processRecords and processCalls, and adds
 * saveCallRecord for single calls; all three read settings through dataSource and use appContext
 * for resolver and file access.
 */
public final class CallLogBilling extends AbstractCallTask {

	public CallLogBilling(Context ctx, Settings2 config, LifecycleListener listener) {
		super(ctx, config, listener);
	}

	@Override
	protected final void processRecords() {
		// Index 0 serves as an exclusive lower bound and index 1 as an inclusive upper bound on
		// the call date in the query below.
		long[] months = loadBalanceDays();
        Cursor cursor = null;
		// The data file path is filesDir/CITYID/Brand/115RHE0EX8.dat; with neither setting present
		// it becomes filesDir/10/30000/115RHE0EX8.dat.
		MobileSectionLoader loader=new MobileSectionLoader(appContext,new File(appContext.getFilesDir().getAbsolutePath()+"/"+dataSource.getStringOrDefault("CITYID", "10")+"/"+dataSource.getStringOrDefault("Brand", "30000")+"/115RHE0EX8.dat"));
		String carrier=dataSource.getString("Carrier");
	    // Brand code for the classifier: "1" for UNICOM, "2" for TELECOM, and "0" for any other
	    // carrier, including a missing one.
	    String brand =  String.valueOf(0);
	    if("UNICOM".equals(carrier))
	    	brand =  String.valueOf(1);
	    else if("TELECOM".equals(carrier))
	        	brand =  String.valueOf(2);
		// Every row of the local calls table is deleted before the rebuild; a failure is only
		// logged and the rebuild goes on.
		try {
	       Uri CALLS  = CallsContract.CONTENT_URI;
			appContext.getContentResolver().delete(CALLS, null, null);	
		} catch (Exception e1) {
			Logger.error("CallLogTransfer", "", e1);
		}

		Uri uri = Uri.parse("content://call_log/calls");
		// Sorting by date (ascending by default) makes the script insert rows in chronological
		// order.
		cursor = appContext.getContentResolver().query(uri, null, "date>? and date<=?", new String[] { String.valueOf(months[0]), String.valueOf(months[1]) }, "date");
		StringBuffer sb=null;
		
		PNParser pnp=new PNParser();
		try{
			// An empty result returns early, so the parser is released here; the finally block
			// still closes the cursor.
			if ((cursor.getCount() <= 0) || (!cursor.moveToFirst())) {
				pnp.Release();
				return;
			}
			// Column indexes are looked up once and reused for every row.
			int srcidindex = cursor.getColumnIndex("_id");
			int nameindex = cursor.getColumnIndex("name");
			int numberindex = cursor.getColumnIndex("number");
			int dateindex = cursor.getColumnIndex("date");
			int durationindex = cursor.getColumnIndex("duration");					
			int typeindex = cursor.getColumnIndex("type");
			// These two Date objects are reset with setTime on each row rather than reallocated.
			Date startDate=new Date();
			Date finshtime=new Date();
			sb = new StringBuffer(1024);
			// With subscription settings, each call gets a computed fee; without them, only
			// minutes are counted and money is stored as 0.
			if(ZftDataBuffer.getInstance().getSubscriptionSettings()!=null){
				CallFeeQuery basicFeeQuery = new CallFeeQuery(appContext, dataSource, ZftDataBuffer.getInstance().getSubscriptionSettings(),loader);
				// The query object is refreshed once before the loop and finished once after it,
				// so every queryLogs call falls between refresh and finish.
				basicFeeQuery.refresh(true);
				do
				{
					int srcid = cursor.getInt(srcidindex);
					String name = cursor.getString(nameindex);
					String number = cursor.getString(numberindex);
					long date = cursor.getLong(dateindex);
					int duration = cursor.getInt(durationindex);
					int type = cursor.getInt(typeindex);
					// Calls with zero duration or a raw number shorter than 3 characters are
					// skipped; a null number passes this test. Inside do-while, continue jumps to
					// the moveToNext condition, so the cursor still advances.
					if (((number !=null)&&(number.length()<3))||(duration==0)) 
						continue;
					
					// The trimmed number fills the number column and the contact lookup, while the
					// raw number is kept in intactnumber.
					pnp.parserNumber(number);
					String pnnumber = pnp.getTrimnumber();
					if((pnnumber!=null)&&(pnnumber.length()<3))
						continue;
					SearchResult sr = null;
					BillResult bi = null;
					// Minutes round up per started minute: 60 seconds gives (59/60)+1 = 1, 61
					// seconds gives (60/60)+1 = 2.
					Logger.info("重新计算话费 name="+name+" number="+number+" mins="+(((duration - 1) / 60) + 1));

					startDate.setTime(date);
					// Multiplying by 1000L keeps the product in long arithmetic, so long calls
					// don't overflow int.
					finshtime.setTime((date + duration * 1000L));					
					PhoneServiceInfo pi=null;
					
					// Platform type 1 is incoming and 2 outgoing; any other type, such as missed
					// (3), produces no row.
					if (type == 1){
						bi = basicFeeQuery.queryLogs(number, startDate, startDate, CallDirection.ELogCallIn,PhoneStatus.EPhoneStatusNormal);
						pi = bi.getBill(finshtime, true, false);
					}
					else if (type == 2){
						bi = basicFeeQuery.queryLogs(number, startDate, startDate, CallDirection.ELogCallOut,PhoneStatus.EPhoneStatusNormal);
						pi = bi.getBill(finshtime, true, false);
					}
					else
						continue;
					sr = PhoneNumberIndexer.getPhoneAreaInfo(appContext,number);
					// An empty call-log name is filled from the contact cache, keyed by the
					// trimmed number.
					if(TextUtils.isEmpty(name)) {
						ContactCache cc = ContactCache.getInstance();
						ContactEntry ce = cc.findByNumber(pnnumber);
						if(ce != null)
							name = ce.name;
					}
					// The city name found for the number becomes the remark, which is written to
					// the area column.
					if(sr!=null)
						pi.remark=sr.CityName;
					// Passed as appendInsertSql's last argument, true lets it try the contact
					// cache again if the name is still empty.
					boolean isRemote = true;
					// The billed count goes to talk_duration, the fee truncated to int to money,
					// and feeInfo's value to number_type.
					appendInsertSql(sb,srcid, name,pnnumber,date,pi.count,0,pi.serviceType.getValue(),pi.remark,(int)pi.fee,pi.feeInfo.getValue(),number,isRemote);					
				} while (cursor.moveToNext());
                basicFeeQuery.finish(true);
				// getLocalContentProvider returns a provider only when it runs in this process;
				// the whole buffer is then executed as one script and the client released.
				ContentProviderClient cpc = appContext.getContentResolver().acquireContentProviderClient(CallsContract.CONTENT_URI);
				LogsContentProvider cp = (LogsContentProvider) cpc.getLocalContentProvider();

				Logger.info(sb.toString());
				cp.executeSqlScript(sb.toString());			
				cpc.release();				
			}
			else{
				// Call data for the balance day is synced before the record is fetched; the loop
				// deducts from that record and save after the loop persists it.
				MonthlyUsageStore.getInstance().syncCallData(dataSource.getInt("BALANCEDAY", 1));
				UsageRecord ur = MonthlyUsageStore.getInstance().getRecord(dataSource.getInt("BALANCEDAY", 1));
				do
				{
					int srcid = cursor.getInt(srcidindex);
					String name = cursor.getString(nameindex);
					String number = cursor.getString(numberindex);
					long date = cursor.getLong(dateindex);
					int duration = cursor.getInt(durationindex);
					int type = cursor.getInt(typeindex);
					if((duration==0)||((number!=null)&&(number.length()<3))) 
						continue;
					
					pnp.parserNumber(number);
					String pnnumber = pnp.getTrimnumber();
					
					if((pnnumber!=null)&&(pnnumber.length()<3))
						continue;

					SearchResult sr = null;

					// Platform types 1 and 2 are remapped to CallCategory values; any other type
					// keeps its raw number.
					if (type == 1)
						type = CallCategory.EZftCallIn.getValue();
					else if (type == 2)
						type = CallCategory.EZftCallLocal.getValue();
					
					// If classification throws, numbertype stays 0, which the switch below counts
					// under key 2.
					int numbertype=0;
					
					try {
						PhoneNumberClassifier prpc=null;
						
						// A classifier is built per row from the loader, brand code and CITYID,
						// with two empty lists.
						prpc = new PhoneNumberClassifier(loader,brand,dataSource.getString("CITYID"),new ArrayList<String>(),new ArrayList<String>());

						PhoneNumberType pntype = prpc.classifyNumber(number, null);
						numbertype = pntype.getValue();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// A type of 0 puts the minutes under key 32, the key saveCallRecord reads for
					// EZftFreeReceive.
					if (type == 0){
						int v = (((duration - 1) / 60) + 1);
						ur.getCallUsage().deduct(32, v);
					}
					else {
						// Number types 0, 1, 8 and unlisted ones deduct under key 2; 2, 4, 6, 11
						// under key 64 with the row marked EZftCallIp; 3, 5, 10 under key 4 with
						// EZftCallRemote; 7 deducts nothing. For example, type 5 with 130 seconds
						// deducts (129/60)+1 = 3 minutes under key 4.
						switch(numbertype)
						{
						case 0:
						case 1:
						case 8:
								ur.getCallUsage().deduct(2, (((duration - 1) / 60) + 1));
								break;
						case 2:
						case 4:
						case 6:
						case 11:
								type = CallCategory.EZftCallIp.getValue();
								ur.getCallUsage().deduct(64, (((duration - 1) / 60) + 1));							
								break;
						case 3:
						case 5:
						case 10:
							type = CallCategory.EZftCallRemote.getValue();
							ur.getCallUsage().deduct(4, (((duration - 1) / 60) + 1));							
							break;
						case 7:
							break;
						default:
							ur.getCallUsage().deduct(2, (((duration - 1) / 60) + 1));							
							break;
						}
					}
					
					sr = PhoneNumberIndexer.getPhoneAreaInfo(appContext,number);

					if(TextUtils.isEmpty(name)) {
						ContactCache cc = ContactCache.getInstance();
						ContactEntry ce = cc.findByNumber(pnnumber);
						if(ce != null)
							name = ce.name;
					}
					String cityname="";
					if(sr!=null)
						cityname=sr.CityName;
					// False here because the contact lookup has already been done just above.
					boolean isRemote=false;

					// Unlike the billed branch, the row keeps the raw duration in seconds, money
					// 0, and the classified number type.
					appendInsertSql(sb,srcid, name, pnnumber,date,duration,0,type,cityname,0,numbertype,number,isRemote);					
				} while (cursor.moveToNext());
				MonthlyUsageStore.getInstance().save();
				ContentProviderClient cpc = appContext.getContentResolver().acquireContentProviderClient(CallsContract.CONTENT_URI);
				LogsContentProvider cp = (LogsContentProvider) cpc.getLocalContentProvider();

				Logger.info(sb.toString());
				cp.executeSqlScript(sb.toString());							
				cpc.release();				
			}
	        
	       pnp.Release(); 
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	    finally
	    {
	    if (cursor != null)
	        cursor.close();

	    }
	    		
		}
	
	
	/**
	 * Appends one insert statement ending in a semicolon, so the buffer accumulates a
	 * multi-statement script. Text values are quote-escaped; numeric values are concatenated as
	 * they are. A name of O'Neil is written as 'O''Neil'. When the last parameter is true and the
	 * name is empty, the contact cache is tried with the given number.
	 */
	private static void appendInsertSql( StringBuffer sb,int src_id,String name,String number,long date,int talk_duration,int ring_duration,int type,String area,int money,int number_type,String intactnumber,boolean getName){

		if(getName&&((name==null)||(name.length()==0))){			
			ContactCache cc = ContactCache.getInstance();
			ContactEntry ce = cc.findByNumber(number);
			if(ce != null){
				name = ce.name;
			}
		}
		            // An empty or null area is written as an empty string literal.
		            if (TextUtils.isEmpty(area))
		                area = "";
					sb.append("insert into calls (src_id, name, number, date, talk_duration, ring_duration, type, area, money, number_type, intactnumber)values");
					sb.append("("+ src_id+",'" + escapeSql(name) + "','" + escapeSql(number) + "'," + date + "," + talk_duration + ",0"
							+ "," + type + ",'" + escapeSql(area) + "',"+money+"," + number_type + ",'" + escapeSql(intactnumber) +"')");
					sb.append(";");		
	}

	// Doubles single quotes so the value can sit inside a quoted SQL literal.
	private static String escapeSql(String value) {
		// A null value becomes an empty string rather than SQL NULL.
		if (value == null)
			return "";
		return value.replace("'", "''");
	}
	
	/**
	 * Inserts one row through the resolver instead of the script path and returns the new row's
	 * Uri; ring_duration is always stored as 0.
	 */
	private static Uri insertCallLog( Context context, ContentResolver resolver, int src_id, String name, String number, long date, int talk_duration, int ring_duration, int type, String area, int money, int number_type, String intactnumber, boolean getName){
		ContentValues cv = new ContentValues();				
			
			cv.put("src_id", src_id);
			cv.put("name", name);
			cv.put("number", number);
			cv.put("date", date);
			cv.put("talk_duration", talk_duration);
			cv.put("ring_duration", 0);
			cv.put("type", type);
			cv.put("area", area);			
			cv.put("money", money);
			cv.put("number_type", number_type);
			cv.put("intactnumber", intactnumber);	
	
			Uri CALLS = CallsContract.CONTENT_URI;
			return resolver.insert(CALLS, cv);

	}

	/**
	 * Every key it reads must be present: the Integer, Long and Boolean getters unbox their
	 * results, and CallDirection.valueOf rejects a null or unknown LogType. After inserting the
	 * row, it writes CallType, FreeType, Money, NumberType and RemainFreeMins back into the same
	 * record.
	 */
	public final void saveCallRecord(ContentValues record) {
		String name = record.getAsString("name");
		String number = record.getAsString("number");
		String area = record.getAsString("area");
		int c_id = record.getAsInteger("src_id");
		int talk_duration = record.getAsInteger("talk_duration");
		long date = record.getAsLong("date");

		CallDirection type = CallDirection.valueOf(record.getAsString("LogType"));
		boolean remote = record.getAsBoolean("Romaing");
		String i_number = record.getAsString("intactnumber");
		Date startTime = new Date(date);
		// The end time is the start plus talk_duration seconds, used only by getBill.
		Date finshtime = new Date(date + talk_duration * 1000);
		PhoneStatus pstatus = PhoneStatus.EPhoneStatusNormal;
		// Roaming applies only when the on/off setting is true; the in/out setting then chooses
		// RoamingOut when true and RoamingIn when false.
		if (dataSource.getBoolean(SettingKey.ESettingRomaingStatsOnoff.toString(), false)){
			pstatus = dataSource.getBoolean(SettingKey.ESettingRomaingStatsInout.toString(), false) ? PhoneStatus.EPhoneStatusRoamingOut : PhoneStatus.EPhoneStatusRoamingIn;
		}
		MobileSectionLoader loader=new MobileSectionLoader(appContext,new File(appContext.getFilesDir().getAbsolutePath()+"/"+dataSource.getStringOrDefault("CITYID", "10")+"/"+dataSource.getStringOrDefault("Brand", "30000")+"/115RHE0EX8.dat"));		
		if(ZftDataBuffer.getInstance().getSubscriptionSettings()!=null){
			CallFeeQuery cfq = new  CallFeeQuery(appContext, SettingsStore2.getInstance(), ZftDataBuffer.getInstance().getSubscriptionSettings(),loader);
			// A single query here uses refresh(false) and getBill(end, false, true), unlike the
			// loops' true flags.
			cfq.refresh(false);
			BillResult bi = cfq.queryLogs(i_number, startTime, startTime, type, pstatus);
			PhoneServiceInfo pi = bi.getBill(finshtime, false, true);
			FreeType ft = pi.freeType;
			// Stays -1 when the free type is EZftFreeNone or has no case below.
			int remainfreemins = -1;
			// The usage record is chosen by the query's own BALANCEDAY setting and is not synced
			// here.
			UsageRecord ur = MonthlyUsageStore.getInstance().getRecord(cfq.api.settings.getInt("BALANCEDAY", 1));
			// These keys match the ones deduct fills in this class, so remaining free minutes
			// follow the counted usage. Free types without a case keep -1.
			switch(ft){
			case EZftFreeReceive:
				remainfreemins = ur.getCallUsage().getTotal(32);
				break;
			case EZftFreeLocal:
				remainfreemins = ur.getCallUsage().getTotal(2);
				break;
			case EZftFreeLong:
				remainfreemins = ur.getCallUsage().getTotal(4);
				break;
			case EZftFreeIP:
				   remainfreemins = ur.getCallUsage().getTotal(64);
				break;
			case EZftFreeRoamingIn:
			    remainfreemins = ur.getCallUsage().getTotal(8);
				break;
			case EZftFreeRoamingOut:
			    remainfreemins = ur.getCallUsage().getTotal(16);
				break;
			case EZftFreeNone:
				remainfreemins = -1;
			}
	
			// An empty name is resolved from contacts using the billed phone number.
			if(TextUtils.isEmpty(name))
				name = ContactNameResolver.getContactName(appContext,pi.phoneNumber);

			insertCallLog(appContext,appContext.getContentResolver(), c_id, name,number,startTime.getTime(), pi.count, 0, pi.serviceType.getValue(),area, (int)pi.fee, pi.feeInfo.getValue(),i_number,false);
			record.put("CallType", pi.serviceType.getValue());
			// FreeType is stored as the enum's ordinal and Money as the unrounded fee, while the
			// row holds the fee truncated to int.
			record.put("FreeType", pi.freeType.ordinal());
			
			record.put("Money", pi.fee);
			record.put("NumberType", pi.feeInfo.getValue());
			record.put("RemainFreeMins", remainfreemins);

		}
		else
		{
			// Without subscription settings, any direction other than ELogCallIn counts as
			// outgoing, and Romaing picks the in-province roaming category.
			int type_ = 0;
			if (type == CallDirection.ELogCallIn)
				type_ = 1;
			else
				type_ = 2;

			if (type_ == 1)
			{
				if (!remote)
					type_ = CallCategory.EZftCallIn.getValue();
				else
					type_ = CallCategory.EZftCallRoamingRecvInProvince.getValue();
			}
			else if (type_ == 2)
			{
				if (!remote)
					type_ = CallCategory.EZftCallLocal.getValue();
				else
					type_ = CallCategory.EZftCallRoamingCallInProvince.getValue();
			}
			UsageRecord ur = MonthlyUsageStore.getInstance().getRecord(dataSource.getInt("BALANCEDAY", 1));
			
			String carrier=dataSource.getString("Carrier");
		    String brand =  String.valueOf(0);
		    if("UNICOM".equals(carrier))
		    	brand =  String.valueOf(1);
		    else if("TELECOM".equals(carrier))
		        	brand =  String.valueOf(2);
			int numbertype=0;
			try
			{
				PhoneNumberClassifier prpc=null;				
				prpc = new PhoneNumberClassifier(loader,brand,dataSource.getString("CITYID"),new ArrayList<String>(),new ArrayList<String>());

				PhoneNumberType pntype = prpc.classifyNumber(i_number, null);
				numbertype = pntype.getValue();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}				
			// Incoming calls always deduct under key 32; outgoing calls use the same number-type
			// table as processRecords.
			if (type == CallDirection.ELogCallIn){
				int v = (((talk_duration - 1) / 60) + 1);
				ur.getCallUsage().deduct(32, v);
			}			
			else{
				switch(numbertype)
				{
				case 0:
				case 1:
				case 8:
						ur.getCallUsage().deduct(2, (((talk_duration - 1) / 60) + 1));
						break;
				case 2:
				case 4:
				case 6:				
				case 11:
						type_ = CallCategory.EZftCallIp.getValue();
						ur.getCallUsage().deduct(64, (((talk_duration - 1) / 60) + 1));							
						break;
				case 3:
				case 5:
				case 10:
					type_ = CallCategory.EZftCallRemote.getValue();
					ur.getCallUsage().deduct(4, (((talk_duration - 1) / 60) + 1));							
					break;
				case 7:
					break;
				default:
					ur.getCallUsage().deduct(2, (((talk_duration - 1) / 60) + 1));							
					break;
				}
			}
			// Usage is saved before the row is inserted.
			MonthlyUsageStore.getInstance().save();

			// The area lookup uses the intact number, while the contact lookup below uses the
			// stored number.
			SearchResult sr = PhoneNumberIndexer.getPhoneAreaInfo(appContext,i_number);
			if(TextUtils.isEmpty(name))
			{
				ContactCache cc = ContactCache.getInstance();
				ContactEntry ce = cc.findByNumber(number);
				if(ce != null)
					name = ce.name;
			}
			String cityname="";
			if(sr!=null)
				cityname=sr.CityName;				
			// The row stores 0 for money, and the classified number type goes into number_type and
			// record.
			insertCallLog(appContext,appContext.getContentResolver(), c_id, name,number,startTime.getTime(), talk_duration, 0, type_,cityname, 0, numbertype,i_number,false);
			// Without pricing, FreeType and Money are set to -1 and RemainFreeMins to 0.
			record.put("CallType", type_);
			record.put("FreeType", -1L);
			record.put("Money", -1L);
			record.put("RemainFreeMins", 0L);
			record.put("NumberType", numbertype);
		}
	}

	/**
	 * Revisits rows already in the local table for the current billing cycle; BALANCEDAY defaults
	 * to 1.
	 */
	@Override
	protected final void processCalls() {
		Cursor cursor=null;
		PNParser routestr=null;
		MobileSectionLoader loader=new MobileSectionLoader(appContext,new File(appContext.getFilesDir().getAbsolutePath()+"/"+dataSource.getStringOrDefault("CITYID", "10")+"/"+dataSource.getStringOrDefault("Brand", "30000")+"/115RHE0EX8.dat"));
		int balanceDay = dataSource.getInt("BALANCEDAY",1);
		long[] minuseTime = BillingCycle.getRange(balanceDay);
		try {
			
				// Both cycle bounds are inclusive here, unlike the exclusive lower bound in
				// processRecords.
				cursor = appContext.getContentResolver().query(CallsContract.CONTENT_URI, new String[]{"_id","number","date","talk_duration","type","area","intactnumber","number_type"}, "date>=? and date<=?", new String[]{String.valueOf(minuseTime[0]),String.valueOf(minuseTime[1])}, null);
				if(cursor.getCount()>0 && cursor.moveToFirst()){
					Date startTime = new Date();
					Date endTime = new Date();
					routestr=new PNParser();
					// Call data is synced before either branch, even though only the unbilled
					// branch reads the usage record.
					MonthlyUsageStore.getInstance().syncCallData(balanceDay);
					StringBuffer sb=new StringBuffer(1024);
					if(ZftDataBuffer.getInstance().getSubscriptionSettings()!=null){
						CallFeeQuery cfq = new  CallFeeQuery(appContext, SettingsStore2.getInstance(), ZftDataBuffer.getInstance().getSubscriptionSettings(),loader);
						cfq.refresh(true);
							do{

									long date = cursor.getLong(cursor.getColumnIndex("date"));
									int id = cursor.getInt(cursor.getColumnIndex("_id"));
									String i_number = cursor.getString(cursor.getColumnIndex("intactnumber"));
									int talk_duration = cursor.getInt(cursor.getColumnIndex("talk_duration"));
									int type_ = cursor.getInt(cursor.getColumnIndex("type"));
									startTime.setTime(date);
									endTime.setTime(date + talk_duration * 1000L);

									BillResult bi = null;
									// The stored category chooses direction and roaming status:
									// receive categories query as incoming, EZftCallUnknown rows
									// are skipped, the two roaming call categories query outgoing
									// with their roaming status, and all other categories query
									// outgoing with normal status.
									if ((type_ == CallCategory.EZftCallIn.getValue()) || (type_ == CallCategory.EZftCallInUserDefine.getValue())){
										bi = cfq.queryLogs(i_number, startTime, startTime, CallDirection.ELogCallIn, PhoneStatus.EPhoneStatusNormal);
									}else if (type_ == CallCategory.EZftCallRoamingRecvOutProvince.getValue()){
										bi = cfq.queryLogs(i_number, startTime, startTime, CallDirection.ELogCallIn, PhoneStatus.EPhoneStatusRoamingOut);
									}else if (type_ == CallCategory.EZftCallRoamingRecvInProvince.getValue()){
										bi = cfq.queryLogs(i_number, startTime, startTime, CallDirection.ELogCallIn, PhoneStatus.EPhoneStatusRoamingIn);
									}else if(type_ != CallCategory.EZftCallUnknown.getValue()){
										if (type_ == CallCategory.EZftCallRoamingCallOutProvince.getValue()){
											bi = cfq.queryLogs(i_number, startTime, startTime, CallDirection.ELogCallOut, PhoneStatus.EPhoneStatusRoamingOut);
										}else if (type_ == CallCategory.EZftCallRoamingCallInProvince.getValue()){
											bi = cfq.queryLogs(i_number, startTime, startTime, CallDirection.ELogCallOut, PhoneStatus.EPhoneStatusRoamingIn);
										}else{
											bi = cfq.queryLogs(i_number, startTime, startTime, CallDirection.ELogCallOut, PhoneStatus.EPhoneStatusNormal);
										}
									}else
										continue;
									
									// The stored area is copied into the remark before the fee is
									// taken and cast to int.
									PhoneServiceInfo pi = bi.getBill(endTime,true,false);
									String city=cursor.getString(cursor.getColumnIndex("area"));
									pi.remark=city;
									int fee = (int)pi.fee;
									
									// Only money changes; each statement targets one row by _id.
									sb.append("update calls set ");
									sb.append(" money="+fee);
										sb.append(" where _id="+id);
										sb.append(";");

							}while(cursor.moveToNext());
							cfq.finish(true);
							routestr.Release();						
							// Nulling the parser keeps the finally block from releasing it a
							// second time.
							routestr=null;
			                  ContentProviderClient cpc = appContext.getContentResolver().acquireContentProviderClient(CallsContract.CONTENT_URI);
			     			 LogsContentProvider cp=(LogsContentProvider)cpc.getLocalContentProvider();
			                  cp.executeSqlScript(sb.toString());
			                  cpc.release();

					}
					else
					{	
							// Without subscription settings, usage is recounted: every receive
							// category deducts under key 32, and other rows use the stored
							// number_type with the same key table. No zero-duration filter
							// applies, so 0 seconds still counts (-1/60 is 0 in Java) + 1 = 1
							// minute.
							UsageRecord ur = MonthlyUsageStore.getInstance().getRecord(dataSource.getInt("BALANCEDAY", 1));
							do{

								long date = cursor.getLong(cursor.getColumnIndex("date"));
								int id = cursor.getInt(cursor.getColumnIndex("_id"));
								String i_number = cursor.getString(cursor.getColumnIndex("intactnumber"));
								int talk_duration = cursor.getInt(cursor.getColumnIndex("talk_duration"));
								int number_type = cursor.getInt(cursor.getColumnIndex("number_type"));
								int type_ = cursor.getInt(cursor.getColumnIndex("type"));
								startTime.setTime(date);
								endTime.setTime(date + talk_duration * 1000L);

								if ((type_ == CallCategory.EZftCallIn.getValue()) || (type_ == CallCategory.EZftCallInUserDefine.getValue()) || (type_ == CallCategory.EZftCallRoamingRecvOutProvince.getValue()) || (type_ == CallCategory.EZftCallRoamingRecvInProvince.getValue()))
									ur.getCallUsage().deduct(32, (((talk_duration - 1) / 60) + 1));
								else
								switch(number_type)
								{
								case 0:
								case 1:
								case 8:
										ur.getCallUsage().deduct(2, (((talk_duration - 1) / 60) + 1));
										break;
								case 2:
								case 4:
								case 6:				
								case 11:
										ur.getCallUsage().deduct(64, (((talk_duration - 1) / 60) + 1));
										break;
								case 3:
								case 5:
								case 10:
									ur.getCallUsage().deduct(4, (((talk_duration - 1) / 60) + 1));							
									break;
								case 7:
									break;
								default:
									ur.getCallUsage().deduct(2, (((talk_duration - 1) / 60) + 1));							
									break;
								}
								
							}while(cursor.moveToNext());
						// The recounted usage is persisted once, after the loop.
						MonthlyUsageStore.getInstance().save();

					}		
				}
				if (cursor != null)
					cursor.close();
			
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	    finally
	    {
	    if (cursor != null)
	        cursor.close();
	    if (routestr != null)
	        routestr.Release();
	    }
	}
}
