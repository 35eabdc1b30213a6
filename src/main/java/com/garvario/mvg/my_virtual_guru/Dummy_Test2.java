/*
 * Shows a school-style home screen with a rotating banner, a scrolling news line, three
 * collapsible panels under three header texts, and a small menu of floating buttons. Clicking a
 * header hides the panel recorded in openLayout and, if the clicked panel was not visible, grows
 * it into view. ScaleAnimToShow and ScaleAnimToHide do the animating by changing the panel's
 * bottom margin on each frame, and their constructors write openLayout, so building one also
 * updates which panel counts as open. The second panel fills a grid through GridCustomAdapter,
 * whose cells open a detail screen with the cell's position and label.
 */
package com.garvario.mvg.my_virtual_guru;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Dummy_Test2 extends Activity {

    /**
     * Eight grid labels; a label's index is the position GridCustomAdapter passes on when that
     * cell is clicked.
     */
    String[] prgmNameList = {"SOFT SKILL TRAINING", "LANGUAGES TAUGHT", "HERBAL GARDEN", "EXTRA-CURRICULAR", "LEADERSHIP PROGRAMS", "EXTERNAL VISITS", "LEADERS FROM HISTORY", "MEDICAL FITNESS"};
    /**
     * Eight drawable ids, one per label in prgmNameList; the adapter keeps this array, but getView
     * draws the same drawable in every cell.
     */
    public static int[] prgmImages = {R.drawable.mobile_logo_test, R.drawable.mobile_logo_test, R.drawable.mobile_logo_test, R.drawable.mobile_logo_test, R.drawable.mobile_logo_test, R.drawable.mobile_logo_test, R.drawable.mobile_logo_test, R.drawable.mobile_logo_test,};
    ViewFlipper flipper1;
    /**
     * Each id becomes one full-size ImageView in flipper1, added in this order.
     */
    int[] images = {R.drawable.smaple_banner, R.drawable.smaple_banner2, R.drawable.banner_marine};
    LinearLayout panel1, panel2, panel3, panel4, panel5, panel6, panel7, panel8, panel9;
    /**
     * Panel currently shown, or null; set by the ScaleAnimToShow constructor and cleared by the
     * ScaleAnimToHide constructor, and read by hideThemAll to know what to collapse.
     */
    View openLayout;
    ExpandableListView expandableListView;
    MyExpandableListAdapter myExpandableListAdapter;
    List<String> groupList;
    /**
     * Both maps are keyed by a group title from groupList; init fills childMap only.
     */
    HashMap<String, List<String>> childMap, childMap1;
    Button btn_submit;
    TextView LearnToday, leadTommorow, aboutUs, latest_news;
    LinearLayout ll, ll_child, ll_infant;
    LinearLayout ll_adt_ssr, ll_adultMeal, ll_childMeal, ll_child_ssr, ll_inf_ssr, ll_infantMean, lnrlayouttravel, single_review_flight;
    GridView gView_lead_Tomorrow;
    private FloatingActionButton fab_main, fab_sort, fab_contact, fab_close, fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dummy_actitivity2);

        flipper1 = findViewById(R.id.flipper1);
        latest_news = findViewById(R.id.latest_news);
        panel1 = findViewById(R.id.panel1);
        panel2 = findViewById(R.id.panel2);
        panel3 = findViewById(R.id.panel3);
        LearnToday = findViewById(R.id.text1);
        leadTommorow = findViewById(R.id.text2);
        aboutUs = findViewById(R.id.text3);
        gView_lead_Tomorrow = findViewById(R.id.gridView_lead_tomo);


        fab = findViewById(R.id.up_listview);
        fab_main = findViewById(R.id.sort_listview1);
        fab_sort = findViewById(R.id.sort_listview);
        fab_contact = findViewById(R.id.filter_listview);
        fab_close = findViewById(R.id.up_listview_close);

        // Children are added after flipping starts, so the first flip happens once images exist
        // and the 3000 ms interval below applies.
        flipper1.startFlipping();
        for (int i = 0;i<images.length;i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(images[i]);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            flipper1.addView(imageView);
        }
        flipper1.setFlipInterval(3000);
        flipper1.setAutoStart(true);
        // A TextView with marquee ellipsizing only scrolls while it is selected, so selecting it
        // starts the news ticker if the layout sets marquee.
        latest_news.setSelected(true);

        LearnToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is read before hideThemAll runs, so it reflects whether this panel
                // was showing before the click.
                int panelHeight = panel1.getVisibility();

                // This makes the header a toggle: if panel1 was open, hideThemAll collapses it and
                // the check below skips reopening; if another panel was open, that one collapses
                // and panel1 grows in.
                hideThemAll();
                //I realized that this value will be either 0 when it is visible or 8 when it is hidden
                //so, I use the variable for being checking
                if (panelHeight != 0) {
                    // With these arguments ScaleAnimToShow scales Y from 0 to 1 over 500 ms and
                    // sets openLayout to panel1.
                    panel1.startAnimation(new ScaleAnimToShow(1, 1, 1, 0, 500, panel1, true));
                }
            }
        });
        leadTommorow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int panelHeight = panel2.getVisibility();

                hideThemAll();
                //I realized that this value will be either 0 when it is visible or 8 when it is hidden
                //so, I use the variable for being checking
                if (panelHeight != 0) {
                    panel2.startAnimation(new ScaleAnimToShow(1, 1, 1, 0, 500, panel2, true));
                }
                // A new adapter is created on every click of this header, even when the click only
                // closes panel2.
                gView_lead_Tomorrow.setAdapter(new GridCustomAdapter(Dummy_Test2.this, prgmNameList, prgmImages));
            }
        });
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int panelHeight = panel3.getVisibility();

                hideThemAll();
                //I realized that this value will be either 0 when it is visible or 8 when it is hidden
                //so, I use the variable for being checking
                if (panelHeight != 0) {
                    panel3.startAnimation(new ScaleAnimToShow(1, 1, 1, 0, 500, panel3, true));
                }
            }
        });
        // Fills groupList and childMap from string resources and literals; nothing else in
        // onCreate depends on it.
        init();

        // Expands the button menu: the four secondary buttons appear and the trigger button is
        // removed from layout.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab_close.setVisibility(View.VISIBLE);
                fab_sort.setVisibility(View.VISIBLE);
                fab_contact.setVisibility(View.VISIBLE);
                fab_main.setVisibility(View.VISIBLE);
                fab.setVisibility(View.GONE);
            }
        });

        // Reverses the expand step, leaving only the trigger button visible.
        fab_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab.setVisibility(View.VISIBLE);
                fab_sort.setVisibility(View.GONE);
                fab_contact.setVisibility(View.GONE);
                fab_main.setVisibility(View.GONE);
                fab_close.setVisibility(View.GONE);
            }
        });

        fab_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact screen; the application context is used for the intent, while
                // startActivity is the activity's own.
                Intent intent = new Intent(getApplicationContext(), CmcQuickContact.class);
                startActivity(intent);
            }
        });

        fab_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ParentLogin.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Builds three groups and the child text lists for them; the first list prefixes each entry
     * with a resource title and a blank line.
     */
    private void init() {
        groupList = new ArrayList<String>();
        childMap = new HashMap<String, List<String>>();
        childMap1 = new HashMap<String, List<String>>();

        String cur = getResources().getString(R.string.curriculum);
        List<String> childList = new ArrayList<>();
        childList.add(cur + "\n\n" + getResources().getString(R.string.curriculum_dts));
        childList.add(getResources().getString(R.string.attendance) + "\n\n" + getResources().getString(R.string.attend_dts));
        childList.add(getResources().getString(R.string.attendance) + "\n\n" + "EXAMPLE ACADEMY is situated at the foot hills of Sample Ridge with a quiet and peaceful setting which provides the ideal ambience for learning. EXAMPLE ACADEMY is a paradise of learning for your child, encompassing technological aids");
        childList.add(getResources().getString(R.string.attendance) + "\n\n" + "EXAMPLE ACADEMY is situated at the foot hills of Sample Ridge with a quiet and peaceful setting which provides the ideal ambience for learning. EXAMPLE ACADEMY is a paradise of learning for your child, encompassing technological aids");
        childList.add(getResources().getString(R.string.attendance) + "\n\n" + "EXAMPLE ACADEMY is situated at the foot hills of Sample Ridge with a quiet and peaceful setting which provides the ideal ambience for learning. EXAMPLE ACADEMY is a paradise of learning for your child, encompassing technological aids");

        List<String> childList1 = new ArrayList<String>();

        childList1.add("EXAMPLE ACADEMY is situated at the foot hills of Sample Ridge with a quiet and peaceful setting which provides the ideal ambience for learning. EXAMPLE ACADEMY is a paradise of learning for your child, encompassing technological aids");
        childList1.add("EXAMPLE ACADEMY is situated at the foot hills of Sample Ridge with a quiet and peaceful setting which provides the ideal ambience for learning. EXAMPLE ACADEMY is a paradise of learning for your child, encompassing technological aids");
        List<String> childList2 = new ArrayList<String>();
        childList2.add("EXAMPLE ACADEMY is situated at the foot hills of Sample Ridge with a quiet and peaceful setting which provides the ideal ambience for learning. EXAMPLE ACADEMY is a paradise of learning for your child, encompassing technological aids");
        childList2.add("EXAMPLE ACADEMY is situated at the foot hills of Sample Ridge with a quiet and peaceful setting which provides the ideal ambience for learning. EXAMPLE ACADEMY is a paradise of learning for your child, encompassing technological aids");

        List<String> childList3 = new ArrayList<String>();
        childList3.add("CBSE CURRICULUM");
        childList3.add("ATTENDANCE");
        childList3.add("BUS FACILITY");
        childList3.add("UNIFORM");
        childList3.add("FOOD");
        childList3.add("FUN PARK");
        childList3.add("DAY CARE");
        childList3.add("LIVE WATCH");
        childList3.add("MOBILE APP");
        childList3.add("CALL MY CHILD");


        List<String> childList4 = new ArrayList<String>();
        List<String> childList5 = new ArrayList<String>();

        groupList.add("Learn Today");
        groupList.add("Lead Tomorrow");
        groupList.add("About Us");

        // Keys are taken from groupList itself, so looking up childMap with groupList.get(i)
        // always matches for i from 0 to 2.
        childMap.put(groupList.get(0), childList);
        childMap.put(groupList.get(1), childList1);
        childMap.put(groupList.get(2), childList2);

    }


    /**
     * Runs the same toggle as the three header listeners, chosen by the clicked view's id; an id
     * other than text1, text2 or text3 does nothing.
     */
    private void hideOthers(View view) {
        if (view.getId() == R.id.text1) {
            int panelHeight = panel1.getVisibility();
            // Only this branch makes panel1 visible before hiding the others; the show animation
            // would also do this in its constructor.
            if (panelHeight != 0)
                panel1.setVisibility(View.VISIBLE);
            hideThemAll();
            //I realized that this value will be either 0 when it is visible or 8 when it is hidden
            //so, I use the variable for being checking
            if (panelHeight != 0) {
                panel1.startAnimation(new ScaleAnimToShow(1, 1, 1, 0, 500, panel1, true));
            }
        } else if (view.getId() == R.id.text2) {
            int panelHeight = panel2.getVisibility();

            hideThemAll();
            //I realized that this value will be either 0 when it is visible or 8 when it is hidden
            //so, I use the variable for being checking
            if (panelHeight != 0) {
                panel2.startAnimation(new ScaleAnimToShow(1, 1, 1, 0, 500, panel2, true));
            }
        } else if (view.getId() == R.id.text3) {
            int panelHeight = panel3.getVisibility();

            hideThemAll();
            //I realized that this value will be either 0 when it is visible or 8 when it is hidden
            //so, I use the variable for being checking
            if (panelHeight != 0) {
                panel3.startAnimation(new ScaleAnimToShow(1, 1, 1, 0, 500, panel3, true));
            }
        }
    }

    /**
     * Starts a collapse on whichever of the three panels openLayout points to; when nothing is
     * open it returns at once.
     */
    private void hideThemAll() {
        if (openLayout == null) {
            return;
        }
        if (openLayout == panel1) {
            panel1.startAnimation(new ScaleAnimToHide(1, 1, 1, 0, 500, panel1, true));
        }
        if (openLayout == panel2) {
            panel2.startAnimation(new ScaleAnimToHide(1, 1, 1, 0, 500, panel2, true));
        }
        if (openLayout == panel3) {
            panel3.startAnimation(new ScaleAnimToHide(1, 1, 1, 0, 500, panel3, true));
        }
    }

    /**
     * Collapses a panel by scaling it and pushing its bottom margin negative until the following
     * views close over it; with vanishAfter it becomes GONE on the final frame.
     */
    public class ScaleAnimToHide extends ScaleAnimation {
        private View mView;
        private LinearLayout.LayoutParams mLayoutParams;
        private int mMarginBottomFromY, mMarginBottomToY;
        private boolean mVanishAfter = false;

        public ScaleAnimToHide(float fromX, float toX, float fromY, float toY, int duration, View view, boolean vanishAfter) {
            super(fromX, toX, fromY, toY);
            setDuration(duration);
            // Creating this animation clears openLayout at once, before any frame runs, which
            // hideThemAll callers rely on before they may show another panel.
            openLayout = null;
            mView = view;
            mVanishAfter = vanishAfter;
            mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            int height = mView.getHeight();
            // For fromY 1 and toY 0 these become bottomMargin and -bottomMargin - height; with
            // height 200 and margin 0 the margin moves from 0 to -200.
            mMarginBottomFromY = (int) (height * fromY) + mLayoutParams.bottomMargin - height;
            mMarginBottomToY = (int) (0 - ((height * toY) + mLayoutParams.bottomMargin)) - height;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Frames before the end move the margin linearly; at t = 0.5 in the example above the
            // margin is -100.
            if (interpolatedTime < 1.0f) {
                int bottomMarginOffset = mMarginBottomFromY + (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime);

                mLayoutParams.setMargins(mLayoutParams.leftMargin, mLayoutParams.topMargin, mLayoutParams.rightMargin, bottomMarginOffset);
                mView.getParent().requestLayout();
            } else if (mVanishAfter) {
                // The final frame leaves the margin at its last value and removes the view from
                // layout; ScaleAnimToShow later restarts from a negative margin and ends at 0.
                mView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Grows a panel into view by scaling it and bringing its bottom margin from minus its height
     * back to 0, and records the panel as openLayout.
     */
    public class ScaleAnimToShow extends ScaleAnimation {
        private View mView;
        private LinearLayout.LayoutParams mLayoutParams;
        private int mMarginBottomFromY, mMarginBottomToY;
        private boolean mVanishAfter = false;

        public ScaleAnimToShow(float fromX, float toX, float fromY, float toY, int duration, View view, boolean vanishAfter) {
            // From and to are swapped so the panel grows into view
            super(toX, fromX, toY, fromY);
            // Set in the constructor, so the panel counts as open as soon as the animation object
            // exists.
            openLayout = view;
            setDuration(duration);
            mView = view;
            mVanishAfter = vanishAfter;
            mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Made visible before the height is read, and the height read here fixes the margin
            // range for the whole animation.
            mView.setVisibility(View.VISIBLE);
            int height = mView.getHeight();
            mMarginBottomFromY = 0;
            // The from value is 0 and the to value is the height, so the formula below runs from
            // -height up to 0.
            mMarginBottomToY = height;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (interpolatedTime <= 1.0f) {
                // This equals height * t - height. For example, height 200 at t = 0.25 gives -150,
                // and t = 0.5 gives -100. The last frame, t = 1, sets the margin back to 0.
                int bottomMarginOffset = (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime) - mMarginBottomToY;
                mLayoutParams.setMargins(mLayoutParams.leftMargin, mLayoutParams.topMargin, mLayoutParams.rightMargin, bottomMarginOffset);
                mView.getParent().requestLayout();
            }
        }
    }

    /**
     * Turns the parallel label and image arrays into grid cells; each cell launches the detail
     * screen when clicked.
     */
    private class GridCustomAdapter extends BaseAdapter {
        String[] result;
        Context context;
        int[] imageId;
        private LayoutInflater inflater = null;

        public GridCustomAdapter(Dummy_Test2 mainActivity, String[] prgmNameList, int[] prgmImages) {
            result = prgmNameList;
            context = mainActivity;
            imageId = prgmImages;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // One cell per label, eight with the arrays above.
            return result.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a label, so getItem(3) yields 3.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class Holder {
            TextView tv;
            ImageView img;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new Holder is made on every call and is not attached to the row, so it only groups
            // the two lookups below.
            Holder holder = new Holder();
            View rowView;

            // A fresh row is inflated on every call; with a null root the layout params of the
            // row's XML root are not applied.
            rowView = inflater.inflate(R.layout.grid_data_lead_tomorrow, null);
            holder.tv = rowView.findViewById(R.id.lable);
            holder.img = rowView.findViewById(R.id.grid_icon);

            holder.tv.setText(result[position]);
            holder.img.setImageResource(R.drawable.mobile_logo_test);
            // Boxed copy of the position for the click listener; the listener also reads position
            // directly, since it is final.
            final Integer pos = position;
            rowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Passes the cell position under "pos" and its label under "name", so the
                    // detail screen gets both from one click.
                    Intent i = new Intent(getApplicationContext(), Lead_DetailPage.class);
                    i.putExtra("pos", pos);
                    i.putExtra("name",result[position]);
                    startActivity(i);
                    System.out.println("abs--position--pos--" + pos.toString());
                    System.out.println("abs--position-12---" + result[position]);
                }
            });

            // Logged on every cell build, so scrolling or redrawing the grid prints one line per
            // visible cell.
            System.out.println("abs--position----" + position);
            return rowView;
        }

    }

}
