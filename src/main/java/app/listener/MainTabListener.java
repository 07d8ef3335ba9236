/*
 * Links MainActivity's bottom navigation with its pager and window style. As an RxJava Consumer,
 * kind 1 receives a tab ordinal and selects that tab's navigation item, while every other kind
 * applies a fixed window style. As a navigation listener, it moves the pager to the tapped tab.
 */
package app.listener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyrivia.client.MainActivity;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import app.util.AppContext;

public final class MainTabListener implements io.reactivex.rxjava3.functions.Consumer, BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;
    public final int kind;
    public MainTabListener(MainActivity activity, int kind){
        this.kind=kind;
        this.activity=activity;
    }
    @Override
    public void accept(Object t){
        switch (kind){
            case 1:{
                MainActivity it = activity;
                // Kind 1 expects an Integer that is a valid MainTab ordinal. Any other value fails
                // the cast or the array index.
                Integer integer = (Integer) t;
                BottomNavigationView navigation = it.getBinding().navigation;
                MainActivity.MainTab[] tabs = MainActivity.MainTab.values();
                navigation.setSelectedItemId(tabs[integer.intValue()].iconRes);
                break;
            }
            default:{
                MainActivity owner = activity;
                // Other kinds expect a Boolean, but the style call passes only fixed arguments.
                Boolean value = (Boolean) t;
                AppContext.applyWindowStyle(owner, false, false, true, "#80000000", 1);
            }
        }
    }

    /**
     * Kind 0: a tapped bottom-navigation item shows the page of the tab with that item id.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Tabs are matched by iconRes in declaration order, and the first match wins. The pager
        // jumps there without smooth scrolling.
        MainActivity.MainTab[] tabs = MainActivity.MainTab.values();
        for (MainActivity.MainTab tab : tabs) {
            if (tab.iconRes == item.getItemId()) {
                activity.getBinding().pager.setCurrentItem(tab.ordinal(), false);
                return true;
            }
        }
        // Returning false when no tab matches leaves the navigation item unselected.
        return false;
    }
}
