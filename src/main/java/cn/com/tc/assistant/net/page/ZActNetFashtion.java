/*
 * Shows a list of network tools and handles taps on its rows, toggling mobile data and Wi-Fi,
 * switching and creating access points (APNs), and exporting or importing APNs. A row tap in
 * onItemClick is dispatched by list position to a chooser dialog, to the context menu, or to
 * exportApns and importApns, which write and read the same XML file on external storage. The
 * context menu labels built in onCreateContextMenu use item ids 0, 1 and 2, which
 * onContextItemSelected maps to net, wap and MMS APN creation for the detected operator. Checkbox
 * changes come back through onItemSelected, which calls NetworkToggle. A Flurry session is opened
 * in onStart and closed in onStop.
 */
package cn.com.tc.assistant.net.page;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.tc.assistant.R;
import cn.com.tc.assistant.net.compenent.IndexCallback;
import cn.com.tc.assistant.net.compenent.ZNetFashtionCheckBox;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import unnamed.ApnUtils;
import unnamed.ApnXmlParser;
import unnamed.DeviceInfo2;
import unnamed.NetworkToggle;
import unnamed.SettingsStore2;
import unnamed.TrafficUtils;
import unnamed.XmlElement;
import unnamed.XmlWriter;

/**
 * 网络相关操作
 */
public class ZActNetFashtion extends Activity implements AdapterView.OnItemClickListener, IndexCallback {

    /**
     * Only content view of the activity, built in onCreate. It is registered for the context menu
     * there, which is what lets openContextMenu work when row 4 is tapped.
     */
    private ListView apnListView;

    // Adapter
    FashtionAdapter apnAdapter;
    // 网络切换器
    private NetworkToggle networkSwitcher;
    /**
     * 网络切换消息处理
     */
    Handler messageHandler = new FashtionHandler(this);
    /** 移动网络 */
    ZNetFashtionCheckBox mobileCheckBox;
    /** WiFi网络 */
    ZNetFashtionCheckBox wifiCheckBox;

    /* 将当前接入点导出保存在sdcard中 */
    private void exportApns()
    {
        // Reads only rows with current=1 from the telephony carriers table. The column order here
        // fixes the indexes 0 to 13 used in the loop below.
        Cursor cursor = getContentResolver().query(Uri.parse("content://telephony/carriers"),
                new String[] {
                        "_id",
                        "name",
                        "apn",
                        "type",
                        "server",
                        "proxy",
                        "port",
                        "user",
                        "password",
                        "mcc",
                        "mnc",
                        "mmsc",
                        "mmsproxy",
                        "mmsport"
                }, "current=1", null, null);
        // When no row matches, moveToFirst is false, so no file is written and no toast is shown.
        // The cursor is still closed further down.
        if (cursor != null && cursor.moveToFirst())
        {
            // Each row becomes one apn child of apnlist. Child names equal the column names, so
            // importApns can read them back with findValue using the same keys.
            XmlElement rootElement = new XmlElement("apnlist");
            do
            {
                XmlElement itemElement = new XmlElement("apn");
                itemElement.addChild(new XmlElement("_id", cursor.getString(0)));
                itemElement.addChild(new XmlElement("name", cursor.getString(1)));
                itemElement.addChild(new XmlElement("apn", cursor.getString(2)));
                itemElement.addChild(new XmlElement("type", cursor.getString(3)));
                itemElement.addChild(new XmlElement("server", cursor.getString(4)));
                itemElement.addChild(new XmlElement("proxy", cursor.getString(5)));
                itemElement.addChild(new XmlElement("port", cursor.getString(6)));
                itemElement.addChild(new XmlElement("user", cursor.getString(7)));
                itemElement.addChild(new XmlElement("password", cursor.getString(8)));
                itemElement.addChild(new XmlElement("mcc", cursor.getString(9)));
                itemElement.addChild(new XmlElement("mnc", cursor.getString(10)));
                itemElement.addChild(new XmlElement("mmsc", cursor.getString(11)));
                itemElement.addChild(new XmlElement("mmsproxy", cursor.getString(12)));
                itemElement.addChild(new XmlElement("mmsport", cursor.getString(13)));
                rootElement.addChild(itemElement);
            } while (cursor.moveToNext());
            // The whole tree is first turned into one string and then written in a single call.
            XmlWriter writer = new XmlWriter();
            try
            {
                String xmlString = writer.toXmlString(rootElement);
                // Writes to the same fixed path that importApns reads. Any earlier export at that
                // path is replaced.
                FileOutputStream out = new FileOutputStream(new File("/sdcard/apnlist.xml"));
                try
                {
                    out.write(xmlString.getBytes("UTF-8"));
                } finally
                {
                    // Closing in finally releases the stream even when write throws. The exception
                    // then reaches the catch below, so the success toast is skipped.
                    out.close();
                }
                Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
            } catch (Exception ex)
            {
                // Every exception gets this one message, whether it came from building the XML
                // string, opening the file or writing it.
                Toast.makeText(this, "保存失败，可能是存储卡空间不够了", Toast.LENGTH_LONG).show();
            }
        }
        // Closed on both paths, whether or not any rows were found.
        if (cursor != null)
        {
            cursor.close();
        }
    }

    /**
     * 接入点切换
     * 
     * @param context
     * @param type
     */
    final void switchApn(Context context, int type)
    {
        // An id that is null or empty leads straight to the failure toast, and the provider is not
        // touched.
        String id = TrafficUtils.getApnId(context, type);
        if (id == null || "".equals(id))
        {
            Toast.makeText(this, "切换失败", Toast.LENGTH_LONG).show();
        } else
        {
            // Makes the row with this id preferred by writing apn_id into the preferapn entry. An
            // update count of 0 or less is reported as failure.
            Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put("apn_id", id);
            if (resolver.update(PREFERRED_APN_URI, values, null, null) <= 0)
            {
                Toast.makeText(this, "切换失败", Toast.LENGTH_LONG).show();
            } else
            {
                Toast.makeText(this, "切换成功", Toast.LENGTH_LONG).show();
            }
        }
    }

    /* 从sdcard中的XML文件中读取APN */
    private void importApns()
    {
        // Stays null after any read or parse failure, which skips the whole provider step below.
        // Each failure kind shows its own toast.
        XmlElement rootElement = null;
        try
        {
            FileInputStream is = new FileInputStream(new File("/sdcard/apnlist.xml"));
            try
            {
                ApnXmlParser parser = new ApnXmlParser();
                rootElement = parser.parse(is);
            } finally
            {
                // The stream is closed in finally even when parse throws. The exception is then
                // handled by the catch blocks below.
                is.close();
            }
        } catch (FileNotFoundException ex)
        {
            Toast.makeText(this, "存储卡上没有发现apnlist.xml文件", Toast.LENGTH_LONG).show();
        } catch (IOException ex)
        {
            Toast.makeText(this, "apnlist.xml读取错误", Toast.LENGTH_LONG).show();
        } catch (Exception ex)
        {
            Toast.makeText(this, "还原接入点失败", Toast.LENGTH_LONG).show();
        }
        if (rootElement != null)
        {
            try
            {
                ContentResolver resolver = getContentResolver();
                Uri uri = Uri.parse("content://telephony/carriers");
                // Handles each saved apn element on its own. An existing row is matched by the
                // saved _id or by the saved name. For example, saved _id 5 with name A matches row
                // 5 or any row named A, and only the first matched row is used.
                for (int i = 0; i < rootElement.getChildCount(); i++)
                {
                    XmlElement item = rootElement.getChild(i);
                    Cursor cursor = resolver.query(uri, new String[] {
                            "_id",
                            "name",
                            "apn",
                            "type",
                            "server",
                            "proxy",
                            "port",
                            "user",
                            "password",
                            "mcc",
                            "mnc",
                            "mmsc",
                            "mmsproxy",
                            "mmsport",
                            "current"
                    }, "_id=? or name=?", new String[] {
                            item.findValue("_id"), item.findValue("name")
                    }, null);
                    if (cursor.moveToFirst())
                    {
                        // The current column is found by name because it is the last column of
                        // this query and does not exist in the export.
                        int current = cursor.getInt(cursor.getColumnIndex("current"));
                        // Only matched rows whose current is 0 are overwritten. Rows that already
                        // have current=1 are left unchanged.
                        if (current == 0)
                        {
                            ContentValues values = new ContentValues();
                            values.put("name", item.findValue("name"));
                            values.put("apn", item.findValue("apn"));
                            values.put("type", item.findValue("type"));
                            values.put("server", item.findValue("server"));
                            values.put("proxy", item.findValue("proxy"));
                            values.put("port", item.findValue("port"));
                            values.put("user", item.findValue("user"));
                            values.put("password", item.findValue("password"));
                            values.put("mcc", item.findValue("mcc"));
                            values.put("mnc", item.findValue("mnc"));
                            values.put("mmsc", item.findValue("mmsc"));
                            values.put("mmsproxy", item.findValue("mmsproxy"));
                            values.put("mmsport", item.findValue("mmsport"));
                            // numeric is the plain join of mcc and mnc. For example, mcc 460 and
                            // mnc 01 give 4601 written as the string "46001".
                            values.put("numeric", item.findValue("mcc") + item.findValue("mnc"));
                            values.put("current", "1");
                            // The update uses the found row's own _id, not the saved one. A row
                            // matched only by name is therefore rewritten in place.
                            resolver.update(uri, values, "_id=?", new String[] {
                                String.valueOf(cursor.getInt(0))
                            });
                        }
                        cursor.close();
                    } else
                    {
                        // With no match, the cursor is closed first and a new row is inserted with
                        // the same fields and current=1.
                        cursor.close();
                        ContentValues values = new ContentValues();
                        values.put("name", item.findValue("name"));
                        values.put("apn", item.findValue("apn"));
                        values.put("type", item.findValue("type"));
                        values.put("server", item.findValue("server"));
                        values.put("proxy", item.findValue("proxy"));
                        values.put("port", item.findValue("port"));
                        values.put("user", item.findValue("user"));
                        values.put("password", item.findValue("password"));
                        values.put("mcc", item.findValue("mcc"));
                        values.put("mnc", item.findValue("mnc"));
                        values.put("mmsc", item.findValue("mmsc"));
                        values.put("mmsproxy", item.findValue("mmsproxy"));
                        values.put("mmsport", item.findValue("mmsport"));
                        values.put("numeric", item.findValue("mcc") + item.findValue("mnc"));
                        values.put("current", "1");
                        resolver.insert(uri, values);
                    }
                }
                // Runs only when the loop finishes. It then opens the system APN settings screen
                // by component name so the user can choose the default APN.
                Toast.makeText(this, "恢复成功，请选择一个接入点作为默认", Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.setClassName("com.android.settings", "com.android.settings.ApnSettings");
                startActivity(intent);
            } catch (Exception ex)
            {
                // An exception inside the loop stops the remaining items. Rows already updated or
                // inserted before it stay in the provider.
                Toast.makeText(this, "还原接入点失败1", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called back by the checkbox components: type 1 is the mobile data box and type 2 is the
     * Wi-Fi box. Any other value does nothing.
     */
    @Override
    public final void onItemSelected(int type)
    {
        if (type == 1)
        { // 修改移动网络状态
            // The box state is read after the user has changed it. Checked turns mobile data on,
            // and unchecked turns it off.
            if (mobileCheckBox.getCheckBox().isChecked())
            {
                networkSwitcher.setDataEnabled(this, true);
            } else
            {
                // When mobile is unchecked while Wi-Fi is checked, the mobile box is set unchecked
                // again before data is disabled.
                if (wifiCheckBox != null && wifiCheckBox.getCheckBox().isChecked())
                {
                    mobileCheckBox.getCheckBox().setChecked(false);
                }
                networkSwitcher.setDataEnabled(this, false);

            }
            apnAdapter.notifyDataSetChanged();
        } else if (type == 2)
        { // 修改wifi网络状态
            if (wifiCheckBox.getCheckBox().isChecked())
            {
                // The Wi-Fi box is set to match what setWifiEnabled2 returned, so a failed enable
                // leaves it unchecked.
                boolean open = NetworkToggle.setWifiEnabled2(this, true);
                if (open)
                {
                    wifiCheckBox.getCheckBox().setChecked(true);
                } else
                {
                    wifiCheckBox.getCheckBox().setChecked(false);
                }
                apnAdapter.notifyDataSetChanged();
                Toast.makeText(this, "Wi-Fi网络正在连接中..", Toast.LENGTH_LONG).show();
                // The box is disabled before WifiWaitThread is started with this activity, so it
                // cannot be toggled again from here in the meantime.
                wifiCheckBox.getCheckBox().setEnabled(false);
                WifiWaitThread wifiThread = new WifiWaitThread(this);
                wifiThread.start();
            } else
            {
                // On disable the same rule applies in reverse: a false return leaves the box
                // checked.
                boolean close = NetworkToggle.setWifiEnabled2(this, false);
                if (close)
                {
                    wifiCheckBox.getCheckBox().setChecked(false);
                } else
                {
                    wifiCheckBox.getCheckBox().setChecked(true);
                }
                // Posts empty message 0 to messageHandler after the Wi-Fi disable attempt.
                messageHandler.sendEmptyMessage(0);
                apnAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {

        // Item ids follow onCreateContextMenu: 0 is net, 1 is wap and 2 is MMS. In every branch,
        // the menu item title is passed to queryApns and to the builder. A non-empty result from
        // queryApns means the APN already exists, and nothing is saved.
        if (item.getItemId() == 0)
        {// net类接入点

            if (ApnUtils.isCmccOperator(this))
            {//中国移动

                Vector v = ApnUtils.queryApns(this, item.getTitle().toString(), "cmnet");
                if (v != null && v.size() > 0)
                {
                    Toast.makeText(this, "接入点已存在", Toast.LENGTH_LONG).show();
                } else
                {
                    DeviceInfo2 info = ApnUtils.buildCmnetApnFromSim(item.getTitle().toString());

                    ApnUtils.saveApn(this, info, true);

                    Toast.makeText(this, "创建接入点成功", Toast.LENGTH_LONG).show();
                }

            } else if (ApnUtils.isUnicomOperator(this))
            {//中国联通

                TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                // The network type reported at this moment chooses between the 3gnet and uninet
                // variants. The menu label was chosen from the Brand setting, so the label and the
                // created APN can name different variants.
                if (manager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS)
                {
                    //3gnet
                    Vector v = ApnUtils.queryApns(this, item.getTitle().toString(), "3gnet");
                    if (v != null && v.size() > 0)
                    {
                        Toast.makeText(this, "接入点已存在", Toast.LENGTH_LONG).show();
                    } else
                    {
                        DeviceInfo2 info = ApnUtils.build3gnetApn(this, item.getTitle().toString());
                        ApnUtils.saveApn(this, info, true);
                        Toast.makeText(this, "创建接入点成功", Toast.LENGTH_LONG).show();
                    }
                } else
                {
                    Vector v = ApnUtils.queryApns(this, item.getTitle().toString(), "uninet");
                    if (v != null && v.size() > 0)
                    {
                        Toast.makeText(this, "接入点已存在", Toast.LENGTH_LONG).show();
                    } else
                    {
                        DeviceInfo2 info = ApnUtils.buildUninetApn(this, item.getTitle().toString());
                        ApnUtils.saveApn(this, info, true);

                        Toast.makeText(this, "创建接入点成功", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (ApnUtils.isTelecomOperator(this))
            {//中国电信

                Vector v = ApnUtils.queryApns(this, item.getTitle().toString(), "ctnet");
                if (v != null && v.size() > 0)
                {
                    Toast.makeText(this, "接入点已存在", Toast.LENGTH_LONG).show();
                } else
                {
                    DeviceInfo2 info = ApnUtils.buildCtwapApn(item.getTitle().toString());
                    ApnUtils.saveApn(this, info, true);
                    Toast.makeText(this, "创建接入点成功", Toast.LENGTH_LONG).show();
                }

            }//end 中国电信
        } else if (item.getItemId() == 1)
        {// wap类接入点

            if (ApnUtils.isCmccOperator(this))
            {//中国移动

                Vector v = ApnUtils.queryApns(this, item.getTitle().toString(), "cmwap");
                if (v != null && v.size() > 0)
                {
                    Toast.makeText(this, "接入点已存在", Toast.LENGTH_LONG).show();
                } else
                {
                    DeviceInfo2 info = ApnUtils.buildCmwapApnFromSim(item.getTitle().toString());
                    ApnUtils.saveApn(this, info, true);
                    Toast.makeText(this, "创建接入点成功", Toast.LENGTH_LONG).show();
                }

            } else if (ApnUtils.isUnicomOperator(this))
            {//中国联通

                TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                // Same network-type choice as in the net branch, here between the 3gwap and uniwap
                // variants.
                if (manager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS)
                {
                    //3gwap
                    Vector v = ApnUtils.queryApns(this, item.getTitle().toString(), "3gwap");
                    if (v != null && v.size() > 0)
                    {
                        Toast.makeText(this, "接入点已存在", Toast.LENGTH_LONG).show();
                    } else
                    {
                        DeviceInfo2 info = ApnUtils.build3gwapApn(this, item.getTitle().toString());
                        ApnUtils.saveApn(this, info, true);
                        Toast.makeText(this, "创建接入点成功", Toast.LENGTH_LONG).show();
                    }
                } else
                {
                    Vector v = ApnUtils.queryApns(this, item.getTitle().toString(), "uniwap");
                    if (v != null && v.size() > 0)
                    {
                        Toast.makeText(this, "接入点已存在", Toast.LENGTH_LONG).show();
                    } else
                    {
                        DeviceInfo2 info = ApnUtils.buildUniwapApn(this, item.getTitle().toString());
                        ApnUtils.saveApn(this, info, true);

                        Toast.makeText(this, "创建接入点成功", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (ApnUtils.isTelecomOperator(this))
            {//中国电信

                Vector v = ApnUtils.queryApns(this, item.getTitle().toString(), "ctwap");
                if (v != null && v.size() > 0)
                {
                    Toast.makeText(this, "接入点已存在", Toast.LENGTH_LONG).show();
                } else
                {
                    DeviceInfo2 info = ApnUtils.buildCtwapApnWithProxy(item.getTitle().toString());
                    ApnUtils.saveApn(this, info, true);
                    Toast.makeText(this, "创建接入点成功", Toast.LENGTH_LONG).show();
                }
            }
        } else if (item.getItemId() == 2)
        {// 彩信接入点

            if (ApnUtils.isCmccOperator(this))
            {//中国移动

                Vector v = ApnUtils.queryApns(this, item.getTitle().toString(), "cmwap");
                if (v != null && v.size() > 0)
                {
                    Toast.makeText(this, "接入点已存在", Toast.LENGTH_LONG).show();
                } else
                {
                    // In the MMS branches the DeviceInfo2 is built by hand here instead of by an
                    // ApnUtils builder, and the title is stored with setSimSerial.
                    String simSerialNumber = item.getTitle().toString();

                    // The operator string is split after its third character. For example, 46002
                    // gives mcc 460 and mnc 02. A value shorter than 5 characters keeps the
                    // defaults set just below.
                    String operator = ApnUtils.getSystemProperty("gsm.sim.operator.numeric");
                    String mcc = "460";
                    String mnc = "00";
                    if (operator.length() >= 5)
                    {
                        mcc = operator.substring(0, 3);
                        mnc = operator.substring(3);
                    }

                    DeviceInfo2 info = new DeviceInfo2();
                    info.setImei("cmwap");
                    info.setSimSerial(simSerialNumber);
                    info.setMcc(mcc);
                    info.setMnc(mnc);
                    info.setSdkVersion("http://mmsc.monternet.com");
                    // The operator code is built from the getters after mcc and mnc are set, so it
                    // follows whichever values were chosen above.
                    info.setOperatorCode(info.getMcc() + info.getMnc());
                    info.setModel("010.000.000.172");
                    info.setBrand("80");
                    info.setPhoneNumber("010.000.000.172");
                    info.setNetworkType("80");
                    info.setAppVersion("mms");

                    // Both hand-built MMS entries in the first two operator branches pass false
                    // here. Every other save in this method passes true.
                    ApnUtils.saveApn(this, info, false);
                    Toast.makeText(this, "创建接入点成功", Toast.LENGTH_LONG).show();
                }

            } else if (ApnUtils.isUnicomOperator(this))
            {//中国联通

                Vector v = ApnUtils.queryApns(this, item.getTitle().toString(), "uniwap");
                if (v != null && v.size() > 0)
                {
                    Toast.makeText(this, "接入点已存在", Toast.LENGTH_LONG).show();
                } else
                {
                    String simSerialNumber = item.getTitle().toString();

                    TelephonyManager tm = ApnUtils.getTelephonyManager(this);
                    // This branch takes the operator code from the TelephonyManager network
                    // operator, not from the system property. It uses the same 5-character rule
                    // with its own defaults.
                    String operator = tm.getNetworkOperator();
                    String mcc = "460";
                    String mnc = "01";
                    if (operator.length() >= 5)
                    {
                        mcc = operator.substring(0, 3);
                        mnc = operator.substring(3);
                    }

                    DeviceInfo2 info = new DeviceInfo2();
                    info.setImei("uniwap");
                    info.setSimSerial(simSerialNumber);
                    info.setMcc(mcc);
                    info.setMnc(mnc);
                    info.setSdkVersion("http://mmsc.myuni.com.cn");
                    info.setOperatorCode(info.getMcc() + info.getMnc());
                    info.setModel("010.000.000.172");
                    info.setBrand("80");
                    info.setPhoneNumber("010.000.000.172");
                    info.setNetworkType("80");
                    info.setAppVersion("mms");

                    ApnUtils.saveApn(this, info, false);

                    Toast.makeText(this, "创建接入点成功", Toast.LENGTH_LONG).show();
                }
            } else if (ApnUtils.isTelecomOperator(this))
            {//中国电信

                Vector v = ApnUtils.queryApns(this, item.getTitle().toString(), "ctwap");
                if (v != null && v.size() > 0)
                {
                    Toast.makeText(this, "接入点已存在", Toast.LENGTH_LONG).show();
                } else
                {
                    String simSerialNumber = item.getTitle().toString();

                    DeviceInfo2 info = new DeviceInfo2();
                    info.setImei("#777");
                    info.setSimSerial(simSerialNumber);
                    info.setSdkVersion("http://mmsc.vnet.mobi");
                    info.setRemark("vnet.mobi");
                    // In the third operator's MMS branch, mcc and mnc are fixed values and are not
                    // read from the device.
                    info.setMcc("460");
                    info.setMnc("03");
                    info.setModel("010.000.000.200");
                    info.setOperatorCode(info.getMcc() + info.getMnc());
                    info.setBrand("80");
                    info.setPhoneNumber("010.000.000.200");
                    info.setNetworkType("80");
                    info.setAppVersion("mms");

                    ApnUtils.saveApn(this, info, true);
                    Toast.makeText(this, "创建接入点成功", Toast.LENGTH_LONG).show();
                }
            }
        }

        // The superclass result is returned for every item, after the handling above.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 统计事件
        FlurryAgent.logEvent("VN_tools");
        this.setTitle("实用工具");
        // NetworkToggle is used here as a shared instance. onItemSelected calls it for mobile
        // data, and uses its static method for Wi-Fi.
        networkSwitcher = NetworkToggle.getInstance();

        apnListView = new ListView(this);
        apnAdapter = new FashtionAdapter(this);
        apnListView.setAdapter(apnAdapter);
        apnListView.setFadingEdgeLength(0);
        // A zero cache color hint stops the list from drawing a solid background while scrolling.
        // The zero fading edge length removes the faded edges at the list ends.
        apnListView.setCacheColorHint(0);
        apnListView.setOnItemClickListener(this);
        registerForContextMenu(apnListView);
        setContentView(apnListView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo)
    {

        // The default labels are used for the first operator and for any unrecognised operator.
        String apn1 = "中国移动cmnet";
        String apn2 = "中国移动cmwap";
        String apn3 = "中国移动彩信";

        this.getSystemService(Context.TELEPHONY_SERVICE);

        if (ApnUtils.isUnicomOperator(this))
        {//中国联通

            // For the second operator, the stored Brand value picks the net and wap labels. For
            // any value other than these two, apn1 and apn2 keep the defaults, and only apn3
            // changes.
            String brand = SettingsStore2.getInstance().getString("Brand");
            if ("50000".equals(brand))
            {
                apn1 = "中国联通uninet";
                apn2 = "中国联通uniwap";
            } else if ("70000".equals(brand))
            {
                apn1 = "中国联通3gnet";
                apn2 = "中国联通3gwap";
            }

            apn3 = "中国联通彩信";
        } else if (ApnUtils.isTelecomOperator(this))
        {//中国电信
            apn1 = "中国电信ctnet";
            apn2 = "中国电信ctwap";
            apn3 = "中国电信彩信";
        } else
        {
            apn1 = "中国移动cmnet";
            apn2 = "中国移动cmwap";
            apn3 = "中国移动彩信";
        }

        // The ids 0, 1 and 2 are the values that onContextItemSelected checks to decide which APN
        // to create.
        menu.add(0, 0, 0, apn1);
        menu.add(0, 1, 0, apn2);
        menu.add(0, 2, 0, apn3);

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // Rows are identified only by position. Positions 2 and 3, and any beyond 6, do nothing in
        // this handler.
        if (position == 0)
        { // 无操作

        } else if (position == 1)
        { // 网络接入点
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("选择网络接入点");
            builder.setIcon(R.drawable.ic_launcher);
            // 动态加载apn列表
            String[] items = new String[]{"中国移动cmnet", "中国移动cmwap"};

            //检测电信卡和联通卡，并配置接入点
            TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            // The two labels are replaced according to the operator, and for one operator also by
            // UMTS network type. The same array is then given to FashtionItemClickListener, so its
            // entries must stay in net, wap order.
            if (ApnUtils.isUnicomOperator(this))
            {//中国联通

                if (manager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS)
                {
                    //3g
                    items[0] = "中国联通3gnet";
                    items[1] = "中国联通3gwap";
                } else
                {
                    items[0] = "中国联通uninet";
                    items[1] = "中国联通uniwap";
                }
            } else if (ApnUtils.isTelecomOperator(this))
            {//中国电信

                items[0] = "中国电信ctnet";
                items[1] = "中国电信ctwap";
            }

            if (items == null)
            {
                Toast.makeText(this, "接入点选择失败", Toast.LENGTH_LONG).show();
            } else
            {
                builder.setItems(items, new FashtionItemClickListener(this, items));
                builder.show();
            }
        } else if (position == 4)
        {// 打开创建接入点菜单

            // Opens the same menu that a long press shows, anchored to the tapped row.
            this.openContextMenu(view);
        } else if (position == 5)
        { // 导出APN列表
            // Positions 5 and 6 both use the fixed file path, so an export followed by an import
            // restores the saved set.
            exportApns();
        } else if (position == 6)
        { // 导入APN列表
            importApns();
        }
    }

    @Override
    protected void onStart()
    {
        // The Flurry session opens before the superclass start, and onStop closes it. This keeps
        // the event logged in onCreate inside a session on later starts.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        // 停止统计
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

}
