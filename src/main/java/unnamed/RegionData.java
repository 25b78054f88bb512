/*
 * Builds a two-level province and city list from ZftNative, whose entries are "code,name" strings.
 * loadRegions must run before the getters give data: until then getProvinceCount returns 0 and
 * getProvince returns null. Each province and city becomes a RegionInfo with its code, its name
 * and two hz2py forms of the name.
 */
package unnamed;

import android.content.Context;

import com.data.ZftNative;

import java.util.ArrayList;
import java.util.Vector;

public final class RegionData {
    private Vector provinces;
    private Context context;
    public RegionData(Context context) {
        this.context=context;
    }
    public final RegionInfo getProvince(int index) {
        return provinces != null ? (RegionInfo) provinces.elementAt(index) : null;
    }

    /**
     * 加载区域
     */
    public final void loadRegions() {
    	//方案只实现到省市二级
        int count;
        RegionInfo pInfo, cInfo;
        // Each call starts a new list; if an entry fails, the exception is caught and the
        // provinces added before it stay, without the failing one.
        provinces = new Vector(31);
        int provinceCode;
        try {	
        	ArrayList provinces_list=ZftNative.getprovinces();
            count = provinces_list.size();
            for (int index = 0; index < count; index++) {
    			// Splits on commas, taking field 0 as the integer code and field 1 as the name, so
    			// "12,Name" gives code 12; a missing comma or a non-numeric code throws and ends
    			// the load.
    			provinceCode=Integer.valueOf(((String)provinces_list.get(index)).split(",")[0]);
    			String pName = ((String)provinces_list.get(index)).split(",")[1];
                pInfo = new RegionInfo(provinceCode, pName, ZftNative.hz2py(pName,0,0,0,0),ZftNative.hz2py(pName,1,0,0,0));
                ArrayList cities_list=ZftNative.getcities(provinceCode);
                
                int cityCount = cities_list.size();
                for (int cityIndex = 0; cityIndex < cityCount; cityIndex++) {
                	int code=Integer.valueOf(((String)cities_list.get(cityIndex)).split(",")[0]);
            		String name = ((String)cities_list.get(cityIndex)).split(",")[1];
            		String fullname=ZftNative.hz2py(name,0,0,0,0);
            		String shortname=ZftNative.hz2py(name,1,0,0,0);
                	cInfo = new RegionInfo(code, name, fullname,shortname);
                    // The children list is created only when a province has at least one city, so
                    // a province without cities keeps null children.
                    if (pInfo.children == null) {
                        pInfo.children = new Vector(10);
                    }
                    pInfo.children.addElement(cInfo);
                }
                provinces.addElement(pInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得省份数量
     */
    public final int getProvinceCount() {
        return provinces != null ? provinces.size() : 0;
    }

    /**
     * 取得省份编码
     *
     * @param index 索引
     */
    public final int getProvinceCode(int index) {
        // Needs loaded data and an in-range index, since getProvince returns null before loading
        // and throws for a bad index.
        return this.getProvince(index).code;
    }
}
