/*
 * Watches call activity and decides whether a dialed number should get automatic IP calling. The
 * constructor registers a content observer on the call log and a top-priority receiver for
 * phone-state and outgoing-call broadcasts, so creating a CallMonitor starts monitoring at once.
 * shouldAutoIpCall combines user settings, subscription number rules, area lookup and a local
 * mobile-segment table. It uses isNumberInRange to test a number against that table.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.service.ZftDataBuffer;
import com.service.boss.SubscriptionSettings;
import com.service.boss.NumberRule;
import com.service.boss.MobileSectionLoader;
import com.service.boss.PNParser;
import com.service.boss.PhoneNumberIndexer;
import com.service.boss.SearchResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 通话服务
 * 监控通话记录变化
 */
public final class CallMonitor {
    Context context;
    CallLogObserver observer;
    ArrayList pending;

    Handler handler = new CallMonitorHandler(this);
    private CallReceiver receiver;
    /**
     * 启动通话服务
     */
    public CallMonitor(Context context) {
        this.context = context;

        // 监控系统数据库更改
        observer = new CallLogObserver(null, context, SettingsStore2.getInstance());
        // The true flag also reports changes to URIs beneath the call log root.
        context.getContentResolver().registerContentObserver(
                Uri.parse("content://call_log"),
                true, observer);

        // 监控系统广播
        receiver = new CallReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.setPriority(Integer.MAX_VALUE);
        // Registered on the application context rather than the passed one, with priority
        // Integer.MAX_VALUE for ordered broadcasts such as the outgoing-call one.
        context.getApplicationContext().registerReceiver(receiver, filter);

        pending = new ArrayList(5);
    }

    /**
     * 判断号码是否需要自动IP拨号
     */
    static boolean shouldAutoIpCall(CallMonitor monitor, String number) {
        // Returns true only if all of these hold: the mode setting is not "close", the number has
        // no IP prefix, is not free, matches no subscription rule, is outside the user's excluded
        // numbers and areas, and is not of parser type 3. Past those checks, mode "all" yields
        // true for every number, and any other mode yields true only for a number judged
        // non-local. A null number returns false.
        boolean result = false;
        Settings2 settings = SettingsStore2.getInstance();
        if (number != null) {
            String mode = settings.getStringOrDefault("ESettingAutoIpCallOnoff", "close");
            if (!"close".equals(mode) && PNParser.isip(number) == null) {
                // 已带IP前缀、免费号码或匹配规则的号码不处理
                boolean excluded;
                if (PNParser.isip(number) != null) {
                    excluded = true;
                } else if (PNParser.checkIsFree(number)) {
                    excluded = true;
                } else {
                    excluded = false;
                    SubscriptionSettings config = ZftDataBuffer.getInstance().getSubscriptionSettings();
                    if (config != null) {
                        // One matching rule from the subscription settings is enough to exclude
                        // the number; with no settings loaded, no rule applies.
                        Iterator iterator = config.getNumberRules().iterator();
                        while (iterator.hasNext()) {
                            if (((NumberRule) iterator.next()).matches(number)) {
                                excluded = true;
                                break;
                            }
                        }
                    }
                }

                if (!excluded) {
                    PNParser parser = new PNParser(number);
                    String excludedNumbers = SettingsStore2.getInstance()
                            .getStringOrDefault("ESettingAutoIpCallNotNumbers", "");
                    String excludedAreas = SettingsStore2.getInstance()
                            .getStringOrDefault("ESettingAutoIpCallNotAreas", "");
                    // Both exclusion lists are matched with indexOf as plain substrings, so the
                    // trimmed number or the decimal city ID only has to appear somewhere in the
                    // stored text. An unknown area or a negative city ID never excludes the
                    // number.
                    if (excludedNumbers.indexOf(parser.getTrimnumber()) < 0) {
                        SearchResult areaInfo = PhoneNumberIndexer.getPhoneAreaInfo(monitor.context, number);
                        if ((areaInfo == null || areaInfo.cityID < 0
                                || excludedAreas.indexOf(String.valueOf(areaInfo.cityID)) < 0)
                                && parser.getPntype() != 3) {
                            boolean local;
                            // For type 2, the location is given a leading zero and compared with
                            // the local area code derived from CITYID. The listed city IDs map to
                            // fixed codes, and any other ID becomes "0" plus the ID, so CITYID
                            // "755" gives "0755". A null location returns false.
                            if (parser.getPntype() == 2) {
                                String location = parser.getLocation();
                                if (parser.getLocation() == null) {
                                    return result;
                                }
                                String areaCode = !location.startsWith("0") ? "0".concat(location) : location;
                                String cityId = SettingsStore2.getInstance().getStringOrDefault("CITYID", "");
                                // 本地区号
                                String localAreaCode;
                                if ("283".equals(cityId) || "282".equals(cityId)) {
                                    localAreaCode = "028";
                                } else if ("7315".equals(cityId) || "7312".equals(cityId)) {
                                    localAreaCode = "0731";
                                } else if ("247".equals(cityId) || "245".equals(cityId)) {
                                    localAreaCode = "024";
                                } else if ("293".equals(cityId)) {
                                    localAreaCode = "029";
                                } else {
                                    localAreaCode = "0" + cityId;
                                }
                                local = areaCode.equals(localAreaCode);
                            } else {
                                // Type 1 starts non-local here and may be marked local below;
                                // every other type stays non-local.
                                local = false;
                            }

                            // For type 1, the number counts as local when it falls within the
                            // mobile-segment table read from filesDir/CITYID/Brand. The loader
                            // instance is not kept, and the table is read back through the static
                            // getSection(). A null table returns false.
                            if (parser.getPntype() == 1) {
                                Settings2 store = SettingsStore2.getInstance();
                                String path = monitor.context.getFilesDir().getAbsolutePath() + "/"
                                        + store.getStringOrDefault("CITYID", "10") + "/"
                                        + store.getStringOrDefault("Brand", "30000") + "/115RHE0EX8.dat";
                                new MobileSectionLoader(monitor.context, new File(path));
                                int[] segments = MobileSectionLoader.getSection();
                                if (segments == null) {
                                    return result;
                                }
                                if (isNumberInRange(parser.getTrimnumber(), segments)) {
                                    local = true;
                                }
                            }

                            // For example, with mode "all" a local number still returns true,
                            // while with another non-close mode it returns false.
                            if ("all".equals(mode) || !local) {
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 判断号码是否在指定的范围内
     *
     * @param number 被比较的号码，至少11位
     * @param range  范围数组，成对出现，前一个元素为起，后一个元素结束，如{0, 100}，表示0到100
     * @return true -- 在范围内，false -- 不在
     */
    static boolean isNumberInRange(String number, int[] range) {
        // Binary-searches range, a sorted array of start/end pairs at even/odd indices, for the
        // seven digits after the first character of number; "12345678901" gives 2345678. A probe
        // landing exactly on a boundary returns true. Numbers shorter than 11 characters, null or
        // one-element ranges, and unparsable digits return false.
        boolean yes = false;

        if (number.length() >= 11 && null != range) {
            int length = range.length;
            if (length >= 2) {
                int[] user = null;
                int uid = -1;
                try {
                    uid = Integer.parseInt(number.substring(1, 8));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // 只允许在有效用户数据下执行查询操作
                if (-1 != uid) {
                    user = new int[]{uid};
                    // Trace with range {100, 200, 300, 400} and 150: mid 2 gives 300 > 150, so
                    // right = 2; mid 1 gives 200 > 150, so right = 1; left 0 and right 1 are now
                    // adjacent, 100 ≤ 150 ≤ 200 with an odd right, so the result is true. With
                    // 250, the search ends between indices 1 and 2; right is even, so the result
                    // is false.
                    int left = 0, mid = length >> 1, right = length - 1, ret = 0;
                    while (true) {
                        ret = range[mid] - user[0]; // 比较
                        if (0 == ret) {
                            yes = true; // 恰好为区间边界，直接返回true
                            break;
                        } else if (ret > 0) {
                            if (mid <= 0) {
                                break;
                            }
                            right = mid;
                        } else if (ret < 0) {
                            if (mid >= length - 1) {
                                break;
                            }
                            left = mid;
                        }

                        mid = (left + right) / 2;
                        if (right - left <= 1) { // 是否相邻
                            // 最终判断根据范围进行，随着分治的持续，会出现相邻的情况
                            // left index必小于等于right index
                            // 此处仅需考虑3种情形：1）都小于user；2）一个小于user，一个大于user；3）都大于user
                            ret = range[right] - user[0];
                            int crng = range[left] - user[0];
                            if (crng <= 0 && ret >= 0) {
                                // An odd right index means left and right are the start and end of
                                // one pair, so the value lies inside a range rather than in the
                                // gap between two ranges.
                                if ((right % 2) == 1) {
                                    yes = true;
                                }
                                break;
                            } else if (ret < 0) {
                                if (right == length - 1) {
                                    break;
                                } else {
                                    // 如果不是在尾部，应该继续，否则判断会出问题
                                }
                            }
                        }
                    }
                }
            }
        }

        return yes;
    }

}
