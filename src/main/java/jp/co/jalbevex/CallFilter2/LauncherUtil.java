/*
 * Finds the activity set as the preferred home launcher by looking through the package manager's
 * preferred activities for a filter that has the MAIN action with both the HOME and DEFAULT
 * categories.
 */
package jp.co.jalbevex.CallFilter2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 標準ランチャーを調べるためのクラス
 *
 */
public final class LauncherUtil
{

    /**
     * 標準ランチャー名を返す
     * @param context Context
     * @return ランチャー名
     */
    public static ComponentName findPreferredLauncher
    (
        Context context 
    )
    {
        // Holds the component last examined; it is returned only when found is true, so a failed
        // search returns null.
        ComponentName componentName = null;
        Context appContext = context.getApplicationContext();
        // パッケージマネージャを取得
        PackageManager packageManager = appContext.getPackageManager();
        // コンポーネント名のリスト
        List<ComponentName> componentNames = new ArrayList<ComponentName>();
        // インテントフィルタのリスト
        List<IntentFilter> intentFilters = new ArrayList<IntentFilter>();
        // 優先アクティビティを取得
        packageManager.getPreferredActivities( intentFilters, componentNames, null );
      
        boolean found = false;
        // getPreferredActivities fills two parallel lists, so index i of the filters belongs to
        // index i of the component names.
        for ( int i = 0; i < componentNames.size(); i++ )
        {
            componentName = componentNames.get( i );
            IntentFilter interestingFilter = intentFilters.get( i );
  
            for ( int j = 0; j < interestingFilter.countActions(); j++ )
            {
                String action = interestingFilter.getAction( j );
                if ( action.equals( Intent.ACTION_MAIN ) )
                {
                    // Both categories are needed: a filter with only HOME or only DEFAULT does not
                    // count.
                    Boolean hasHome = false;
                    Boolean hasDefault = false;
                    for ( int k = 0; k < interestingFilter.countCategories(); k++ )
                    {
                        if ( interestingFilter.getCategory( k ).equals( Intent.CATEGORY_HOME ) )
                            hasHome = true;
                        if ( interestingFilter.getCategory( k ).equals( Intent.CATEGORY_DEFAULT ) )
                            hasDefault = true;
                    }
                    if ( hasDefault && hasHome )
                    {
                        found = true;
                        // This break leaves only the action loop; the found check after it stops
                        // the outer loop, so componentName stays on the match.
                        break;
                    }
                }
            }
            if ( found )
                break;
        }
        // With no preferred activities, or none matching, null is returned.
        return found ? componentName : null;
    }
}
