package cn.com.tc.assistant.settings;

import android.content.DialogInterface;

final class HallChoiceDialogListener implements DialogInterface.OnClickListener
{
    private ZHallDuiZhangSetting hallSetting;

    HallChoiceDialogListener(final ZHallDuiZhangSetting hallSetting)
    {
        this.hallSetting = hallSetting;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    	if(which == DialogInterface.BUTTON_POSITIVE){
			String disableCommands="";
			String labels="";
			int item = 0;
			for (int i = 0; i < hallSetting.smsChecked.length; i++) {
				if(!hallSetting.smsChecked[i])
				{
					item++;
					if(i < hallSetting.smsChecked.length-1){
						disableCommands=disableCommands+hallSetting.smsCommands[i]+",";
					}else{
						disableCommands=disableCommands+hallSetting.smsCommands[i];
					}
				}
				else{
					if(labels.length()<=0){
						labels=labels+hallSetting.smsLabels[i];
					}else{
						labels=labels+","+hallSetting.smsLabels[i];
					}
				}
			}
			if(disableCommands.length()>0){
				// A trailing comma is left when the last unchecked item is not the final row. For
				// example, checked [false,false,true] over commands x,y,z builds "x,y," and this
				// trims it to "x,y".
				if(disableCommands.endsWith(",")){
					disableCommands = disableCommands.substring(0, disableCommands.length()-1);
				}
			}
			if(hallSetting.smsChecked.length == item){
				hallSetting.handler.sendEmptyMessage(10000);
			}else{
				if(!"".equals(labels)){
					hallSetting.typeScreen.setSummary("("+labels+")");
				}
				hallSetting.prefStore.putString("disable_command", disableCommands);
				hallSetting.prefStore.commit();
			}
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			dialog.dismiss();
		}
    }
}
