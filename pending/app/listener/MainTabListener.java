package app.listener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyrivia.client.MainActivity;

import app.util.AppContext;

import s7.e_2;

public final class MainTabListener implements cd.c_2, BottomNavigationView.b_2 {
    public final MainActivity activity;
    public final int kind;
    public MainTabListener(MainActivity activity, int kind){
        this.kind=kind;
        this.activity=activity;
    }
    @Override
    public void b(Object t){
        switch (kind){
            case 1:{
                MainActivity it = activity;
                // t must be an Integer tab index within MainTab.values(); an out-of-range index
                // throws.
                Integer integer = (Integer) t;
                e_2 navigation = it.getBinding().bottomNavigation;
                MainActivity.MainTab[] tabs = MainActivity.MainTab.values();
                navigation.setSelectedItemId(tabs[integer.intValue()].iconRes);
                break;
            }
            default:{
                MainActivity owner = activity;
                // Kinds other than 1 expect a Boolean and always apply the same window style.
                Boolean value = (Boolean) t;
                AppContext.applyWindowStyle(owner, false, false, true, "#80000000", 1);
            }
        }
    }


}
