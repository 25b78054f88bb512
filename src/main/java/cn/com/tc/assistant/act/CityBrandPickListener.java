/*
 * Stores the item picked in one of the city and brand choice dialogs and shows it in the matching
 * value view. pickType names the field, from 0 for province to 4 for balance day. Province and
 * carrier picks also preselect the first entry of the dependent list, so the city or brand shown
 * follows the new choice.
 */
package cn.com.tc.assistant.act;

import android.content.DialogInterface;

import unnamed.CarrierTables;
import unnamed.RegionInfo;

final class CityBrandPickListener implements DialogInterface.OnClickListener {

  private ZActCityBrand cityBrand;
  private int pickType;

  CityBrandPickListener(ZActCityBrand cityBrand, int pickType) {
    super();
    this.cityBrand = cityBrand;
    this.pickType = pickType;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Store the item picked in the dialog and show it in the matching field
    if (pickType == 0) {
      cityBrand.cityCode = cityBrand.provinceNames[which];
      cityBrand.provinceCode = "" + cityBrand.dataManager.getProvinceCode(which);
      cityBrand.valueViews[0].setText(cityBrand.cityCode);
      // The lines below read cityNames and cityItems at index 0 after selectProvince has run for
      // the new province.
      ZActCityBrand.selectProvince(cityBrand, cityBrand.provinceNames[which]);
      cityBrand.city = cityBrand.cityNames[0];
      cityBrand.provinceName = "" + ((RegionInfo) cityBrand.cityItems.get(0)).code;
      cityBrand.valueViews[1].setText(cityBrand.city);
    } else if (pickType == 1) {
      cityBrand.city = cityBrand.cityNames[which];
      cityBrand.provinceName = "" + ((RegionInfo) cityBrand.cityItems.get(which)).code;
      // 所在城市
      cityBrand.valueViews[1].setText(cityBrand.city);
    } else if (pickType == 2) {
      cityBrand.carrier = cityBrand.carriers[which];
      cityBrand.carrierCode = CarrierTables.OPERATOR_NAMES[which][1];
      cityBrand.valueViews[2].setText(cityBrand.carrier);
      ZActCityBrand.chooseCarrier(cityBrand, cityBrand.carrier);
      cityBrand.brandIndex = which;
      cityBrand.brand = cityBrand.brandNames[0];
      cityBrand.brandCode = CarrierTables.MOBILE_PLANS[which][1];
      cityBrand.valueViews[3].setText(cityBrand.brand);
    } else if (pickType == 3) {
      cityBrand.brand = cityBrand.brandNames[which];
      // Brand codes are read at odd indexes of the carrier's MOBILE_PLANS row: pick 0 reads index
      // 1, and pick 2 reads index 5.
      cityBrand.brandCode = CarrierTables.MOBILE_PLANS[cityBrand.carrierIndex][which * 2 + 1];
      cityBrand.valueViews[3].setText(cityBrand.brand);
    } else if (pickType == 4) {
      // Picks are zero-based, so the first item stores day "1".
      cityBrand.selectedDay = "" + (which + 1);
      cityBrand.valueViews[4].setText(cityBrand.selectedDay + " 日");
    }
  }

}
