package com.brinevan.egypt.colorful;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.larswerkman.lobsterpicker.LobsterPicker;
import com.larswerkman.lobsterpicker.OnColorListener;
import com.larswerkman.lobsterpicker.sliders.LobsterShadeSlider;
import com.brinevan.egypt.R;

/**
 * Color choice dialog. The host activity must implement ColorPickerListener, and the result goes
 * back with the view order the dialog was opened for.
 */
public class ColorPickerDialogFragment extends DialogFragment {

	/**
	 * The views the dialog can color, as switched on in ColorfulConfigActivity.onColorPicked.
	 */
	public final static int BACKGROUND=1;
	public final static int CLOCK=2;
	public final static int LEFT=3;
	public final static int RIGHT=0;
	

	ColorPickerListener listener;

	/**
	 * Starts as the view's current color, so confirming without a selection keeps it.
	 */
	private int selectedColor;
	private String logTag =ColorPickerDialogFragment.class.getSimpleName();


	private LobsterPicker picker;
	private LobsterShadeSlider shadeSlider;



	public interface ColorPickerListener {
		void onPickerCancelled(DialogFragment dialog);
		void onColorPicked(DialogFragment dialog, int colorVal, int viewToChange);
	}




	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Verify that the host activity implements the callback interface
		try {
			// Instantiate the ColorPickerListener so we can send events to the host
			listener = (ColorPickerListener) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString()
					+ " must implement ColorPickerListener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Use the Builder class for convenient dialog construction

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		// Get the layout inflater
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View pickerView = inflater.inflate(R.layout.widgrt_colorful_picker, null);


		picker = pickerView.findViewById(R.id.lobsterpicker);
		shadeSlider = pickerView.findViewById(R.id.shadeslider);

		// Both values default to 0 when the argument is missing, and 0 selects RIGHT.
		final int pastColor = getArguments().getInt("past_color");
		final int viewOrder = getArguments().getInt("view_order");
		Log.e(logTag, "onCreateDialog: viewOrder "+viewOrder );

		// Shows the view's current color as the history swatch to compare against.
		picker.setHistory(pastColor);
		selectedColor = pastColor;


		// Inflate and set the layout for the dialog

		// Pass null as the parent view because its going in the dialog layout

		builder.setView(pickerView)

		.setMessage("اختار اللون")

		.setPositiveButton("موافق", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Send the positive button event back to the host activity
				listener.onColorPicked(ColorPickerDialogFragment.this,selectedColor, viewOrder);
			}
		})
		.setNegativeButton("الغاء", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				listener.onPickerCancelled(ColorPickerDialogFragment.this);
				ColorPickerDialogFragment.this.getDialog().cancel();
			}
		});


		// Links the shade slider so that changes in shade reach the picker's color.
		picker.addDecorator(shadeSlider);

		picker.addOnColorListener(new OnColorListener() {

			@Override
			public void onColorChanged(int color) {
				Log.e(logTag, "onColorChanged: "+color );

			}

			@Override
			public void onColorSelected(int color) {
				Log.e(logTag, "onColorSelected: "+color );
				// Only a completed selection, not a color change during a drag, updates the value
				// sent on OK.
				selectedColor=color;
			}
		});

 

		return builder.create();

	}

}
