/*
 * Applies a choice from one of the settings pickers to the activity's fields and labels.
 * pickerType selects the picker: 0 province, 1 city, 2 operator, 3 brand and 4 balance day; any
 * other value does nothing. Picking a province or an operator also calls the activity's reselect
 * method and defaults the city or brand to entry 0.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;

import unnamed.RegionInfo;
import unnamed.CarrierTables;
import unnamed.Logger;

final class RegionPickListener implements android.content.DialogInterface.OnClickListener {
    private ZActChangeCityBrand brand;
    private int pickerType;

    RegionPickListener(ZActChangeCityBrand brand, int pickerType) 
    {
        this.brand = brand;
        this.pickerType = pickerType;//回调方法用于标记从哪里启用的 面板
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    	if (pickerType == 0)
		{
			brand.provinceName = brand.provinceNames[which];
			brand.newPid = brand.dataLoader.getProvinceCode(which) + "";
			brand.labelViews[0].setText(brand.provinceName); 
			// The city defaults below are read after selectProvince, from index 0 of oldCityNames
			// and cityList.
			brand.selectProvince(brand.provinceNames[which]);
			Logger.info((new StringBuilder()).append("========provincesName==").append(brand.provinceName).toString());
			brand.cityName = brand.oldCityNames[0];
			brand.newCityId =((RegionInfo)brand.cityList.get(0)).code +"";
			brand.labelViews[1].setText(brand.cityName);
		} else if (pickerType == 1) {
			brand.cityName = brand.oldCityNames[which];
			brand.newCityId =((RegionInfo)brand.cityList.get(which)).code +"";
			brand.labelViews[1].setText(brand.cityName);
		} else if (pickerType == 2)
		{
			brand.operatorName = brand.operatorNames[which];
			brand.newCarrier =CarrierTables.OPERATOR_NAMES[which][1];
			brand.labelViews[2].setText(brand.operatorName); 
			brand.selectOperator(brand.operatorName);
			brand.brandName = brand.brandNames[0];
			// Column 1 is the code of the first brand for the chosen operator, matching which * 2
			// + 1 with which = 0 in the brand picker.
			brand.newBrand = CarrierTables.MOBILE_PLANS[which][1];
			brand.labelViews[3].setText(brand.brandName);
		}else if (pickerType == 3) {
			brand.brandName = brand.brandNames[which];
			// Brand codes sit at odd columns of the operator's row: brand choice 2 reads column 2
			// * 2 + 1 = 5.
			brand.newBrand = CarrierTables.MOBILE_PLANS[brand.operatorIndex][which * 2 + 1];
			brand.labelViews[3].setText(brand.brandName);
		}else if (pickerType ==4) { 
			// Choice indices start at zero, so item 0 stores day "1" and item 14 stores "15".
			brand.newBalanceDay = (which+1)+"";
			brand.labelViews[4].setText(brand.newBalanceDay+" 日");
		}
    }
}
