/*
 * Bridges page script in a WebView to app navigation: each @JavascriptInterface method can be
 * called from JavaScript and starts, finishes or resets activities. Every method casts the stored
 * context to Activity, so the bridge must be created with an Activity. NextSetp stores the chosen
 * "phone" and "phoneType" in the application object and GiveUp removes them, so these two share
 * that state. Both register the current activity under group 1, which GiveUp then clears.
 */
package com.ac.one_number_pass.https;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.view.activity.MainActivity;
import com.ac.one_number_pass.view.activity.PaySelectNumberFeeActivity;
import com.ac.one_number_pass.view.activity.SelectCountryActivity;

public class MyJs {
    /**
     * Must be an Activity, since every bridge method casts it.
     */
    private Context context;
    private final MyApplication app;

    public MyJs(Context context){
        this.context = context;
        app = MyApplication.getInstance();
    }

    @JavascriptInterface
    public void NextSetp(String phone,String type,String shortMobile){
        // Registers this activity under group 1, the same group GiveUp clears, even when the check
        // below stops the flow.
        app.addActivity((Activity)context,1);
        // An empty shortMobile means no number was picked, so only a toast is shown and nothing is
        // stored. A null shortMobile throws here.
        if (shortMobile.equals("")){
            CustomTools.showToast(context,"请选择一号通号码");
        }else{
            app.setValue("phone",phone);
            app.setValue("phoneType",type);
            Intent intent = new Intent(context, PaySelectNumberFeeActivity.class);
            intent.putExtra("phone",phone);
            intent.putExtra("type",type);
            intent.putExtra("shortMobile",shortMobile);
            intent.putExtra("action",0);
            context.startActivity(intent);
        }
    }
    @JavascriptInterface
    public void GoBack(String phone){
        ((Activity)context).finish();
    }
    @JavascriptInterface
    public void ChooseNational(String phone){
        Intent intent = new Intent(context, SelectCountryActivity.class);
        intent.putExtra("action",0);
        ((Activity)context).startActivityForResult(intent,2);
    }
    @JavascriptInterface
    public void GiveUp(String phone){
        app.addActivity((Activity)context,1);
        // Drops the values NextSetp stored, so a later pass starts without a chosen phone.
        app.remove("phone");
        app.remove("phoneType");
        context.startActivity(new Intent(context,MainActivity.class));
        // Called after MainActivity is started, so group 1, including this activity, is cleared
        // behind the new screen.
        app.clearActivity(1);
    }
}
