/*
 * Ends or answers the current call through the system's internal telephony interface, which it
 * reaches by reflection. The static initializer runs once: it fetches the "phone" binder from
 * ServiceManager, wraps it with ITelephony.Stub.asInterface, and caches that object together with
 * its methods. Each lookup step swallows its errors and returns null, so when any step fails,
 * telephony stays null and endCall and answerCall do nothing.
 */
package jp.co.jalbevex.CallFilter2;

import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 着信に対して操作を行うためのクラス
 *
 */
final class PhoneCallController
{
    // 電話制御用オブジェクト
    private static Object telephony;

    // ＴＡＧ
    private static final String TAG = PhoneCallController.class
            .getSimpleName();

    // 発信用メソッド
    private static Method dialMethod;

    // 通話終了用メソッド
    private static Method endCallMethod;

    // 着信応答用メソッド
    private static Method answerMethod;

    // 不在着信のクリア用メソッド
    private static Method cancelMissedCallsMethod;

    // スタティック初期化子
    static
    {
        // These locals matter only during the initializer; the object built from them is kept in
        // the static telephony field.
        Class<?> telephonyStubClass;
        Class<?> serviceManagerClass;
        Method getServiceMethod;
        Method asInterfaceMethod;
        Object serviceManagerObject = null;
        Object telephonyObject = null;

        // Telephony オブジェクトの取得
        serviceManagerClass = loadClass( "android.os.ServiceManager" );
        if ( serviceManagerClass != null )
        {
            getServiceMethod = findMethod
            (
                serviceManagerClass, "getService", String.class
            );
            if ( getServiceMethod != null )
            {
                // getService is static, so it is invoked with a null receiver; a null result ends
                // the chain.
                serviceManagerObject = invokeMethod
                (
                    getServiceMethod, null, "phone"
                );
                if ( serviceManagerObject != null )
                {
                    // The nested Stub class is named with "$", the binary-name form that
                    // Class.forName needs.
                    telephonyStubClass = loadClass
                    (
                        "com.android.internal.telephony.ITelephony$Stub"
                    );
                    if ( telephonyStubClass != null )
                    {
                        asInterfaceMethod = findMethod
                        (
                            telephonyStubClass, "asInterface", IBinder.class
                        );
                        // asInterface turns the raw binder into an object whose class has the
                        // telephony methods looked up below.
                        if ( asInterfaceMethod != null )
                            telephonyObject = invokeMethod( asInterfaceMethod,
                                    null, serviceManagerObject );
                    }
                }
            }
        }
        // telephony is null whenever any step above failed, and the method fields are then set to
        // null too.
        telephony = telephonyObject;

        // 通話終了メソッドを取得
        endCallMethod = ( telephony == null ) ? null
                : findMethod( telephony.getClass(), "endCall" );

        // 発信メソッドを取得
        dialMethod = ( telephony == null ) ? null : findMethod(
                telephony.getClass(), "dial", String.class );

        // 受信メソッドを取得
        answerMethod = ( telephony == null ) ? null
                : findMethod( telephony.getClass(), "answerRingingCall" );

        // 不在着信キャンセルメソッドを取得
        cancelMissedCallsMethod = ( telephony == null ) ? null
                : findMethod( telephony.getClass(),
                        "cancelMissedCallsNotification" );
    }

    // 呼び出し禁止コンストラクタ
    private PhoneCallController()
    {
    }

    // 指定された名前のクラスを取得する
    private static Class<?> loadClass
    (
        String name
    )
    {
        Class<?> cls = null;
        try
        {
            // Both a missing class and runtime errors give null instead of an exception.
            cls = Class.forName( name );
        } catch ( ClassNotFoundException e )
        {
        } catch ( RuntimeException e )
        {
        }
        return cls;
    }

    // 指定された名前のメソッドを取得する
    private static Method findMethod
    (
        Class<?> cls, String methodName, Class<?>... paramTypes
    )
    {
        Method method = null;
        try
        {
            // getMethod finds public methods only, including inherited ones; a missing method
            // gives null.
            method = cls.getMethod( methodName, paramTypes );
        } catch ( NoSuchMethodException e )
        {
        } catch ( RuntimeException e )
        {
        }
        return method;
    }

    // 指定されたメソッドを実行する
    private static Object invokeMethod
    (
        Method method, Object receiver, Object... args
    )
    {
        Object value = null;
        try
        {
            // A null method throws NullPointerException here, which the RuntimeException catch
            // absorbs, so a missing method is a silent no-op.
            value = method.invoke( receiver, args );
        } catch ( IllegalAccessException e )
        {
        } catch ( InvocationTargetException e )
        {
        } catch ( RuntimeException e )
        {
        }
        return value;
    }

    /**
     * 通話を終了する
     */
    static void endCall()
    {
        // If telephony exists but endCall was not found, invokeMethod still returns null without
        // an error.
        if ( telephony != null )
            invokeMethod( endCallMethod, telephony );
    }

    /**
     * 着信に応答する
     */
    static void answerCall()
    {
        // Fails silently in the same way if answerRingingCall was not found.
        if ( telephony != null )
            invokeMethod( answerMethod, telephony );
    }

}
