/*
 * Opens a single choice dialog for the clicked field of the city and brand form, chosen by view
 * id: 0 province, 1 city, 2 carrier, 3 brand, 4 balance day. The last argument repeats the id,
 * which matches the pick types that CityBrandPickListener handles.
 */
package cn.com.tc.assistant.act;

import android.view.View;
import android.widget.Toast;

final class CityBrandOptionClickListener implements View.OnClickListener {

  private ZActCityBrand cityBrand;

  CityBrandOptionClickListener(ZActCityBrand cityBrand) {
    super();
    this.cityBrand = cityBrand;
  }

  public final void onClick(View v) {
    if (v.getId() == 0) {
      cityBrand.loadProvinces();
      ZActCityBrand.showChoiceDialog(cityBrand, "请选择省份", cityBrand.provinceNames, 0);
    } else if (v.getId() == 1) {
      // City choices need a province first; cityCode is set when a province is picked, so it is
      // null until then.
      if (null == cityBrand.cityCode) {
        Toast.makeText(cityBrand, "请先选择省份", Toast.LENGTH_SHORT).show();
      } else {
        cityBrand.initCities();
        ZActCityBrand.showChoiceDialog(cityBrand, "请选择城市", cityBrand.cityNames, 1);
      }
    } else if (v.getId() == 2) {
      cityBrand.initCarriers();
      ZActCityBrand.showChoiceDialog(cityBrand, "请选择运营商", cityBrand.carriers, 2);
    } else if (v.getId() == 3) {
      // Brands depend on the carrier, so a carrier must be picked first.
      if (null == cityBrand.carrier) {
        Toast.makeText(cityBrand, "请先选择运营商", Toast.LENGTH_SHORT).show();
      } else {
        cityBrand.initBrands();
        ZActCityBrand.showChoiceDialog(cityBrand, "请选择品牌", cityBrand.brandNames, 3);
      }
    } else if (v.getId() == 4) {
      // The balance day picker lists the days from buildDayOptions.
      ZActCityBrand.showChoiceDialog(cityBrand, "请选择月结日", ZActCityBrand.buildDayOptions(cityBrand), 4);
    }
  }

}
