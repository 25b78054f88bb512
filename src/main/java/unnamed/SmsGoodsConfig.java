/*
 * Loads the SMS exchange goods list from an XML file in the app files directory, inside a folder
 * for each city and brand setting, and caches it. getSmsGoods parses the file with ApnXmlParser on
 * first use, turns each goods element whose ExchangeType is SMS into an OfferInfo, and reads the
 * tabStyle element. Later calls return the cached list.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public final class SmsGoodsConfig extends ContextHolder
{
  private boolean loaded = false;
  private int tabStyle = -1;
  private ArrayList items;

  public SmsGoodsConfig(Context ctx)
  {
    super(ctx);
  }

  public final ArrayList getSmsGoods()
  {
    // A missing file or a failed parse leaves items null and loaded false, so the next call tries
    // again.
    if ((this.items == null) && (!this.loaded))
    {
      SettingsStore2 preferences = SettingsStore2.getInstance();
      // The path is the files directory, then the CITYID setting, then the Brand setting, then a
      // fixed file name.
      String smsCfgPath = this.context.getFilesDir().getAbsolutePath() + "/" + preferences.getString("CITYID") + "/" + preferences.getString("Brand") + "/TFRZEEUZZBNVE";
        if (new File(smsCfgPath).exists()) {
            try {
                FileInputStream _inputStream = new FileInputStream(smsCfgPath);
                ApnXmlParser _xmlParser = new ApnXmlParser();
                XmlElement _xmlElem;
                try {
                    _xmlElem = _xmlParser.parse(_inputStream);
                } finally {
                    // The stream is closed even when parsing throws.
                    _inputStream.close();
                }

                items = new ArrayList(10);

                for (int i = 0; i < _xmlElem.getChildCount(); i++) {
                    XmlElement _item = _xmlElem.getChild(i);

                    if (_item.getName().equalsIgnoreCase("goods")) {
                        String _exchangeType = _item.findValue("ExchangeType");
                        // Only goods whose ExchangeType equals SMS exactly, including case, are
                        // kept.
                        if (_exchangeType.equals("SMS")) {
                            OfferInfo _sitem = new OfferInfo();
                            _sitem.fillFrom(_item);
                            items.add(_sitem);
                        }
                    } else if (_item.getName().equalsIgnoreCase("tabStyle")) {
                        // A tabStyle value that is not an integer throws NumberFormatException,
                        // and the whole list is discarded.
                        tabStyle = Integer.parseInt(_item.getValue());
                    }
                }
                items.trimToSize();
                _xmlElem.clear();
                loaded = true;
            }
            catch (Exception ex)
            {
                // Partial results are dropped, so callers get null rather than half a list.
                if (items != null) {
                    items.clear();
                    items = null;
                }
                ex.printStackTrace();
            }
        }
    }
    return items;
  }
}
