/*
 * Opens the pick dialogs for the city and brand screen, choosing the dialog by the clicked view's
 * id (0 to 5). Province and city, and operator and brand, are chained: the second choice is
 * refused with a toast until the first one is set on the activity. Each list is loaded on the
 * activity just before its dialog is shown, and the id is passed along so the dialog knows which
 * choice it fills.
 */
package cn.com.tc.assistant.act;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/*
 * 城市数据监听
 */
final class CityBrandClickListener implements View.OnClickListener {
	/**
	 * Package-visible and final so the confirm listener built with this object can reach the
	 * activity.
	 */
	final ZActChangeCityBrand brand;

	CityBrandClickListener(ZActChangeCityBrand brand) {
		this.brand = brand;
	}

	@Override
	public final void onClick(View v) {
		final int id = v.getId();

		// Ids outside 0 to 5 fall through every branch and do nothing.
		if (id == 0) {
			brand.loadProvinces();
			ZActChangeCityBrand.showChoiceDialog(brand, "请选择省份", brand.provinceNames, id);
		} else if (id == 1) {
			// A city list only makes sense after a province name is set, so a null name shows a
			// toast and opens no dialog.
			if (brand.provinceName == null) {
				Toast.makeText(brand, "请先选择省份", Toast.LENGTH_SHORT).show();
			} else {
				brand.loadCityInfo();
				ZActChangeCityBrand.showChoiceDialog(brand, "请选择城市", brand.oldCityNames, id);
			}
		} else if (id == 2) {
			brand.loadOperatorInfo();
			ZActChangeCityBrand.showChoiceDialog(brand, "请选择运营商", brand.operatorNames, id);
		} else if (id == 3) {
			if (brand.operatorName == null) {
				Toast.makeText(brand, "请先选择运营商", Toast.LENGTH_SHORT).show();
			} else {
				brand.loadBrandInfo();
				ZActChangeCityBrand.showChoiceDialog(brand, "请选择品牌", brand.brandNames, id);
			}
		} else if (id == 4) {
			// The month-day choices come from a static helper rather than a list loaded on the
			// activity.
			ZActChangeCityBrand.showChoiceDialog(brand, "请选择月结日", ZActChangeCityBrand.getMonthDays(brand), id);
		} else if (id == 5) {
			// The field is replaced with a new field on each click, so only the latest dialog's
			// input is reachable from the activity.
			brand.phoneInput = new EditText(brand);
			brand.phoneInput.setFadingEdgeLength(11);
			// Caps the entry at 11 characters, and the key listener with no sign and no decimal
			// point lets only digits in.
			InputFilter[] filters = { new InputFilter.LengthFilter(11) };
			brand.phoneInput.setFilters(filters);
			brand.phoneInput.setKeyListener(new DigitsKeyListener(false, false));
			new AlertDialog.Builder(brand)
					.setTitle("请选填手机号")
					.setMessage("填写号码信息便于更精确的进行数据统计同时不会泄露您个人隐私")
					.setView(brand.phoneInput)
					.setPositiveButton("确认", new MsisdnConfirmListener(CityBrandClickListener.this))
					.setNegativeButton("取消", null).show();
		}
	}
}
