/*
 * Lets the user design a Colorful widget on a preview drawn over the current wallpaper: colors for
 * the right, left, background and clock parts, black or white text, whether the clock shows, and
 * background opacity. Each color button opens ColorPickerDialogFragment seeded with that button's
 * current tint and a view code, and the fragment calls back onColorPicked, which tints the
 * matching preview views. The preview views themselves hold all the chosen state; confirm() reads
 * them back, stores them in SharedPreferences under the widget id, asks ColorfulWidgetProvider to
 * redraw and start the update service, then returns the id as RESULT_OK. Across recreation the
 * same values travel through the instance-state bundle.
 */
package com.brinevan.egypt.colorful;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.brinevan.egypt.R;

/**
 * The configuration screen for the Colorful widget.
 */
public class ColorfulConfigActivity extends Activity implements ColorPickerDialogFragment.ColorPickerListener {

	private String logTag= ColorfulConfigActivity.class.getSimpleName();
	
	/**
	 * Read from the launching intent only in loadExtras(), so it holds 0 until confirm() runs and
	 * sendResult() must come after loadExtras().
	 */
	private int widgetId;

	private Button confirmButton, leftButton, rightButton, clockButton,backgroundButton;
	private View bgColorView, rightColorView, leftColorView, whiteBgView,clockLayout, 
	clockWhiteView, clockBlackView;
	private Switch blackSwitch, clockSwitch;
	private TextView hourText, minuteText;
	private SeekBar opacitySlider;

	/**
	 * The button passed to showColorPicker is also the view whose tint becomes the dialog's
	 * starting color, so each button has to carry the tint of the part it edits.
	 */
	View.OnClickListener clickListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_background:
				showColorPicker(backgroundButton,ColorPickerDialogFragment.BACKGROUND);
				break;
			case R.id.btn_clock:
				showColorPicker(clockButton,ColorPickerDialogFragment.CLOCK);
				break;
			case R.id.btn_confirm:
				confirm();
				break;
			case R.id.btn_left:
				showColorPicker(leftButton,ColorPickerDialogFragment.LEFT);
				break;
			case R.id.btn_right:
				showColorPicker(rightButton,ColorPickerDialogFragment.RIGHT);
				break;
				}

		}
	};

	/**
	 * Each widget gets its own preference file named by its id in decimal, for example widget 42
	 * writes to the file "42". commit() writes synchronously, so the values are stored before
	 * confirm() moves on to redraw the widgets.
	 */
	private void saveTheme(int widgetId, int colorRight, int colorBg, int colorClock, int colorLeft, int bgOpacity, boolean blacked, boolean showClock){

		Log.e(logTag, "bgOpacity: " +bgOpacity );

		Context context=getApplicationContext();
		SharedPreferences sharedPreferences=context.getSharedPreferences(Integer.toString(widgetId) ,Context.MODE_PRIVATE);
		Log.e(logTag, "updateWidgetTheme: WidgetID "+widgetId);
		SharedPreferences.Editor editor=sharedPreferences.edit(); 
		editor.putInt("colorRight", colorRight);
		editor.putInt("colorBg", colorBg );
		editor.putInt("colorClock", colorClock );
		editor.putInt("colorLeft", colorLeft);
		editor.putInt("bgOpacity", bgOpacity);
		editor.putBoolean("blacked", blacked);
		editor.putBoolean("showClock", showClock);
		editor.commit();
	}

	/**
	 * Order matters: loadExtras() must read the id and save the theme before the provider redraws,
	 * and the result must be set before finish().
	 */
	private void confirm(){
		loadExtras();
		ColorfulWidgetProvider.initWidgetUI(getApplicationContext());
		ColorfulWidgetProvider.startUpdateService(getApplicationContext());
		sendResult();
		finish();
	}
	

	
	private void loadExtras(){
		//Extra to get extra
		Intent intent = getIntent();
		
		// Reset to invalid first so an intent without extras ends in the finish() below rather
		// than saving under a stale id.
		widgetId=AppWidgetManager.INVALID_APPWIDGET_ID;
		
		Bundle bundle= intent.getExtras(); 
		if (bundle != null) {
			widgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

			// Tints can only be read back on API 21 and above; on older versions nothing is saved,
			// though the id is still read.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				int colorRight = rightColorView.getBackgroundTintList().getDefaultColor();
				int colorBg = bgColorView.getBackgroundTintList().getDefaultColor();
				// The clock color comes from clockButton; onColorPicked gives the button and both
				// clock preview views the same tint, so any of them would do.
				int colorClock = clockButton.getBackgroundTintList().getDefaultColor();
				int colorLeft = leftColorView.getBackgroundTintList().getDefaultColor();
				// Raw progress in the range 0 to 256 is stored, not the alpha derived from it.
				int bgOpacity = opacitySlider.getProgress(); 
				saveTheme(						widgetId, colorRight, colorBg, colorClock, colorLeft, 
												bgOpacity, blackSwitch.isChecked(), clockSwitch.isChecked());
			}
		}
		// finish() only schedules the close, so confirm() still carries on with its remaining
		// calls after this.
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
	}

	/**
	 * The widget host keeps the new widget only if it gets RESULT_OK with the same
	 * EXTRA_APPWIDGET_ID; this replaces the RESULT_CANCELED set in onCreate.
	 */
	private void sendResult(){
		// Make sure we pass back the original appWidgetId
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		setResult(RESULT_OK, resultValue);
	}

	
	public void initViews(){
		clockLayout = findViewById(R.id.clock_layout);
		whiteBgView = findViewById(R.id.bg_white);
		rightColorView = findViewById(R.id.color_right);
		leftColorView = findViewById(R.id.color_left);
		bgColorView = findViewById(R.id.color_bg);
		clockWhiteView = findViewById(R.id.clock_white);
		clockBlackView = findViewById(R.id.clock_black);

		confirmButton= findViewById(R.id.btn_confirm);
		leftButton= findViewById(R.id.btn_left);
		rightButton= findViewById(R.id.btn_right);
		clockButton= findViewById(R.id.btn_clock);
		backgroundButton= findViewById(R.id.btn_background);

		hourText= findViewById(R.id.Hourtv_egClock);
		minuteText= findViewById(R.id.Mintv_egClock);

		final FrameLayout layout = findViewById(R.id.frameWallpapaer);
		clockSwitch= findViewById(R.id.switch_Clock);
		blackSwitch= findViewById(R.id.switch_Text);
		opacitySlider = findViewById(R.id.slider_opacity);

		// Alpha is progress divided by 256, so 128 gives 0.5 and the maximum of 256 gives fully
		// opaque 1.0.
		opacitySlider.setMax(256);
        
		// The preview sits on the wallpaper so colors are judged in place; setBackground only
		// exists from API 16, hence the older setBackgroundDrawable branch.
		Drawable wallpaperDrawable=WallpaperManager.getInstance(this).getDrawable();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			layout.setBackgroundDrawable(wallpaperDrawable);
		} else{
			layout.setBackground(wallpaperDrawable);
		}
		
		confirmButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		backgroundButton.setOnClickListener(clickListener);
		clockButton.setOnClickListener(clickListener);
		leftButton.setOnClickListener(clickListener);

		opacitySlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			float alpha = progress/256.0f;
				bgColorView.setAlpha(alpha );
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		
		// Besides the text color, the switch swaps which of the two clock views is visible; both
		// always carry the same tint, so the clock color survives the swap.
		blackSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					hourText.setTextColor(getResources().getColor(R.color.black));
					minuteText.setTextColor(getResources().getColor(R.color.black));
					clockWhiteView .setVisibility(View.INVISIBLE);
					clockBlackView .setVisibility(View.VISIBLE);
				}else{
					hourText.setTextColor(getResources().getColor(R.color.white));
					minuteText.setTextColor(getResources().getColor(R.color.white));
					clockBlackView .setVisibility(View.INVISIBLE);
					clockWhiteView .setVisibility(View.VISIBLE);
				}
			}
		});
		
		// Checked hides the white background but keeps its space; unchecked removes it with GONE
		// and hides the clock layout while it still takes room.
		clockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					whiteBgView.setVisibility(View.INVISIBLE);
					clockLayout.setVisibility(View.VISIBLE);
				}else{
					whiteBgView.setVisibility(View.GONE);
					clockLayout.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	/**
	 * Nothing to undo: no tint changes until a color is confirmed, and the dialog cancels itself.
	 */
	@Override
	public void onPickerCancelled(final DialogFragment dialog) {

	}

	@Override
	public void onColorPicked(final DialogFragment dialog, final int color, final int viewOrder) {


		Log.e(logTag, "color: "+color );

		Log.e(logTag, "ColorStateList: "+ColorStateList.valueOf(color) );


		// update the view background according to the selected view
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Codes come from ColorPickerDialogFragment; RIGHT is 0, which is also what the dialog
			// reads when its arguments are empty.
			switch (viewOrder) {
			case ColorPickerDialogFragment.RIGHT:
				rightButton.setBackgroundTintList(ColorStateList.valueOf(color));
				rightColorView.setBackgroundTintList(ColorStateList.valueOf(color));
				break;

			case ColorPickerDialogFragment.BACKGROUND:
				bgColorView.setBackgroundTintList(ColorStateList.valueOf(color));
				backgroundButton.setBackgroundTintList(ColorStateList.valueOf(color));
				break;

			case ColorPickerDialogFragment.CLOCK:
				clockWhiteView.setBackgroundTintList(ColorStateList.valueOf(color));
				clockBlackView.setBackgroundTintList(ColorStateList.valueOf(color));
				clockButton.setBackgroundTintList(ColorStateList.valueOf(color));
				break;
				
			case ColorPickerDialogFragment.LEFT:
				leftButton.setBackgroundTintList(ColorStateList.valueOf(color));	
				leftColorView.setBackgroundTintList(ColorStateList.valueOf(color));	
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Below API 21 the bundle stays empty, so the dialog reads 0 for both past color and view
	 * order and a confirmed pick is routed as RIGHT.
	 */
	public void showColorPicker(View view,int viewOrder) {

		Log.e(logTag, "pickColorDialog: viewOrder "+viewOrder );
		Bundle args=new Bundle();
		// put the the view color  in the bundle
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ColorStateList colorStateList = view.getBackgroundTintList();
			int defaultColor = colorStateList.getDefaultColor();
			args.putInt("past_color", defaultColor);
			args.putInt("view_order", viewOrder);
		}
		// Create an instance of the dialog fragment and show it
		ColorPickerDialogFragment dialog = new ColorPickerDialogFragment();
		dialog.setArguments(args);
		// The fragment casts this activity to ColorPickerListener in onAttach, which is why the
		// activity implements that interface.
		dialog.show(getFragmentManager(), "ColorPickerDialogFragment");
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews(), whose findViewById calls would otherwise find
		// nothing.
		setContentView(R.layout.widget_colorful_config);

		// Set the result to CANCELED.  This will cause the widget host to cancel
		// out of the widget placement if the user presses the back button.
		setResult(RESULT_CANCELED);

		// Wires the buttons, slider and switches once per creation; restored state is applied
		// later by onRestoreInstanceState.
		initViews();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Keys match those written in onSaveInstanceState; each saved color is put back on
			// both the button and its preview views, mirroring onColorPicked.
			rightButton .setBackgroundTintList(ColorStateList.valueOf(savedInstanceState.getInt("colorRightState")));
			rightColorView .setBackgroundTintList(ColorStateList.valueOf(savedInstanceState.getInt("colorRightState")));
			bgColorView .setBackgroundTintList(ColorStateList.valueOf(savedInstanceState.getInt("colorBgState")));
			backgroundButton.setBackgroundTintList(ColorStateList.valueOf(savedInstanceState.getInt("colorBgState")));
			clockWhiteView .setBackgroundTintList(ColorStateList.valueOf(savedInstanceState.getInt("colorClockState")));
			clockBlackView .setBackgroundTintList(ColorStateList.valueOf(savedInstanceState.getInt("colorClockState")));
			clockButton.setBackgroundTintList(ColorStateList.valueOf(savedInstanceState.getInt("colorClockState")));
			leftButton .setBackgroundTintList(ColorStateList.valueOf(savedInstanceState.getInt("colorLeftState")));
			leftColorView .setBackgroundTintList(ColorStateList.valueOf(savedInstanceState.getInt("colorLeftState")));
			// setChecked fires the switch listeners, so text color and visibility of the preview
			// follow along.
			blackSwitch.setChecked(savedInstanceState.getBoolean("blackedState"));
			clockSwitch.setChecked(savedInstanceState.getBoolean("clockVisibleState"));
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The animated setProgress overload needs API 24; the default 256 means fully opaque
			// when no value was saved, and below API 24 the slider keeps whatever progress it
			// already has.
			opacitySlider.setProgress(savedInstanceState.getInt("opacityProgress",256), true);
				}
			// Alpha is recomputed from the slider here as well, so the background preview matches
			// even when no progress change was reported.
			float alpha = opacitySlider.getProgress()/256.0f;
		    bgColorView.setAlpha(alpha );
		}
	}

	// invoked when the activity may be temporarily destroyed, save the instance state here
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Colors are read from the preview views and clockButton, the same sources
			// loadExtras() uses, so a restored screen saves the same theme.
			outState.putInt("colorRightState", rightColorView.getBackgroundTintList().getDefaultColor());
			outState.putInt("colorBgState", bgColorView.getBackgroundTintList().getDefaultColor());
			outState.putInt("colorClockState", clockButton.getBackgroundTintList().getDefaultColor());
			outState.putInt("colorLeftState", leftColorView.getBackgroundTintList().getDefaultColor());
			outState.putBoolean("blackedState", blackSwitch.isChecked());
			outState.putBoolean("clockVisibleState", clockSwitch.isChecked());
			outState.putInt("opacityProgress", opacitySlider.getProgress());
		}
	}


}
