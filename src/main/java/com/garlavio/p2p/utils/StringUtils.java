package com.garlavio.p2p.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garlavio.p2p.base.OdyApplication;

import java.io.File;

public class StringUtils {

    /**
     * Null, empty or only blanks.
     */
    public static boolean isEmpty(String s) {
        // trim drops spaces and control characters, so "   " counts as empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1; says why when it is not.
     */
    public static boolean checkPhone(String phone) {
        if (isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return false;
        }
        // matches must cover the whole string: "12345678901" passes, while "+12345678901" and
        // "1234567890" do not.
        if (!phone.matches("1\\d{10}")) {
            ToastUtils.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * A verification code: 4 to 6 digits; says why when it is not.
     */
    public static boolean checkValidateCode(String code) {
        if (isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return false;
        }
        // The whole string must match: "1234" and "123456" pass, while "12345a" and "1234567" do
        // not.
        if (!code.matches("\\d{4,6}")) {
            ToastUtils.showShort("请输入正确的验证码");
            return false;
        }
        return true;
    }

    /**
     * A password of 6 to 20 characters, typed the same twice; says why when it is not.
     */
    public static boolean checkPsd(String psd, String psdConfirm) {
        if (isEmpty(psd)) {
            ToastUtils.showShort("请输入密码");
            return false;
        }
        // The password is not trimmed, so blanks count toward the 6 to 20 characters.
        if (psd.length() < 6 || psd.length() > 20) {
            ToastUtils.showShort("密码长度为6-20位");
            return false;
        }
        // The length is checked before the confirmation, so a short password is reported as too
        // short even if the two differ.
        if (!psd.equals(psdConfirm)) {
            ToastUtils.showShort("两次输入的密码不一致");
            return false;
        }
        return true;
    }

    public static void showSoftInput(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * The app's own files folder, ending in "/".
     */
    public static String getAppFIlePath() {
        File dir = OdyApplication.getContext().getExternalFilesDir(null);
        // External storage may be absent or unmounted, which gives null, so the internal files
        // folder is used then.
        if (dir == null) {
            dir = OdyApplication.getContext().getFilesDir();
        }
        // Makes sure the folder exists before any file is written into it.
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
