/*
 * Shows a switch that toggles the sponsorship section. When checked, the label reads "Switch is
 * ON" and linear_sponsor is visible; when unchecked, the label reads "Switch is OFF" and the
 * section is gone. onCreateView inflates fragment_sponsorship, attaches the listener, and then
 * applies the starting state itself.
 */
package com.garvario.mvg.my_virtual_guru;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

public class SponserShipFragment extends Fragment {

    private CountDownTimer countDownTimer;
    /**
     * One minute: 1 × 60000 milliseconds.
     */
    private long timeCountInMilliSeconds = 1 * 60000;

    private enum TimerStatus {
        STARTED,
        STOPPED
    }
    private TimerStatus timerStatus = TimerStatus.STOPPED;

    private ProgressBar progressBarCircle;
    private EditText editTextMinute;
    private TextView textViewTime;
    private ImageView imageViewReset;
    private ImageView imageViewStartStop;

    Switch switchButton,switchButton2;
    TextView textView,textView2;
    Button btn_Edit;

    String switchOn = "Switch is ON";
    String switchOff = "Switch is OFF";


    LinearLayout linear_sponsor;

    public SponserShipFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_sponsorship, container, false);

        switchButton= v.findViewById(R.id.switchButton);
        textView= v.findViewById(R.id.textView);
        linear_sponsor = v.findViewById(R.id.linear_sponsor);


        // setChecked runs before the listener is attached, so it triggers no callback; the block
        // after the listener applies the matching state by hand.
        switchButton.setChecked(false);

        // For change the local name of ON OFF
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    textView.setText(switchOn);
                    linear_sponsor.setVisibility(View.VISIBLE);

                }else {
                    textView.setText(switchOff);
                    linear_sponsor.setVisibility(View.GONE);


                }

            }
        });

        // Mirrors the listener for the initial state; because the switch was just set to false,
        // the else branch runs and hides the section.
        if(switchButton.isChecked()) {

            textView.setText(switchOn);
            linear_sponsor.setVisibility(View.VISIBLE);

        } else{
            textView.setText(switchOff);
            linear_sponsor.setVisibility(View.GONE);

        }

        return v;
    }

}
