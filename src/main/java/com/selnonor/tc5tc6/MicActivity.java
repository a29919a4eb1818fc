/*
 * Runs the mic settings screen: it sizes and paints the mic background, sets up master and effect
 * knobs and seven EQ gain bars, and toggles anti-feedback. Shown values are reloaded from the
 * static NetData holder in onResume, and the anti-feedback toggle writes back to NetData and
 * raises send flag [2][9]. The background height uses NetData.homeheight and density, which
 * HomeActivity fills in first.
 */
package com.selnonor.tc5tc6;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selnonor.dialog.ImageEQGain_Bar;
import com.selnonor.dreamwave.R;
import com.selnonor.widget.RotatView;

import java.io.IOException;
import java.io.InputStream;

public class MicActivity extends Activity {

    private RotatView mic_master,mic_effect;

    private ImageEQGain_Bar  mic_eq1,mic_eq2,mic_eq3,mic_eq4,mic_eq5,mic_eq6,mic_eq7;

    private ImageButton mic_antifeedback,backHome;

    private  LinearLayout  mic_background,aux_eq_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mic_setting);

        mic_background = (LinearLayout)this.findViewById(R.id.mic_background);

        ViewGroup.LayoutParams lp =   mic_background.getLayoutParams();
        // Height is 24 percent of the home content height less 30 dp: with homeheight 1000 and
        // density 2, (1000 - 60) * 0.24 = 225.6, cast down to 225 pixels, so HomeActivity must
        // have measured its layout before this screen opens.
        lp.height = (int) ((NetData.homeheight-30*NetData.density)*.24);
        mic_background.setLayoutParams(lp);
        getPicture(mic_background,R.drawable.home_mic_di);

        mic_antifeedback = (ImageButton) findViewById(R.id.mic_antifeedback);
        backHome = (ImageButton) findViewById(R.id.backHome);


        mic_antifeedback.setOnClickListener(onimageClicklister);
        backHome.setOnClickListener(onimageClicklister);

        mic_eq1 = (ImageEQGain_Bar)findViewById(R.id.mic_eq1);
        mic_eq2 = (ImageEQGain_Bar)findViewById(R.id.mic_eq2);
        mic_eq3 = (ImageEQGain_Bar)findViewById(R.id.mic_eq3);
        mic_eq4 = (ImageEQGain_Bar)findViewById(R.id.mic_eq4);
        mic_eq5 = (ImageEQGain_Bar)findViewById(R.id.mic_eq5);
        mic_eq6 = (ImageEQGain_Bar)findViewById(R.id.mic_eq6);
        mic_eq7 = (ImageEQGain_Bar)findViewById(R.id.mic_eq7);


        mic_master = (RotatView) findViewById(R.id.mic_master);
        mic_master.setRotatDrawableResource(R.drawable.mode_niu2);

        mic_effect = (RotatView) findViewById(R.id.mic_effect);
        mic_effect.setRotatDrawableResource(R.drawable.mode_niu2);

        // Tags 3001 and 3002 mark the two mic knobs, apart from the 1001 to 1004 used on the home
        // screen.
        mic_master.setTag(3001);
        mic_effect.setTag(3002);



    }

    /**
     * Same half-size decode as in HomeActivity: inSampleSize 2 halves each side before the bitmap
     * becomes the background.
     */
    private void getPicture(LinearLayout myLinear, int id) {
        InputStream is = this.getResources().openRawResource(id);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 2;
        Bitmap btp = BitmapFactory.decodeStream(is, null, options);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        myLinear.setBackgroundDrawable(new BitmapDrawable(btp));
    }


    /**
     * 按钮监听事件
     */
    private View.OnClickListener onimageClicklister = new View.OnClickListener() {

        @Override
        public void onClick(View v) {if (v==mic_antifeedback){
            if (NetData.mic_anti_data==0){
                NetData.mic_anti_data=1;
                mic_antifeedback.setBackgroundResource(R.drawable.aux_on);
            }else if (NetData.mic_anti_data==1){
                NetData.mic_anti_data=0;
                mic_antifeedback.setBackgroundResource(R.drawable.aux_off);
            }
            NetData.sendDataMark[2][9] = 1;
        }else if (v == backHome){
            finish();
        }

        }
    };

    /**
     * Copies the NetData mic values onto both knobs and all seven EQ bars; the anti-feedback image
     * changes only for 0 or 1, and any other value keeps the current image.
     */
    public void mic_refurbish(){
        mic_master.refurbish(NetData.mic_volume);
        mic_effect.refurbish(NetData.mic_effect_data);

        mic_eq1.setGain(NetData.mic_eq1_data);
        mic_eq2.setGain(NetData.mic_eq2_data);
        mic_eq3.setGain(NetData.mic_eq3_data);
        mic_eq4.setGain(NetData.mic_eq4_data);
        mic_eq5.setGain(NetData.mic_eq5_data);
        mic_eq6.setGain(NetData.mic_eq6_data);
        mic_eq7.setGain(NetData.mic_eq7_data);

        if (NetData.mic_anti_data == 0){
            mic_antifeedback.setBackgroundResource(R.drawable.aux_off);
        }else if (NetData.mic_anti_data == 1){
            mic_antifeedback.setBackgroundResource(R.drawable.aux_on);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean back = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                back = true;
                break;
            default:
                back = super.onOptionsItemSelected(item);
        }
        return back;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume shows values changed while the screen was away, as well as on
        // first start.
        mic_refurbish();
    }
}
