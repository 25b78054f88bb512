/*
 * On message 10000, appends the number of each ticked row to otherMembers unless the otherGroup
 * containsNumber check flags it. It then saves bossInfo through dataBuffer and finishes the
 * screen. Rows are matched by index: numberMap key k pairs with dataList entry k, whose map holds
 * the number.
 */
package cn.com.tc.assistant.settings;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

final class ImportOtherHandler extends Handler
{
    private ImportOhterConactList otherList;

    ImportOtherHandler(final ImportOhterConactList otherList)
    {
        this.otherList = otherList;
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
                for (int k = 0; k < otherList.numberMap.size(); k++)
                {
                    if (((Boolean) otherList.numberMap.get(k)).booleanValue())
                    {
                        boolean numIsExist = false;
                        for (int i = 0; i < otherList.otherMembers.size(); i++)
                        {
                            if (otherList.otherGroup.containsNumber(((HashMap) otherList.dataList.get(k)).get("number").toString()))
                            {
                                numIsExist = true;
                            }
                        }
                        if (numIsExist == false)
                        {
                            otherList.otherMembers.add(((HashMap) otherList.dataList.get(k)).get("number").toString());
                        }
                    }
                }
                // The save runs once after every addition, and finish runs only after it. Any
                // exception, such as a missing numberMap key unboxing null, is printed and leaves
                // the screen open without a save.
                otherList.dataBuffer.save(otherList.bossInfo);
                otherList.finish();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            break;
        }
    }
}
