package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;

/**
 * Shows one fixed question, written as HTML, in a WebView.
 */
public class Imag extends Activity {

	String imageUrl = "http://192.168.1.92/mvg/controlpanel/uploadfolder/questionimages/20ans.png";

	private final String htmlText = " <p>A thermodynamic system undergoes cyclic process ABCDA as shown in Fig. the work done by the system in the cycle is:</p>\r\n\r\n<p><img alt=\"\" src=\"http://192.168.1.92/mvg/controlpanel/uploadfolder/questionimages/question18.png \" style=\"height:160px; width:180px\" /></p>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imag);

		  WebView webView = findViewById(R.id.webView1);
		  // Relative URLs would resolve against the app assets. The img src is absolute, so the
		  // image is fetched over the network.
		  webView.loadDataWithBaseURL("file:///android_asset/",htmlText,"text/html", "utf-8", null);

	}

	/**
	 * Supplies a Drawable for an image source when HTML is parsed with
	 * Html.fromHtml. The source string is what's contained in the
	 * 
	 * <img src='' />
	 * 
	 * tag. A known source is mapped to a drawable resource; any other
	 * source returns null.
	 * 
	 */
	private class ImageGetter implements Html.ImageGetter {

		@Override
		public Drawable getDrawable(String source) {
			// Only an exact match on the source string gets an image.
			if (source.equals("hughjackman.jpg")) {

				Drawable d = Imag.this.getResources().getDrawable(R.drawable.ic_drawer);
				// Html only draws a drawable within its bounds. Without setBounds it would have
				// zero size and stay invisible.
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			} else {
				return null;
			}
		}
	}
}
