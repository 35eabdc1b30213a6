/*
 * Detail screen for one list item: it sets up a toolbar whose back arrow closes the activity, then
 * reads the position and name sent by the caller. Positions 0 to 7 each pick an image and a
 * details string resource. The name is shown both as the toolbar title and as the heading text.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Lead_DetailPage extends Activity {
    int strPos;
    String strTitle;

    TextView tv_title, tv_details;
    ImageView detail_image;
    Toolbar mToolbar;
    /**
     * Follows the same order as the branches in onCreate: index 0 is the curriculum image and
     * indices 1 to 7 are the shared logo image.
     */
    public static int[] prgmImages = { R.drawable.cmc_curriculum, R.drawable.mobile_logo_test,
            R.drawable.mobile_logo_test, R.drawable.mobile_logo_test, R.drawable.mobile_logo_test,
            R.drawable.mobile_logo_test, R.drawable.mobile_logo_test, R.drawable.mobile_logo_test };

    public Lead_DetailPage() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmcis_lead_detailpage);

        /* START SETUP TOOLBAR */
        mToolbar = findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        mToolbar.setLogo(R.drawable.app_logo); // Set Image (Logo)
        mToolbar.setNavigationIcon(R.drawable.back_arrow_white_32); // Set Image (back)
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // Click event on Back button
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity returns to whichever screen launched it.
                finish();
            }
        });

        /* END SETUP TOOLBAR */
        tv_title = findViewById(R.id.title);
        tv_details = findViewById(R.id.details);
        detail_image = findViewById(R.id.detail_image);

        // Retrieve the position and name passed by the calling activity
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when "pos" is missing, so a caller that omits it gets the first entry;
        // the extras bundle itself must not be null.
        strPos = extras.getInt("pos");
        strTitle = extras.getString("name");

        System.out.println("strPos---" + strPos);

        // Set values on toolbar and Textview.
        mToolbar.setTitle(strTitle);
        // A position outside 0 to 7 matches no branch, leaving the image and details at their
        // layout defaults while the title is still set.
        if (strPos == 0) {
            detail_image.setImageResource(R.drawable.cmc_curriculum);
            tv_details.setText(getResources().getString(R.string.soft_skil_train_dts));
        } else if (strPos == 1) {
            detail_image.setImageResource(R.drawable.mobile_logo_test);
            tv_details.setText(getResources().getString(R.string.languages_taught_dts));

        } else if (strPos == 2) {
            detail_image.setImageResource(R.drawable.mobile_logo_test);
            tv_details.setText(getResources().getString(R.string.herbal_garden_dts));

        } else if (strPos == 3) {
            detail_image.setImageResource(R.drawable.mobile_logo_test);
            tv_details.setText(getResources().getString(R.string.extra_curricular_activities_dts));

        }

        else if (strPos == 4) {
            detail_image.setImageResource(R.drawable.mobile_logo_test);
            tv_details.setText(getResources().getString(R.string.leadership_dts));

        }

        else if (strPos == 5) {
            detail_image.setImageResource(R.drawable.mobile_logo_test);
            tv_details.setText(getResources().getString(R.string.ext_visits_dts));

        }

        else if (strPos == 6) {
            detail_image.setImageResource(R.drawable.mobile_logo_test);
            tv_details.setText(getResources().getString(R.string.leaders_history_dts));

        }

        else if (strPos == 7) {
            detail_image.setImageResource(R.drawable.mobile_logo_test);
            tv_details.setText(getResources().getString(R.string.med_fitness_dts));

        }

        // Place the heading
        tv_title.setText(strTitle);
    }

}
