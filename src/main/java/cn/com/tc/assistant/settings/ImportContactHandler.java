/*
 * On message 10000, merges the ticked rows of the contact list into selectedList, saves them as
 * one comma-separated setting, and closes the screen. numberMap holds a tick for each row index,
 * and dataList holds the row maps with their number entry. selectedList entries are maps keyed the
 * same way. Any exception is printed and the screen stays open.
 */
package cn.com.tc.assistant.settings;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

final class ImportContactHandler extends Handler
{
    private ImportConactList contactList;

    ImportContactHandler(final ImportConactList contactList)
    {
        this.contactList = contactList;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        case 10000:
            try
            {
                for (int k = 0; k < contactList.numberMap.size(); k++)
                {
                    // Keys are looked up as 0 to size-1. A missing key unboxes null and throws,
                    // which lands in the catch.
                    if (((Boolean) contactList.numberMap.get(k)).booleanValue())
                    {
                        boolean numIsExist = false;
                        for (int i = 0; i < contactList.selectedList.size(); i++)
                        {
                            if (((HashMap) contactList.dataList.get(k)).get("number").equals(
                                    ((HashMap) contactList.selectedList.get(i)).get("number")))
                            {
                                numIsExist = true;
                            }
                        }
                        // A number already in selectedList is skipped, so importing the same
                        // contact twice keeps a single entry.
                        if (numIsExist == false)
                        {
                            HashMap map = new HashMap();
                            map.put("number", ((HashMap) contactList.dataList.get(k)).get("number"));
                            contactList.selectedList.add(map);
                        }
                    }
                }
                int itemCount = contactList.selectedList.size();
                String displayNames = "";
                if (itemCount > 0)
                {
                    // For numbers 100 and 200 this yields "100,200": a comma follows every item
                    // except the last.
                    for (int i = 0; i < itemCount; i++)
                    {
                        if (i < itemCount - 1)
                        {
                            displayNames = displayNames + ((HashMap) contactList.selectedList.get(i)).get("number") + ",";
                        }
                        else
                        {
                            displayNames = displayNames + ((HashMap) contactList.selectedList.get(i)).get("number");
                        }
                    }
                }
                else
                {
                    // With no numbers selected, the stored key is removed rather than set to an
                    // empty string.
                    contactList.prefHelper.remove("ESettingAutoIpCallNotNumbers");
                }
                if (!"".equals(displayNames))
                {
                    contactList.prefHelper.putString("ESettingAutoIpCallNotNumbers", displayNames);
                }
                contactList.prefHelper.commit();
                contactList.finish();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            break;
        }
    }
}
