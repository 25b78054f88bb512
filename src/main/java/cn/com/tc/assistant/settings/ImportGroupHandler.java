/*
 * On message 10000, appends the number of each ticked row to groupMembers unless the group's
 * containsNumber check flags it. It then saves bossInfo through dataBuffer and closes the screen.
 * numberMap keys are read as 0 to size-1, and dataList is indexed the same way. Any exception,
 * including a missing key, is printed and the screen stays open.
 */
package cn.com.tc.assistant.settings;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

final class ImportGroupHandler extends Handler
{
    private ImportGroupConactList groupList;

    ImportGroupHandler(final ImportGroupConactList groupList)
    {
        this.groupList = groupList;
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
                for (int k = 0; k < groupList.numberMap.size(); k++)
                {
                    if (((Boolean) groupList.numberMap.get(k)).booleanValue())
                    {
                        boolean numIsExist = false;
                        for (int i = 0; i < groupList.groupMembers.size(); i++)
                        {
                            if (groupList.group.containsNumber(((HashMap) groupList.dataList.get(k)).get("number").toString()))
                            {
                                numIsExist = true;
                            }
                        }
                        if (numIsExist == false)
                        {
                            groupList.groupMembers.add(((HashMap) groupList.dataList.get(k)).get("number").toString());
                        }
                    }
                }
                // The save runs once after all additions, and finish follows only when the save
                // returns without throwing.
                groupList.dataBuffer.save(groupList.bossInfo);
                groupList.finish();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            break;
        }
    }
}
