/*
 * Builds a BaseMessage of type WlClientVersionUpdateService that carries a Lang field taken from
 * the device locale.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

final class FetchRequest extends BaseMessage
{
    public FetchRequest(Context context,Settings2 settings)
    {
        super(context,settings);
        setMsgType("WlClientVersionUpdateService");
        
		// A language outside this list falls back to the first entry, so a device set to "pt"
		// sends "en".
		String[] supLangs = { "en", "zh", "ja", "ko", "de", "fr", "ru", "it", "es" };
		String defaultLang = Locale.getDefault().getLanguage();
		boolean match = false;
		for(int i=0;i<supLangs.length;i++){
			if(supLangs[i].equals(defaultLang)){
				match = true;
				break;
			}
		}
		if(!match){
			defaultLang = supLangs[0];
		}
		
        put("Lang", defaultLang);// 取系统当前语言，不支持则使用英语
    }
}
