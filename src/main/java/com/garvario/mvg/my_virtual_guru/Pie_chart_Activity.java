/*
 * Draws a four-slice pie chart of one test's result, split into Physics, Chemistry, Biology and
 * Unanswered, from counts passed as intent extras. onCreate turns each count into a percentage of
 * a fixed total of 100 in yValues. setDataForPieChart then pairs yValues with xValues and
 * MY_COLORS by index. Tapping a slice shows its label and value. The next button forwards the
 * test's identity to Review_Test.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Pie_chart_Activity extends Activity {

	PieChart mChart;
	ImageView imgNxt;
	String res_Questions, res_Subject;
	private final BroadcastReceiver mybroadcast = new CheckConnectivity();
	String physics_ans, chemistry_ans, biology_ans, un_ans;
	int percent, percent1, percent2, percent3;
	String subject_val, quest_val, ans_val, type, test_id, exam_name, language_name;
	/**
	 * Colors in xValues order: index 0 is Physics, then Chemistry, Biology and Unanswered.
	 */
	public static final int[] MY_COLORS = {Color.rgb(84, 124, 101), Color.rgb(64, 64, 64), 
		Color.rgb(153, 19, 0), Color.rgb(155, 0, 155) };
	private int[] yValues;

	private String[] xValues = { "Physics","Chemistry","Biology","Unanswered"};
	public static boolean OnPause = false;
	public static boolean OnResume = false;
	/**
	 * Divisor for the percentages; with 100 each percentage equals its count.
	 */
	int total = 100;
	String respone_ans;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pie_chart_activity);
		mChart = findViewById(R.id.chart1);
		imgNxt = findViewById(R.id.img_next);
		
		// The four count extras must be integer strings. Integer.parseInt throws
		// NumberFormatException on null or non-numeric text before the chart is built.
		Bundle i1 = getIntent().getExtras();
		type = i1.getString("res_type");
		test_id = i1.getString("res_test_Id");
		exam_name = i1.getString("exam_name");
		
		language_name = i1.getString("language_name");
	    
	    biology_ans = i1.getString("biology_test");
	    chemistry_ans = i1.getString("chemistry_test");
	    physics_ans = i1.getString("physics_ans");
	    un_ans = i1.getString("un_answer");
	    
	  
		System.out.println("type---"+type);
		System.out.println("test_id---"+test_id);
		System.out.println("exam_name---"+exam_name);
		System.out.println("language_name---"+language_name);
		System.out.println("biology_ans---"+biology_ans);
		System.out.println("chemistry_ans---"+chemistry_ans);
		System.out.println("physics_ans---"+physics_ans);
		System.out.println("un_ans---"+un_ans);
		// Each slice is count*100/total, truncated to an int. With total 100, "37" gives 3700/100
		// = 37; with a total of 120 it would give 30.83, truncated to 30.
		yValues = new int[] {(int)(((float)Integer.parseInt(physics_ans)*100)/(float)total),
				(int)(((float)Integer.parseInt(chemistry_ans)*100)/(float)total),
				(int)(((float)Integer.parseInt(biology_ans)*100)/(float)total),
				(int)(((float)Integer.parseInt(un_ans)*100)/(float)total)};
		
		 	System.out.println("yValues---"+yValues);
		mChart.setDescription("");
		mChart.setRotationEnabled(true);
		mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, int dataSetIndex,
					Highlight h) {
				if (e == null)
					return;
				// The entry's x-index picks the label. getVal is a float, so the toast reads, for
				// example, "Physics is 37.0".
				Toast.makeText(Pie_chart_Activity.this,
						xValues[e.getXIndex()] + " is " + e.getVal(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onNothingSelected() {
			}
		});
		setDataForPieChart();
		
imgNxt.setOnClickListener(new View.OnClickListener() {
			
		
			@Override
			public void onClick(View v) {
				
				// Forwards only the test identity and language; the score counts are not passed
				// on.
				Intent i = new Intent(Pie_chart_Activity.this, Review_Test.class);
		        i.putExtra("res_type",type);
		        i.putExtra("res_test_Id",test_id);
		        i.putExtra("exam_name",exam_name);
		        i.putExtra("language_name",language_name);
		        startActivity(i);
				
			}
		});
		
	}

	/**
	 * Entry i takes yValues[i] at x-index i, so slices, labels and colors line up by position.
	 */
	public void setDataForPieChart() {
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int i = 0; i < yValues.length; i++)
			yVals1.add(new Entry(yValues[i], i));

		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 0; i < xValues.length; i++)
			xVals.add(xValues[i]);

		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int c : MY_COLORS)
			colors.add(c);

		dataSet.setColors(colors);
		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new MyValueFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		mChart.setData(data);
		// Passing null clears any highlighted slice.
		mChart.highlightValues(null);
		mChart.invalidate();
		mChart.animateXY(1400, 1400);
		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(5f);
		
		
	}

	public class MyValueFormatter implements ValueFormatter {
		private DecimalFormat mFormat;

		public MyValueFormatter() {
			// Rounds to a whole number with grouping separators: 37.0 shows "37" and 1234.0 shows
			// "1,234".
			mFormat = new DecimalFormat("###,###,##0"); // no decimals for the pie chart
		}

		@Override
		public String getFormattedValue(float value, Entry entry,
				int dataSetIndex, ViewPortHandler viewPortHandler) {
			return "" + mFormat.format(value);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Must pair with the registration in onResume, or unregisterReceiver throws.
		unregisterReceiver(mybroadcast);
		OnPause = true;
		PackageManager pm = getPackageManager();
		ComponentName compName;
		compName = new ComponentName(this, CheckConnectivity.class);
		// Disables the CheckConnectivity component without killing the app; nothing here enables
		// it again.
		pm.setComponentEnabledSetting(compName,
				PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
		
	}
	
	 @Override
	 protected void onResume() {
		 super.onResume();
		 IntentFilter filter = new IntentFilter();
		 filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		 registerReceiver(mybroadcast, filter); // RegisterReceiver

		 OnResume = true;
	
		 }
	  
}
