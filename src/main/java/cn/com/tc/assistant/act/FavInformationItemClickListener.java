/*
 * Item click listener for the favorites list. It takes the Announcement at the clicked position
 * and builds an announcement page URL from its id, fixed bid, cid and client-version values, the
 * device property and the UID, PID, city, brand and carrier values from SettingsStore2. It then
 * opens ZActFavDetail with that URL in the favurl extra.
 */
package cn.com.tc.assistant.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import unnamed.Announcement;
import unnamed.ApnUtils;
import unnamed.ServerHost;
import unnamed.SettingsStore2;

final class FavInformationItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    
    private ZActFavInformation information;
    
    FavInformationItemClickListener(ZActFavInformation information) {
        this.information=information;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index, so favorites must line up with the list rows.
        Announcement announce = (Announcement)information.favorites.get(position);
        String aid = announce.getAnnounceId();
        String bid = "123";
        String cid = "4501110";
        String ua = ApnUtils.getSystemProperty("ro.product.device");
        String cv = "ANDROIDZFT_4.5.0";
        SettingsStore2 settings = SettingsStore2.getInstance();
        // Settings values are concatenated as returned, so a null value appears in the URL as the
        // text null.
        String uid = "UID="+settings.getValue("UID")+"&";
        String pid = "pid="+settings.getValue("PID")+"&";
        String cityid = "cityid="+settings.getValue("CITYID")+"&";
        String brand = "brand="+settings.getValue("Brand")+"&";
        String carrier = "c="+settings.getValue("Carrier")+"&";
        String aidStr = "aid="+aid;
        String uastr = "ua="+ua+"&";
        StringBuilder sb = new StringBuilder();
        // Each parameter segment carries its own trailing &, and aid is appended last without one,
        // so the query never ends in a stray separator.
        sb.append(ServerHost.resolve("http://p.portal.example/bizcontrol/announce.jsp?"));
        sb.append(uid);
        sb.append("bid="+bid+"&");
        sb.append("cid="+cid+"&");
        sb.append(pid);
        sb.append(cityid);
        sb.append(brand);
        sb.append(carrier);
        sb.append(uastr);
        sb.append("cv="+cv+"&");
        sb.append(aidStr);
        String url = sb.toString();
        Intent intent = new Intent(information, ZActFavDetail.class);
        intent.putExtra("favurl", url);
        information.startActivity(intent);
    }
    
}
