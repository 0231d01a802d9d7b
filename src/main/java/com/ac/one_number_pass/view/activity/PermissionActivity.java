/*
 * Asks the user for a set of runtime permissions on behalf of another activity and reports the
 * outcome as its result code. Callers start it through the static startActivityForResult, which
 * puts the permission names in the intent; onCreate throws for any other launch. Each checking
 * onResume either finishes at once or requests the missing permissions. onRequestPermissionsResult
 * finishes on a full grant and otherwise shows a dialog that exits with PERMISSIONS_DENIED or
 * opens the app's system settings. isRequireCheck skips one resume after a refusal, so the check
 * runs again when the user returns from settings.
 */
package com.ac.one_number_pass.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.util.PermissionChecker;

public class PermissionActivity extends AppCompatActivity {

    //AppSetting
    private static final String PACKAGE_URL_SCHEME = "package:";

    private static final String EXTRA_PERMISSIONS =
            "extra_permission";

    /**
     * Request code passed to requestPermissions and required again in onRequestPermissionsResult.
     * It is also the result code set when nothing was missing at resume.
     */
    private static final int PERMISSION_REQUEST_CODE = 110;

    private static final int PERMISSIONS_GRANTED = 0;// 权限授权

    /**
     * Public so callers can compare the result code against it. It is set when the user exits from
     * the dialog or cancels it.
     */
    public static final int PERMISSIONS_DENIED = 1;// 权限拒绝

    /**
     * Set false when a request is refused. The resume that follows then skips the check and sets
     * it back to true, so a later resume, such as returning from settings, checks again.
     */
    private boolean isRequireCheck;// 是否需要系统权限检测


    private PermissionChecker mPermissionChecker;


    /**
     * The permission array travels as an extra under EXTRA_PERMISSIONS; the caller's requestCode
     * comes back with the result.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String[] permissions) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starting the activity without the extra fails in onCreate with a runtime exception.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        } else {
            setContentView(R.layout.activity_permission);
            // 检测
            mPermissionChecker = new PermissionChecker(this);

            isRequireCheck = true;
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isRequireCheck) {
            String[] permissions = getPermissions();
            if (mPermissionChecker.lacksPermissions(permissions)) {
                // 权限缺失，申请权限
                requestPermissions(permissions);
            } else {
                // Nothing is missing, so the activity finishes without prompting.
                allPermissionIsGranted();
            }
        } else {
            isRequireCheck = true;
        }
    }

    /**
     * Finishes with result code PERMISSION_REQUEST_CODE (110); a grant through the system prompt
     * finishes with PERMISSIONS_GRANTED (0) instead.
     */
    private void allPermissionIsGranted() {
        // 权限完全满足，开始执行
        setResult(PERMISSION_REQUEST_CODE);
        finish();
    }

    // 请求权限
    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }


    public String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code, or any denied entry, leads to the dialog.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            isRequireCheck = false;
            showMissingPermissionDialog();
        }
    }

    // 含有全部的权限
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty array (the request was interrupted) counts as not granted.
        for (int grantResult : grantResults) {
            // A single denial fails the whole set; for example, results {GRANTED, DENIED} return
            // false.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    private void allPermissionsGranted() {
        // 开始执行
        setResult(PERMISSIONS_GRANTED);
        finish();
    }


    // 显示提示对话框
    private void showMissingPermissionDialog() {
        // show() returns the dialog, so the cancel listener is attached after it is shown.
        // Cancelling with the back key also ends with PERMISSIONS_DENIED.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(R.string.permission_text)

                // 拒绝, 退出应用
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(PERMISSIONS_DENIED);
                        finish();
                    }
                })

                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity stays open behind the settings screen. isRequireCheck was
                        // reset on the resume after the refusal, so returning from settings checks
                        // the permissions again.
                        dialog.dismiss();
                        startAppSettings();
                    }
                })

                .show()

                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setResult(PERMISSIONS_DENIED);
                        finish();
                    }
                });
    }


    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }
}
