/*
 * Draws one app's traffic row as a single custom view: a background icon, upload and download
 * arrow icons, the app name, the upload and download texts, and a total label with its value, all
 * at fixed density-scaled offsets. onMeasure sizes the view to the background icon's intrinsic
 * size, shrunk in proportion when the width limit is smaller. onDraw applies the same scale to the
 * canvas so everything shrinks together.
 */
package cn.com.tc.assistant.net.compenent;

import cn.com.tc.assistant.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

public class ZNetPackageNetView extends View {

	private Paint paint = new Paint();

	private Drawable packageIcon;

	private Drawable downloadIcon;

	private Drawable uploadIcon;

	private int iconWidth;

	private int iconHeight;

	private String uploadText = "";

	private String downloadText = "";

	private String totalText = "";

	private String appName;

	private float density;

	private Handler handler = new PackageNetHandler(this);

	public ZNetPackageNetView(Context context, String appName, String uploadText, String downloadText, String totalText) {
		super(context);
		this.appName = appName;
		this.uploadText = uploadText;
		this.downloadText = downloadText;
		this.totalText = totalText;
		this.density = context.getApplicationContext().getResources().getDisplayMetrics().density;
		packageIcon = getResources().getDrawable(R.drawable.app_traffic_row);
		downloadIcon = getResources().getDrawable(R.drawable.arrow_download);
		uploadIcon = getResources().getDrawable(R.drawable.arrow_upload);
		// The background icon's intrinsic size is the view's natural size, and both onMeasure and
		// onDraw scale against it.
		iconWidth = packageIcon.getIntrinsicWidth();
		iconHeight = packageIcon.getIntrinsicHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float scale = 1.0F;
		int parentWidth = getWidth();
		if (parentWidth < iconWidth) {
			// Shrinks uniformly to fit, e.g. a 240 px wide view and a 320 px icon give a scale of
			// 0.75; a wider view keeps scale 1.
			scale = (float) parentWidth / iconWidth;
		}
		canvas.save();
		scale = Math.min(scale, scale);
		canvas.scale(scale, scale, 0.0F, 0.0F);

		packageIcon.setBounds(0, 0, iconWidth, iconHeight);
		packageIcon.draw(canvas);

		canvas.save();
		// Arrow bounds are 16-unit squares scaled by density, so at density 2.0 the upload arrow
		// spans 92 to 124 px across and 68 to 100 px down.
		uploadIcon.setBounds((int) (46.0f * density), (int) (34 * density), (int) (62 * density), (int) (50.0f * density));
		uploadIcon.draw(canvas);
		canvas.restore();

		canvas.save();
		downloadIcon.setBounds((int) (122.0f * density), (int) (34 * density), (int) (138 * density), (int) (50.0f * density));
		downloadIcon.draw(canvas);
		canvas.restore();

		paint.setAntiAlias(true);
		paint.setTextSize(16.0F * density);
		paint.setColor((getResources().getColor(R.color.bottom_bar_text)));
		paint.setTextAlign(Paint.Align.LEFT);
		if (appName != null) {
			// Names longer than nine characters are cut to their first nine plus three dots, e.g.
			// a twelve-character name draws as nine characters and the dots.
			if (appName.length() > 9) {
				String newstr = appName.substring(0, 9) + "...";
				canvas.drawText(newstr, (int) (50.0f * density), (int) (25.0f * density), paint);
			} else {
				canvas.drawText(appName, (int) (50.0f * density), (int) (25.0f * density), paint);
			}
		}

		paint.setTextSize(12.0F * density);
		if (uploadText != null) {
			canvas.drawText(uploadText, (int) (60.0f * density), (int) (48.0f * density), paint);
		}

		if (downloadText != null) {
			canvas.drawText(downloadText, (int) (135.0f * density), (int) (48.0f * density), paint);
		}
		paint.setTextSize(16.0F * density);
		canvas.drawText("\u603b\u91cf", (int) (220.0f * density), (int) (25.0f * density), paint);
		paint.setTextSize(12.0F * density);
		if (totalText != null) {
			canvas.drawText(totalText, (int) (220.0f * density), (int) (50.0f * density), paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		float scale = 1.0F;
		// Mode 0 is MeasureSpec.UNSPECIFIED, where the width has no limit, so no shrinking is
		// applied.
		if ((widthMode != 0) && (widthSize < iconWidth)) {
			scale = (float) widthSize / iconWidth;
		}

		setMeasuredDimension(resolveSize((int) (scale * iconWidth), widthMeasureSpec), resolveSize((int) (scale * iconHeight), heightMeasureSpec));

	}

}
