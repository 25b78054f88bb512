/*
 * Shows the saved favorites as a list. buildLayout loads Announcement objects through
 * FavoriteStore, turns each into a row map with title, summary and an arrow drawable, and binds
 * the rows to fav_list_item with a SimpleAdapter. Row position i matches favorites index i, so the
 * item click listener can reach the chosen Announcement.
 */
package cn.com.tc.assistant.act;

import cn.com.tc.assistant.R;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.tc.assistant.compenents.ZTitleBar;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Announcement;
import unnamed.FavoriteStore;

public class ZActFavInformation extends ZActBase {
   private ArrayList favoriteRows;
   /**
    * Kept at package visibility and in the same order as favoriteRows, so a clicked position
    * indexes straight into it.
    */
   ArrayList favorites;
   private ListView listView;
   private AdapterView.OnItemClickListener itemClickListener = new FavInformationItemClickListener(this);

   @Override
   public final void refresh() {
      super.refresh();
   }

   @Override
   protected final void buildLayout(boolean z) {
      super.buildLayout(false);

      try {
         this.favorites = FavoriteStore.loadFavorites(this);
         if(this.favorites != null && this.favorites.size() > 0) {
            this.favoriteRows = new ArrayList(this.favorites.size());

            for(int i = 0; i < this.favorites.size(); ++i) {
               HashMap row = new HashMap();
               row.put("title", ((Announcement)this.favorites.get(i)).getTitle());
               row.put("content", ((Announcement)this.favorites.get(i)).getSummary());
               // SimpleAdapter binds an Integer to an ImageView as a drawable resource, so this
               // shows the arrow icon.
               row.put("nextpage", Integer.valueOf(R.drawable.ic_arrow_right));
               this.favoriteRows.add(row);
            }
         }
      } catch (Exception e) {
         // A failure while loading leaves favoriteRows null or partly filled; the null case is
         // handled below.
         e.printStackTrace();
      }

      // An empty list keeps the adapter usable when there are no favorites.
      if(this.favoriteRows == null) {
         this.favoriteRows = new ArrayList();
      }

      ZTitleBar titleBar = new ZTitleBar(this, R.drawable.title_favorite);
      this.headerLayout.addView(titleBar);
      this.listView = new ListView(this);
      // A zero divider height and a transparent cache hint let the item layout's own background
      // show.
      this.listView.setDividerHeight(0);
      this.listView.setCacheColorHint(0);
      this.listView.setFadingEdgeLength(0);
      this.listView.setOnItemClickListener(this.itemClickListener);
      SimpleAdapter adapter = new SimpleAdapter(this, this.favoriteRows, R.layout.fav_list_item,
              new String[]{"title", "content", "nextpage"},
              new int[]{R.id.fav_item_title, R.id.fav_item_content, R.id.fav_item_next});
      this.listView.setAdapter(adapter);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.setMargins((int)((float)7 * density), (int)((float)7 * density), (int)((float)7 * density), (int)((float)7 * density));
      this.contentLayout.addView(this.listView, params);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }
}
