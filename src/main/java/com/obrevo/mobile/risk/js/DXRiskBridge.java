package com.obrevo.mobile.risk.js;

import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义js跟Java交互类
 */
public class DXRiskBridge {
    /**
     * Holds one entry, under the name "bridge": the method map of DXRiskJSFunc, filled once by
     * native code at class load.
     */
    private static Map<String, HashMap<String,Method>> exposedMethods = new HashMap<>();
    static {
        //获取所有暴露给js的方法
        exposedMethods.put("bridge", getAllMethod(DXRiskJSFunc.class));
    }

    /**
     * 处理js发给Java的消息
     *
     * @param view
     * @param text
     * @return 处理结果
     */
    public static native String callJava(WebView view, String text);

    /**
     * 获取所有方法
     *
     * @param clazz
     * @return 方法名到方法的映射
     */
    private static native HashMap<String,Method> getAllMethod(Class clazz);

}
